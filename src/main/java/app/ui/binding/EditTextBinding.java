/*
 * Base binding for a layout with an editable text field, a title and a hint; it holds those three
 * views and a VariableChangeViewModel slot for a subclass to bind.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import app.dialogs2.VariableChangeViewModel;
import ru.renrilin.gscp.components.views.ExtendedEditText;

public abstract class EditTextBinding extends ViewDataBinding {
    public VariableChangeViewModel viewModel;
    public final ExtendedEditText editText;
    public final TextView titleView;
    public final TextView hintView;

    public EditTextBinding(Object bindingComponent, View root, ExtendedEditText editText,
                           TextView titleView, TextView hintView) {
        // The 2 is the number of observable field slots a subclass may register for change
        // tracking.
        super(bindingComponent, root, 2);
        this.editText = editText;
        this.titleView = titleView;
        this.hintView = hintView;
    }
}
