package app.ui.recycler;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.layout.LinearLayoutManagerOptions;

/**
 * Binding adapters of the lists: the bindings hand the view model's adapter and the layout
 * options to the RecyclerView.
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

    /**
     * Lays the list out as the options say. Without options the list keeps its layout manager.
     */
    @BindingAdapter("layoutManager")
    public static void setLayoutManager(RecyclerView view, LinearLayoutManagerOptions options) {
        if (options == null)
            return;
        view.setLayoutManager(options.createLayoutManager());
        view.setNestedScrollingEnabled(!options.scrollsWithPage);
    }
}
