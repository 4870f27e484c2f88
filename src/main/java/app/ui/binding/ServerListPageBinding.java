/*
 * Holds a page's fast-scroll RecyclerView, refresh layout and state layout plus the BaseViewModel2
 * it is bound to, with the views supplied by a subclass. The 2 given to ViewDataBinding reserves
 * two observed-field slots for that subclass.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.server4.BaseViewModel2;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public abstract class ServerListPageBinding extends ViewDataBinding {
    public BaseViewModel2 viewModel;
    public final FastScrollRecyclerView recyclerView;
    public final SwipeUpRefreshLayout refreshLayout;
    public final StateLayout stateLayout;

    public ServerListPageBinding(Object obj, View view, FastScrollRecyclerView recyclerView, SwipeUpRefreshLayout swipeUpRefreshLayout, StateLayout stateLayout) {
        super(obj, view, 2);
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeUpRefreshLayout;
        this.stateLayout = stateLayout;
    }
}
