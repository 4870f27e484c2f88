/*
 * Holds a TextFieldBoxes and its ExtendedEditText, plus the TextFieldViewModel that
 * TextFieldInputBinding binds to them.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.annotation.NonNull;

import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import textfield.TextFieldViewModel;

public abstract class TextFieldBoxesBinding extends ViewDataBinding {
    @NonNull public final ExtendedEditText editText;
    @NonNull public final TextFieldBoxes textFieldBoxes;
    public TextFieldViewModel viewModel;
    public TextFieldBoxesBinding(Object component, View view, ExtendedEditText editText, TextFieldBoxes textFieldBoxes) {
        // Two observable slots: TextFieldInputBinding registers the text LiveData at 0 and the
        // mode at 1.
        super(component, view, 2);
        this.editText = editText;
        this.textFieldBoxes = textFieldBoxes;
    }
}
