/*
 * Abstract data binding for a form with title and description text fields inside their boxes,
 * three spinners, two labels and a PlayerBanDialogBase model variable; it only stores the views
 * handed to its constructor.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import app.dialogs2.PlayerBanDialogBase;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

public abstract class FormBinding3 extends ViewDataBinding {

    public final ExtendedEditText descEdit;

    public final ExtendedEditText titleEdit;

    public final TextFieldBoxes descBox;

    public final TextFieldBoxes titleBox;

    public final MaterialSpinner firstSpinner;

    public final MaterialSpinner secondSpinner;

    public final MaterialSpinner thirdSpinner;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public PlayerBanDialogBase model;

    public FormBinding3(Object component, View root, ExtendedEditText edit1, TextFieldBoxes box1, ExtendedEditText edit2, TextFieldBoxes box2, MaterialSpinner spinner1, MaterialSpinner spinner2, MaterialSpinner spinner3, TextView label1, TextView label2) {
        // The 2 is the number of local observer slots passed to ViewDataBinding.
        super(component, root, 2);
        // Each edit is paired with the box after it: the first pair becomes the title, the second
        // the description, whatever the order of the field declarations.
        this.titleEdit = edit1;
        this.titleBox = box1;
        this.descEdit = edit2;
        this.descBox = box2;
        this.firstSpinner = spinner1;
        this.secondSpinner = spinner2;
        this.thirdSpinner = spinner3;
        this.firstLabel = label1;
        this.secondLabel = label2;
    }
}
