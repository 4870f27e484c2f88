/*
 * Abstract binding for a dialog with an address auto-complete field and a spinner. The bound
 * MapChangeViewModel is kept in a public field, which the subclass fills through setViewmodel.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ru.renrilin.gscp.components.views.ExtendedAutoCompleteEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import viewmodels.MapChangeViewModel;

public abstract class DialogMapChangeBinding extends ViewDataBinding {
    public final ExtendedAutoCompleteEditText addressEdit;
    public final MaterialSpinner spinner;

    public MapChangeViewModel viewmodel;

    /**
     * The TextFieldBoxes wrapper is taken for its layout slot but is not stored in a field.
     */
    public DialogMapChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ExtendedAutoCompleteEditText addressEdit, TextFieldBoxes editMapLayout,
            MaterialSpinner spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressEdit = addressEdit;
        this.spinner = spinner;
    }

    public abstract void setViewmodel(MapChangeViewModel viewmodel);
}
