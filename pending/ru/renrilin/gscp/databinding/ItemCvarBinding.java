/*
 * Holds the label and value text views of a cvar list row and its CvarViewModel variable, which a
 * subclass binds.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import li.CvarViewModel;

public abstract class ItemCvarBinding extends ViewDataBinding {

    // variables
    public CvarViewModel viewModel;
    // views
    public final TextView labelText;
    public final TextView valueText;

    public ItemCvarBinding(Object bindingComponent, View root, int localFieldCount, TextView labelText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public abstract void setViewmodel(CvarViewModel viewModel);

}
