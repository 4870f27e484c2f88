/*
 * Carries a change of the refresh layout's refreshing state back into the bound
 * SwipeListViewModel, the reverse of SwipeListBinding's binding of that flag.
 */
package app.ui.binding;

import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import app.server4.SwipeListViewModel;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public final class SwipeRefreshListener implements InverseBindingListener {
    /**
     * The binding whose layout and model are read on every change; set once by SwipeListBinding.
     */
    public final SwipeListBinding binding;

    public SwipeRefreshListener(SwipeListBinding binding) {
        this.binding = binding;
    }

    // Writes the layout's refreshing state back into the view model's state.
    @Override
    public final void onChange() {
        SwipeListBindingBase swipeListBinding = binding;
        boolean isRefreshing = SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.isRefreshing(swipeListBinding.swipeRefresh);
        SwipeListViewModel viewModel = swipeListBinding.mViewModel;
        // With no model, no state LiveData or no current state value, the change is dropped and
        // the layout keeps its own state.
        if (viewModel != null) {
            LiveData liveable = viewModel.state;
            if (liveable != null) {
                SwipeListViewModel.SwipeListState swipeListState = (SwipeListViewModel.SwipeListState) liveable.getValue();
                if (swipeListState != null) {
                    swipeListState.setRefreshing(isRefreshing);
                }
            }
        }
    }
}
