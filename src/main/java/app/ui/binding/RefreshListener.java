/*
 * Copies the refresh layout's refreshing state into the log state's refreshing value when the
 * layout reports a change. It reads the binding's current view model on each call and writes
 * nothing if the view model, its state LiveData or the state value is null.
 */
package app.ui.binding;

import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;

import ru.renrilin.shared.views.SwipeUpRefreshLayout;
import app.server4.LogViewModel;

public final class RefreshListener implements InverseBindingListener {
    public final CheckBoxSwipeBinding binding;

    public RefreshListener(CheckBoxSwipeBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        // The current value comes from the layout's binding helper, which pairs with the
        // bindAttrChange registration in CheckBoxSwipeBinding.
        boolean refreshing = SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings
                .isRefreshing(this.binding.swipeRefresh);
        LogViewModel viewModel = this.binding.viewModel;
        if (viewModel != null) {
            LiveData state = viewModel.state;
            if (state != null) {
                LogViewModel.LogViewState logViewState = (LogViewModel.LogViewState) state.getValue();
                if (logViewState != null) {
                    logViewState.setRefreshing(Boolean.valueOf(refreshing));
                }
            }
        }
    }
}
