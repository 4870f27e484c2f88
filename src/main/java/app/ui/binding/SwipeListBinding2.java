/*
 * Holds a RecyclerView, a SwipeUpRefreshLayout and a StateLayout as final fields plus a mutable
 * SubAddonsViewModel reference, leaving binding logic to a concrete subclass.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;
import app.server4.SubAddonsViewModel;

public abstract class SwipeListBinding2 extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final SwipeUpRefreshLayout refreshLayout;

  public final StateLayout stateLayout;

  public SubAddonsViewModel viewModel;

  public SwipeListBinding2(Object paramObject, View paramView, RecyclerView paramRecyclerView, SwipeUpRefreshLayout paramSwipeUpRefreshLayout, StateLayout paramStateLayout) {
    // The 2 is the number of observable slots the binding may register.
    super(paramObject, paramView, 2);
    this.recyclerView = paramRecyclerView;
    this.refreshLayout = paramSwipeUpRefreshLayout;
    this.stateLayout = paramStateLayout;
  }
}
