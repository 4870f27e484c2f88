/*
 * Abstract binding base for an edit form. It keeps final references to its edit text, field box,
 * spinner and two text views, which a subclass hands in once, plus an assignable KickDialogVM
 * slot.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import app.dialogs2.KickDialogVM;

import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

public abstract class EditFormBinding extends ViewDataBinding {

    public KickDialogVM viewModel;

    public final ExtendedEditText editText;

    public final TextFieldBoxes textFieldBoxes;

    public final MaterialSpinner spinner;

    public final TextView textView;

    public final TextView secondTextView;

    public EditFormBinding(Object component, View view, ExtendedEditText editText, TextFieldBoxes textFieldBoxes, MaterialSpinner spinner, TextView textView, TextView secondTextView) {
        // Reserves one observable local-field slot in ViewDataBinding for this form.
        super(component, view, 1);
        this.editText = editText;
        this.textFieldBoxes = textFieldBoxes;
        this.spinner = spinner;
        this.textView = textView;
        this.secondTextView = secondTextView;
    }
}
