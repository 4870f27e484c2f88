/*
 * Declares the view references and the view-model slot for the compact server list item.
 * ItemServerCompactBindingImpl passes the inflated views into the constructor and implements
 * setViewmodel to trigger a rebind. The view fields are fixed at construction, while mViewmodel
 * changes with each setViewmodel call.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import servers.ServerViewModel;

import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class ItemServerCompactBinding extends ViewDataBinding {
    public final ImageButton btnDelete;
    public final ImageButton btnEdit;
    public final ImageView chevronView;
    public final StatusView statusView;
    public final ConstraintLayout rootLayout;
    public final SwipeLayout swipeLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AutoScaleTextView nameView;
    /**
     * Written by setViewmodel and read on each binding pass; it may be null, and the Impl then
     * binds zero and null defaults.
     */
    public ServerViewModel mViewmodel;
    /**
     * _localFieldCount is the number of observed fields; ItemServerCompactBindingImpl passes 1.
     */
    public ItemServerCompactBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageButton btnDelete, ImageButton btnEdit, ImageView iconView,
                                    ImageView chevronView, StatusView statusView, LinearLayout layoutBtns,
                                    ConstraintLayout rootLayout, SwipeLayout swipeLayout, TextView titleView,
                                    TextView subtitleView, AutoScaleTextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.iconView = iconView;
        this.chevronView = chevronView;
        this.statusView = statusView;
        this.rootLayout = rootLayout;
        this.swipeLayout = swipeLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.nameView = nameView;
    }

    /**
     * Implementations store the model, set its dirty bit and request a rebind.
     */
    public abstract void setViewmodel(ServerViewModel viewmodel);
}
