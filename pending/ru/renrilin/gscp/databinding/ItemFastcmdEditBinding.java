/*
 * Holds the views of a fast-command edit row, an ExtendedEditText inside a TextFieldBoxes
 * container, together with its FastcmdViewModel variable. setViewmodel is left abstract for a
 * subclass that performs the binding.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import viewmodels.FastcmdViewModel;

import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;

public abstract class ItemFastcmdEditBinding extends ViewDataBinding {

    // variables
    public FastcmdViewModel viewmodel;
    // views
    public final ExtendedEditText editText;
    public final TextFieldBoxes fieldBoxes;

    /**
     * localFieldCount is the number of observable fields the subclass watches; the two views are
     * passed in already found.
     */
    public ItemFastcmdEditBinding(Object bindingComponent, View root, int localFieldCount, ExtendedEditText editText, TextFieldBoxes fieldBoxes) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.fieldBoxes = fieldBoxes;
    }

    public abstract void setViewmodel(FastcmdViewModel viewmodel);

}
