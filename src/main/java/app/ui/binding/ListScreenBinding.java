/*
 * Holds the RecyclerView, the SwipeUpRefreshLayout and the StateLayout of a list screen for
 * data-binding subclasses, plus a settable viewModel field.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.server4.BaseViewModel2;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public abstract class ListScreenBinding
    extends ViewDataBinding
{
    public BaseViewModel2 viewModel;
    public final RecyclerView recyclerView;
    public final SwipeUpRefreshLayout refreshLayout;
    public final StateLayout stateLayout;
    
    public ListScreenBinding(final Object bindingComponent, final View view, final RecyclerView recyclerView, final SwipeUpRefreshLayout refreshLayout, final StateLayout stateLayout) {
        // Declares two observable local fields for subclasses to register.
        super(bindingComponent, view, 2);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }
}
