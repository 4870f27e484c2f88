/*
 * Binds a list layout, a StateLayout root holding a RecyclerView, to a ListViewModel whose adapter
 * it installs on the recycler. setVariable sets bit 1 and invalidateAll bit 2; executeBindings
 * sets the adapter for either bit, while the fixed-size setting is written only on a full rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.server4.ListViewModel;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.ui.recycler.RecyclerBindingAdapter;
import ru.renrilin.gscp.components.views.StateLayout;

public final class ListBinding extends ListBindingBase {
    /**
     * Bit 1 marks a new model and bit 2 a full rebind.
     */
    public long mDirtyFlags;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ListViewModel viewModel = this.mViewModel;
        ItemAdapter mViewModelSetContent = null;
        // A null model leaves the adapter null, so the recycler is handed a null adapter.
        if ((3L & dirtyFlags) != 0L && viewModel != null) {
            mViewModelSetContent = viewModel.adapter;
        }
        if ((3L & dirtyFlags) != 0L) {
            RecyclerBindingAdapter.setAdapter(this.recyclerView, mViewModelSetContent);
        }
        // Only the full rebind from invalidateAll reaches this, so the size setting is written
        // once per invalidation.
        if ((dirtyFlags & 2L) != 0L) {
            this.recyclerView.setHasFixedSize(false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 alone, which still passes mask 3 and so rebinds the adapter as well.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 64 is taken; a non-null value of another type makes the cast throw
        // ClassCastException.
        if (64 == variableId) {
            this.mViewModel = (ListViewModel) value;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(64);
            requestRebind();
            return true;
        }
        return false;
    }

    public ListBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Two slots and no id map, so only the tagged root and recycler are found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 1 is the recycler and slot 0 the StateLayout root.
        this(bindingComponent, root,
                (RecyclerView) bindings[1],
                (StateLayout) bindings[0]);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    public ListBinding(Object obj, View view, RecyclerView recyclerView, StateLayout stateLayout) {
        super(obj, view, recyclerView, stateLayout);
    }

    /**
     * Forwards to ViewDataBinding.mapBindings so the constructor can call it by its short name.
     */
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
