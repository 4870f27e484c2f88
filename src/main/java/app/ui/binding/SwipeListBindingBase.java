/*
 * Holds the pull-to-refresh list's recycler, refresh layout and state layout, and the
 * SwipeListViewModel that SwipeListBinding binds and SwipeRefreshListener reads. It passes 2 to
 * ViewDataBinding, the count of observed fields the subclass registers at indexes 0 and 1.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.server4.SwipeListViewModel;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public abstract class SwipeListBindingBase extends ViewDataBinding {
    public final FastScrollRecyclerView recyclerView;
    public final SwipeUpRefreshLayout swipeRefresh;
    public final StateLayout stateLayout;
    /**
     * Public so SwipeRefreshListener can read it; null until setVariable runs.
     */
    public SwipeListViewModel mViewModel;

    public SwipeListBindingBase( Object bindingComponent, View view, FastScrollRecyclerView recyclerView,  SwipeUpRefreshLayout swipeRefresh, StateLayout stateLayout) {
        super(bindingComponent, view, 2);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.stateLayout = stateLayout;
    }
}
