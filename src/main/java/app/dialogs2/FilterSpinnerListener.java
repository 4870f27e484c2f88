/*
 * Forwards each spinner selection to the shared MapChangeViewModel by passing only the selected
 * position to selectType; the adapter view, view and row id are ignored.
 */
package app.dialogs2;

import android.view.View;
import android.widget.AdapterView;

import ru.renrilin.shared.views.MaterialSpinner;

public final class FilterSpinnerListener implements MaterialSpinner.ItemSelectedCallback
{
    public final MapChangeViewModel viewModel;

    public FilterSpinnerListener(MapChangeViewModel filtervm) {
        viewModel = filtervm;
    }
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int pos, long id)
    {
        viewModel.selectType(pos);
    }

}
