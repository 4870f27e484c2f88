/*
 * Binds a BanDialogModel's item adapter to a single RecyclerView. setItems, also reached through
 * setVariable id 64, stores the model and marks bit 0x1; invalidateAll marks 0x2. executeBindings
 * takes and clears the bits under the lock. If either bit was set, it passes the model's adapter,
 * or null when there is no model, to RecyclerBindingAdapter.setAdapter.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs2.BanDialogModel;
import app.ui.recycler.RecyclerBindingAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

public final class ItemBinding2 extends ListBinding2 {
    @Override
    public final void setItems(@Nullable BanDialogModel vm) {
        this.items = vm;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces id 64 to property observers before scheduling the rebind.
        notifyPropertyChanged(64);
        requestRebind();
    }

    /**
     * Pending bits, guarded by this: 0x1 means the model was set, 0x2 a full invalidate.
     */
    public long dirtyFlags;

    public ItemBinding2(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (RecyclerView) bindings[0]);
        ((android.view.View) bindings[0]).setTag(null);
        // The mapped tag is cleared and the root tagged before the first full bind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    public ItemBinding2(Object bindings, @NonNull View root, @NonNull RecyclerView recyclerView) {
        super(bindings, root, recyclerView);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int var, @Nullable Object data) {
        boolean found = true;
        switch (var) {
            case 64:
                setItems((BanDialogModel) data);
                break;
            default:
                found = false;
        }
        return found;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setItems call during the update starts a new
        // pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        @Nullable BanDialogModel items = this.items;
        // Example: after invalidateAll with no model, the bits are 0x2, the adapter is null and
        // the recycler is given null.
        @Nullable ItemAdapter itemsStats = (dirtyFlags & 0x3L) != 0 && items != null ? items.adapter : null;

        if ((dirtyFlags & 0x3L) != 0) {
            RecyclerBindingAdapter.setAdapter(recyclerView, itemsStats);
        }
    }

    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
