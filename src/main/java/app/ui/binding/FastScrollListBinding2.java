/*
 * Binds a StateLayout wrapping a FastScrollRecyclerView to a FastScrollViewModel. The view model's
 * linearMode LiveData picks the layout manager and padding, and its data field supplies the
 * adapter. onFieldChange and setVariable set bits in dirtyFlags, and executeBindings snapshots and
 * clears them, then re-applies only what those bits touch.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.server4.FastScrollViewModel;
import app.ui.util.DisplayUtils;
import app.ui.layout.LinearLayoutManagerOptions;
import app.ui.recycler.RecyclerBindingAdapter;
import ru.renrilin.gscp.components.views.StateLayout;

public final class FastScrollListBinding2 extends RecyclerStateBinding {
    /**
     * Pending-update bits: 0x1 linearMode value, 0x2 view model variable, 0x4 full invalidation.
     * Mask 7 re-applies layout and padding and mask 6 re-applies the adapter, so a mode change
     * alone (0x1) keeps the current adapter.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {

        long localUpdateFlags;

        synchronized (this) {
            localUpdateFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        FastScrollViewModel viewModel = this.viewModel;
        int itemListListPadding = 0;
        LinearLayoutManagerOptions itemListListLayoutmanager = null;
        long modeFlags = localUpdateFlags & 7L;
        androidx.recyclerview.widget.RecyclerView.Adapter bc;

        if (modeFlags != 0L) {

            LiveData<?> liveStateWatcher = viewModel != null ? viewModel.linearMode : null;

            // Re-subscribes local field 0 to the current view model's linearMode, the only source
            // onFieldChange listens to.
            updateLiveDataRegistration(0, liveStateWatcher);

            // safeUnbox turns a missing LiveData or a null value into false, so the list takes the
            // non-linear branch: a null layout manager and 6 dp of padding converted to pixels.
            boolean flag2 = ViewDataBinding.safeUnbox(liveStateWatcher != null ? (Boolean) liveStateWatcher.getValue() : null);

            if (modeFlags != 0L) {
                localUpdateFlags |= flag2 ? 80L : 40L;
            }

            itemListListLayoutmanager = flag2 ? LinearLayoutManagerOptions.linear(getRoot().getContext()) : null;

            if (!flag2) {
                itemListListPadding = DisplayUtils.INSTANCE.dpToPx(getRoot().getContext(), 6.0F);
            }

            bc = (localUpdateFlags & 6L) != 0L && viewModel != null ? viewModel.data : null;
        } else {
            bc = null;
        }
        if ((7L & localUpdateFlags) != 0L) {
            FastScrollRecyclerView view = this.recyclerView;
            // The same pixel padding goes on the bottom and left edges; linear mode sets both to
            // 0.
            float padding = itemListListPadding;
            ViewBindingAdapter.setPaddingBottom(view, padding);
            ViewBindingAdapter.setPaddingLeft(this.recyclerView, padding);
            RecyclerBindingAdapter.setLayoutManager(this.recyclerView, itemListListLayoutmanager);
        }
        if ((localUpdateFlags & 6L) != 0L) {
            RecyclerBindingAdapter.setAdapter(this.recyclerView, bc);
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
            // 0x4 alone is enough because both masks in executeBindings include it.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, linearMode, is registered; its value change (field 0) marks 0x1.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData<?> modeData = (MutableLiveData<?>) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 64 is the view model variable; setting it marks 0x2, so layout, padding and
            // adapter are all re-applied.
            case 64:
                this.viewModel = (FastScrollViewModel) variable;
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(64);
                requestRebind();
                return true;
        }
        return false;
    }

    public FastScrollListBinding2(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Two slots, found by tag: 0 is the StateLayout root and 1 the recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FastScrollListBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (FastScrollRecyclerView) bindings[1],
                (StateLayout) bindings[0]);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        // Tags the root with this binding and invalidates, so the first pass binds everything.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only hands the views to the superclass; the private constructor adds the tag clearing, root
     * tag and first invalidation.
     */
    public FastScrollListBinding2(Object bindingComponent, View rootView, FastScrollRecyclerView recyclerView, StateLayout stateLayout) {
        super(bindingComponent, rootView, recyclerView, stateLayout);
    }

    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
