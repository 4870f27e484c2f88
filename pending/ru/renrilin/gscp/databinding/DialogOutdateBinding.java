/*
 * Abstract binding for a dialog showing a title, a description label, a subtitle and a value as
 * text views. The bound OutdateViewModel is kept in a public field.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodels.OutdateViewModel;

public  abstract class DialogOutdateBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TextView descriptionLabel;
    public final TextView subtitleView;
    public final TextView valueView;

    public OutdateViewModel viewmodel;

    /**
     * The icon image and the server text view are passed in but not kept, so only the four text
     * views are reachable through this class.
     */
    public DialogOutdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgIcon, TextView titleView, TextView descriptionLabel,
            TextView subtitleView, TextView txtServer, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.descriptionLabel = descriptionLabel;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    public abstract void setViewmodel(OutdateViewModel viewmodel);
}
