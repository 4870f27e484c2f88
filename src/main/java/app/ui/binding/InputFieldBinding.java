/*
 * Abstract data-binding base for an input field layout: it exposes the edit text, its boxed
 * container and a hint view, and leaves the setters for the text and InputDialogState variables to
 * a concrete binding.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import app.dialogs2.InputDialogState;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;

public abstract class InputFieldBinding extends ViewDataBinding {

	public String mText;

	public InputDialogState mUiModel;

	public final ExtendedEditText editText;

	public final TextFieldBoxes fieldBoxes;

	public final TextView hintView;

	public InputFieldBinding(Object component, View root, ExtendedEditText editText, TextFieldBoxes fieldBoxes, TextView hintView) {
		// The 1 is the number of observable local fields the base class tracks for this layout.
		super(component, root, 1);
		this.editText = editText;
		this.fieldBoxes = fieldBoxes;
		this.hintView = hintView;
	}

	public abstract void setText(String text);

	public abstract void setUiModel(InputDialogState uiModel);
}
