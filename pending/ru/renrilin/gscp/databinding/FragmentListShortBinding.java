/*
 * Abstract binding for a short list screen, holding a plain RecyclerView, the swipe-up refresh
 * layout and the state layout from the inflated view, plus the ListViewModel that a subclass's
 * setViewmodel stores.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ki.ListViewModel;

import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public abstract class FragmentListShortBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeUpRefreshLayout swipeRefreshLayout;
    public final StateLayout stateLayout;
    /**
     * Null until setViewmodel runs; the subclass reads it on every binding pass to reach the state
     * and items.
     */
    public ListViewModel mViewmodel;

    public FragmentListShortBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeUpRefreshLayout swipeRefreshLayout, StateLayout stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.stateLayout = stateLayout;
    }

    public abstract void setViewmodel(ListViewModel viewmodel);
}
