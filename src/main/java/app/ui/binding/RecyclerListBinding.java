/*
 * Binds a single RecyclerView to an ItemListViewModel held in mData. A full invalidation gives the
 * list a new linear layout manager, and every view model change or invalidation reattaches the
 * view model's items adapter. No observable fields are registered, so only setVariable and
 * invalidateAll schedule work.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.player.ItemListViewModel;
import app.ui.layout.LinearLayoutManagerOptions;
import app.ui.recycler.RecyclerBindingAdapter;

public final class RecyclerListBinding extends RecyclerBinding {
    /**
     * Pending-update bits: 0x1 view model variable, 0x2 full invalidation. The adapter mask 3
     * includes both bits; the layout manager mask includes only 0x2.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {

        long localUpdateFlags;

        synchronized (this) {
            localUpdateFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        ItemListViewModel viewModel = (ItemListViewModel) this.mData;

        long itemsFlags = 3L & localUpdateFlags;

        // A null view model passes a null adapter to RecyclerBindingAdapter.setAdapter.
        ItemAdapter bc = itemsFlags != 0L && viewModel != null ? viewModel.items : null;

        if ((localUpdateFlags & 2L) != 0L) {
            RecyclerView view1 = this.list;
            Context context = getRoot().getContext();

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");

            // Built fresh on each full invalidation, so setting a new view model keeps the
            // existing layout manager.
            RecyclerBindingAdapter.setLayoutManager(view1, new LinearLayoutManagerOptions(context, 1, false, false));
        }
        if (itemsFlags != 0L) {
            RecyclerBindingAdapter.setAdapter(this.list, bc);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 64:
                this.mData = (ItemListViewModel) variable;
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(64);
                requestRebind();
                return true;
        }
        return false;
    }

    public RecyclerListBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // One slot, the RecyclerView root, found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private RecyclerListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (RecyclerView) bindings[0]);
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public RecyclerListBinding(Object bindingComponent, View rootView, RecyclerView list) {
        super(bindingComponent, rootView, list);
    }

    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
