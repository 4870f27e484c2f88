/*
 * Holds the views of the full server list item and the current ServerViewModel.
 * ItemServerFullBindingImpl passes the inflated views into the constructor and implements
 * setViewmodel to rebind them. The view fields are fixed at construction, while mViewmodel changes
 * with each setViewmodel call.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import servers.ServerViewModel;

import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class ItemServerFullBinding extends ViewDataBinding {
    public final ImageButton btnDelete;
    public final ImageButton btnEdit;
    /**
     * Typed as AppCompatImageView; the Impl applies a tint list to it through ImageTints.
     */
    public final AppCompatImageView iconView;
    public final ImageView statusIconView;
    public final ImageView chevronView;
    public final StatusView statusView;
    public final ConstraintLayout rootLayout;
    public final SwipeLayout swipeLayout;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView countView;
    public final TextView titleView;
    public final AutoScaleTextView descriptionView;
    /**
     * Null until setViewmodel is called; a null model makes the Impl bind zero and null defaults.
     */
    public ServerViewModel mViewmodel;
    /**
     * Parameters arrive in the order ItemServerFullBindingImpl casts them from its bindings array;
     * _localFieldCount is the number of observed fields, 1 in that class.
     */
    public ItemServerFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageButton btnDelete, ImageButton btnEdit, AppCompatImageView iconView,
                                 ImageView statusIconView, ImageView chevronView, StatusView statusView,
                                 LinearLayout layoutBtns, ConstraintLayout rootLayout, SwipeLayout swipeLayout,
                                 TextView subtitleView, TextView detailView, TextView countView,
                                 TextView titleView, AutoScaleTextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.iconView = iconView;
        this.statusIconView = statusIconView;
        this.chevronView = chevronView;
        this.statusView = statusView;
        this.rootLayout = rootLayout;
        this.swipeLayout = swipeLayout;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.countView = countView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    /**
     * Implementations store the model, set its dirty bit and request a rebind.
     */
    public abstract void setViewmodel(ServerViewModel viewmodel);
}
