/*
 * Abstract binding for a long list screen, holding the fast-scroll list, the swipe-up refresh
 * layout and the state layout found in the inflated view, plus the ListViewModel that a subclass's
 * setViewmodel stores.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import ki.ListViewModel;

import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public abstract class FragmentListLongBinding extends ViewDataBinding {
    public final FastScrollRecyclerView recyclerView;
    public final SwipeUpRefreshLayout swipeRefreshLayout;
    public final StateLayout stateLayout;
    /**
     * Null until setViewmodel runs; the subclass reads it on each binding pass to reach the list
     * state and items.
     */
    public ListViewModel mViewmodel;

    public FragmentListLongBinding(Object dataBindingComponent, View root, int localFieldCount, FastScrollRecyclerView recyclerView, SwipeUpRefreshLayout swipeRefreshLayout, StateLayout stateLayout) {
        super(dataBindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.stateLayout = stateLayout;
    }

    public abstract void setViewmodel(ListViewModel viewmodel);
}
