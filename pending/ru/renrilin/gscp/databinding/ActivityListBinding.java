/*
 * Base binding for the list screen that keeps the fab, recycler view, swipe refresh layout, state
 * layout and toolbar as final fields, plus a settable ListViewModel; subclasses implement
 * setViewmodel.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import viewmodels.ListViewModel;

import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.ShadowViewCompat;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public abstract class ActivityListBinding extends ViewDataBinding {

    public ListViewModel viewmodel;
    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final SwipeUpRefreshLayout swipeRefresh;
    public final StateLayout stateLayout;
    public final Toolbar toolbar;

    /**
     * The app bar layout and shadow view are accepted but not stored; only five of the passed
     * views become fields.
     */
    public ActivityListBinding(Object obj, View view, int i, AppBarLayout appBarLayout, FloatingActionButton floatingActionButton, RecyclerView recyclerView2, SwipeUpRefreshLayout swipeUpRefreshLayout, ShadowViewCompat shadowViewCompat, StateLayout stateLayout2, Toolbar toolbar2) {
        super(obj, view, i);
        this.fab = floatingActionButton;
        this.recyclerView = recyclerView2;
        this.swipeRefresh = swipeUpRefreshLayout;
        this.stateLayout = stateLayout2;
        this.toolbar = toolbar2;
    }

    public abstract void setViewmodel(ListViewModel listViewModel);
}
