/*
 * Holds the views of a list screen (toolbar, refresh layout, state layout, RecyclerView and
 * floating action button) together with the ListVM it is bound to; a subclass supplies the mapped
 * views. The 3 given to ViewDataBinding reserves three observed-field slots for that subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.settings.ListVM;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public abstract class ServerListBinding extends ViewDataBinding {
    public ListVM viewModel;
    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final SwipeUpRefreshLayout refreshLayout;
    public final StateLayout stateLayout;
    public final Toolbar toolbar;

    public ServerListBinding(Object obj, View view, FloatingActionButton floatingActionButton, RecyclerView recyclerView, SwipeUpRefreshLayout swipeUpRefreshLayout, StateLayout stateLayout, Toolbar toolbar) {
        super(obj, view, 3);
        this.fab = floatingActionButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeUpRefreshLayout;
        this.stateLayout = stateLayout;
        this.toolbar = toolbar;
    }
}
