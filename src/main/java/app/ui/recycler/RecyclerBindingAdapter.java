package app.ui.recycler;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;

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
     * Shows a FastAdapter item adapter: the list gets the FastAdapter the item adapter already
     * belongs to, or a new one over it, kept while the same item adapter is bound.
     */
    @BindingAdapter("adapter")
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setAdapter(RecyclerView view, IAdapter<?> adapter) {
        RecyclerView.Adapter<?> current = view.getAdapter();
        if (adapter == null) {
            if (current != null)
                view.setAdapter(null);
            return;
        }
        if (current instanceof FastAdapter && ((FastAdapter<?>) current).getAdapter(0) == adapter)
            return;
        // An item adapter its model already put into a FastAdapter (with its click listener) keeps
        // that one.
        FastAdapter<?> own = adapter.getFastAdapter();
        view.setAdapter(own != null ? own : FastAdapter.with((IAdapter) adapter));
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
