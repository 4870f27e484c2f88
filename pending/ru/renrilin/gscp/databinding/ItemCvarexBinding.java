/*
 * Holds the views of an extended cvar row: an icon, a linear progress bar, and title and value
 * texts. It also holds the CvarViewModel variable that a subclass binds into them.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import li.CvarViewModel;

public abstract class ItemCvarexBinding extends ViewDataBinding {

    // variables
    public CvarViewModel viewModel;
    // views
    public final ImageView iconView;
    public final LinearProgressIndicator progressBar;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The views arrive already found by the subclass; localFieldCount is the number of observed
     * fields it watches.
     */
    public ItemCvarexBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, LinearProgressIndicator progressBar, TextView titleText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public abstract void setViewmodel(CvarViewModel viewModel);

}
