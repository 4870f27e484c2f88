/*
 * Holds the card and label views of a player link item and the bound PlayerLinkViewModel.
 * ItemPlayerLinkBindingImpl adds the icon and value views and implements setViewmodel.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import player.PlayerLinkViewModel;

public abstract class ItemPlayerLinkBinding extends ViewDataBinding {

    public final CardView card;

    public final TextView label;

    public PlayerLinkViewModel viewmodel;

    public ItemPlayerLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, TextView label) {
        // Stores the views passed in by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.label = label;
    }

    public abstract void setViewmodel(PlayerLinkViewModel viewmodel);
}
