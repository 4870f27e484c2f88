/*
 * Abstract binding for a player-mute dialog. It holds reason and comment inputs with their boxes,
 * type, duration and unit spinners, two error text views and the current PlayerMuteViewModel, and
 * leaves setting the view model to a subclass.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import viewmodels.PlayerMuteViewModel;

public abstract class DialogPlayerMuteBinding extends ViewDataBinding {

    public PlayerMuteViewModel mViewmodel;

    public final ExtendedEditText reasonInput;

    public final TextFieldBoxes reasonInputBox;

    public final ExtendedEditText commentInput;

    public final TextFieldBoxes commentInputBox;

    public final MaterialSpinner typeSpinner;

    public final MaterialSpinner durationSpinner;

    public final MaterialSpinner unitSpinner;

    public final TextView reasonError;

    public final TextView commentError;

    /**
     * Stores the nine views handed in by the subclass; being final, they stay fixed for the
     * binding's life. The local field count goes to ViewDataBinding as the number of observed
     * slots.
     */
    public DialogPlayerMuteBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ExtendedEditText reasonInput, TextFieldBoxes reasonInputBox,
        ExtendedEditText commentInput, TextFieldBoxes commentInputBox, MaterialSpinner typeSpinner,
        MaterialSpinner durationSpinner, MaterialSpinner unitSpinner, TextView reasonError,
        TextView commentError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reasonInput = reasonInput;
        this.reasonInputBox = reasonInputBox;
        this.commentInput = commentInput;
        this.commentInputBox = commentInputBox;
        this.typeSpinner = typeSpinner;
        this.durationSpinner = durationSpinner;
        this.unitSpinner = unitSpinner;
        this.reasonError = reasonError;
        this.commentError = commentError;
    }

    /**
     * A subclass must store the view model and schedule whatever rebinding its views need.
     */
    public abstract void setViewmodel(PlayerMuteViewModel Viewmodel);
}
