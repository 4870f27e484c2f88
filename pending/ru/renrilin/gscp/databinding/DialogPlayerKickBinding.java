/*
 * Abstract binding for a player-kick dialog. It holds the reason input and its box, a duration
 * spinner, two text views and the current PlayerKickViewModel, and leaves setting the view model
 * to a subclass.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import viewmodels.PlayerKickViewModel;

public abstract class DialogPlayerKickBinding extends ViewDataBinding {

    public PlayerKickViewModel mViewmodel;

    public final ExtendedEditText reasonInput;

    public final TextFieldBoxes reasonInputBox;

    public final MaterialSpinner durationSpinner;

    public final TextView reasonError;

    public final TextView reasonLabel;

    /**
     * The subclass passes in views it has already mapped; they are final for the binding's life.
     * The local field count is handed to ViewDataBinding.
     */
    public DialogPlayerKickBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ExtendedEditText reasonInput, TextFieldBoxes reasonInputBox,
        MaterialSpinner durationSpinner, TextView reasonError, TextView reasonLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reasonInput = reasonInput;
        this.reasonInputBox = reasonInputBox;
        this.durationSpinner = durationSpinner;
        this.reasonError = reasonError;
        this.reasonLabel = reasonLabel;
    }

    /**
     * DialogPlayerKickBindingImpl stores the view model, sets a dirty bit and requests a rebind.
     */
    public abstract void setViewmodel(PlayerKickViewModel Viewmodel);
}
