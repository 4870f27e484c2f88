/*
 * Abstract base for EditMapBinding that holds the search field, both spinners and the bound
 * MapChangeViewModel, and makes ViewDataBinding reserve two observed slots.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;


import app.dialogs2.MapChangeViewModel;

import ru.renrilin.gscp.components.views.ExtendedAutoCompleteEditText;
import ru.renrilin.shared.views.MaterialSpinner;

public abstract class FormBinding extends ViewDataBinding {
    public final MaterialSpinner leftSpinner;
    public final MaterialSpinner rightSpinner;
    public final ExtendedAutoCompleteEditText searchField;

    /**
     * Assigned by EditMapBinding.setVariable and null until then; the listeners check for null
     * before using it.
     */
    public MapChangeViewModel viewModel;

    public FormBinding(Object bindingComponent, View root, ExtendedAutoCompleteEditText searchField, MaterialSpinner leftSpinner, MaterialSpinner rightSpinner) {
        super(bindingComponent, root, 2);
        this.searchField = searchField;
        this.leftSpinner = leftSpinner;
        this.rightSpinner = rightSpinner;
    }
}
