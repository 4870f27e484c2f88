/*
 * Holds the single text view of a fast-command list row and its FastcmdItemViewModel variable,
 * which a subclass binds.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import li.FastcmdItemViewModel;

public abstract class ItemFastcmdBinding extends ViewDataBinding {

    // variables
    public FastcmdItemViewModel viewmodel;
    // views
    public final TextView textView;

    public ItemFastcmdBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setViewmodel(FastcmdItemViewModel viewmodel);

}
