/*
 * Abstract binding for a player-ban dialog. It holds name and reason edit fields with their box
 * layouts, type, duration and unit spinners, hint and error text views, and the bound
 * PlayerBanViewModel. Unlike the other dialog bindings here, it stores every view passed to its
 * constructor in a final field.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import viewmodels.PlayerBanViewModel;

public abstract class DialogPlayerBanBinding extends ViewDataBinding {
    public final ExtendedEditText nameEdit;
    public final TextFieldBoxes nameLayout;
    public final ExtendedEditText reasonEdit;
    public final TextFieldBoxes reasonLayout;
    public final MaterialSpinner typeSpinner;
    public final MaterialSpinner durationSpinner;
    public final MaterialSpinner unitSpinner;
    public final TextView hintView;
    public final TextView errorView;

    /**
     * Holds null until assigned; in the other bindings here, that assignment happens only in
     * setViewmodel.
     */
    public PlayerBanViewModel viewmodel;

    public DialogPlayerBanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ExtendedEditText nameEdit, TextFieldBoxes nameLayout, ExtendedEditText reasonEdit,
            TextFieldBoxes reasonLayout, MaterialSpinner typeSpinner,
            MaterialSpinner durationSpinner, MaterialSpinner unitSpinner,
            TextView hintView, TextView errorView) {
        // The local field count is passed straight to ViewDataBinding, which sizes its observer
        // slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.reasonEdit = reasonEdit;
        this.reasonLayout = reasonLayout;
        this.typeSpinner = typeSpinner;
        this.durationSpinner = durationSpinner;
        this.unitSpinner = unitSpinner;
        this.hintView = hintView;
        this.errorView = errorView;
    }

    public abstract void setViewmodel(PlayerBanViewModel viewmodel);
}
