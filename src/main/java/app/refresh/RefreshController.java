package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The refresh listener a list binding hands to its refresh layout: a pull asks the binding to
 * refresh its data.
 */
public final class RefreshController implements SwipeRefreshLayout.OnRefreshListener {

    public interface Listener {
        void refreshData();
    }

    private final Listener listener;

    public RefreshController(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        listener.refreshData();
    }
}
