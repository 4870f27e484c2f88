/*
 * Attaches the ItemAdapter of an AddonsViewModel to the RecyclerView inside a StateLayout. Setting
 * variable 64 stores the model and marks bit 0x1, and invalidateAll marks bit 0x2. After
 * requestRebind, executeBindings hands the adapter, or null, to RecyclerBindingAdapter.setAdapter
 * when either bit is set. On a full invalidation it also marks the list as fixed size. The
 * StateLayout only has its tag cleared here.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.server4.AddonsViewModel;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import ru.renrilin.gscp.components.views.StateLayout;
import app.ui.recycler.RecyclerBindingAdapter;

public final class RecyclerStateListBindingImpl extends RecyclerStateListBinding {

    /**
     * The flags start at 0; the view-mapping constructor makes the first pass happen by calling
     * invalidateAll.
     */
    public long mDirtyFlags;

    public RecyclerStateListBindingImpl(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private RecyclerStateListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 0 is the StateLayout at the root and slot 1 is the list, matching the count of 2.
        this(bindingComponent, root,
                (RecyclerView) bindings[1],
                (StateLayout) bindings[0]);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        // setRootTag records this binding on the root view so the view can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    public RecyclerStateListBindingImpl(Object _bindingComponent, View root, RecyclerView list
                                        , StateLayout stateLayout
    ) {
        super(_bindingComponent, root
                , list
                , stateLayout
        );
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // mModel is read once into a local, so a model set during this pass is handled by the next
        // one through its dirty bit.
        AddonsViewModel model = mModel;
        ItemAdapter modelAdapter = null;

        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            if (model != null) {
                // A null model leaves the adapter null, and that null is still passed on.
                modelAdapter = model.adapter;
            }
        }
        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            RecyclerBindingAdapter.setAdapter(this.list, modelAdapter);
        }
        if ((dirtyFlags & ((long) 0x2L)) != 0) {
            // Fixed size is applied only when bit 0x2 is set, that is after invalidateAll and not
            // after a plain model change.
            this.list.setHasFixedSize(true);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces a pending 0x1, which is harmless because 0x2 alone passes the
            // 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int field, Object object) {
        boolean variableSetChanged = true;
        if (64 == field) {
            // The cast makes a non-AddonsViewModel value fail here with a ClassCastException. A
            // null value is accepted and later unbinds the adapter.
            this.mModel = (AddonsViewModel) object;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(64);
            requestRebind();
        } else {
            variableSetChanged = false;
        }
        return variableSetChanged;
    }

    /**
     * Delegates directly to ViewDataBinding.mapBindings with the same arguments.
     */
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
