package app.ui.recycler;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding adapters of the lists: the bindings hand the view model's adapter to the RecyclerView.
 */
public final class RecyclerBindingAdapter {
    private RecyclerBindingAdapter() {
    }

    /**
     * Sets the adapter only when it changed, so a rebind keeps the list's scroll position.
     */
    @BindingAdapter("adapter")
    public static void setAdapter(RecyclerView view, RecyclerView.Adapter<?> adapter) {
        if (view.getAdapter() != adapter)
            view.setAdapter(adapter);
    }
}
