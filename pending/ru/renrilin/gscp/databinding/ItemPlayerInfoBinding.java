/*
 * Holds the icon, title and subtitle views of a player info item and the bound
 * PlayerInfoViewModel, and leaves how setViewmodel updates them to a subclass.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import player.PlayerInfoViewModel;

public abstract class ItemPlayerInfoBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public PlayerInfoViewModel viewmodel;

    /**
     * The subclass passes in the views it found and its count of observable slots.
     */
    public ItemPlayerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title,
            TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setViewmodel(PlayerInfoViewModel viewmodel);
}
