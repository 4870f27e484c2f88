/*
 * Attaches the ItemAdapter of an ItemListModel to a RecyclerView. setVariable with id 64 stores
 * the model and marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings runs after
 * requestRebind and sets the adapter when either bit is set. It also calls setHasFixedSize(true)
 * when 0x2 is set.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.server4.ItemListModel;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.ui.recycler.RecyclerBindingAdapter;

public final class RecyclerBindingImpl extends RecyclerBinding {

    /**
     * The field has no initializer, so the flags start at 0. Only the view-mapping constructor
     * calls invalidateAll, so an instance built with the three-argument constructor has nothing
     * pending until a variable is set or invalidateAll is called.
     */
    public long mDirtyFlags;

    public RecyclerBindingImpl(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private RecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The root view itself is slot 0 and is the list, hence a count of 1.
        this(bindingComponent, root,
                (RecyclerView) bindings[0]);
        ((android.view.View) bindings[0]).setTag(null);
        // setRootTag records this binding on the root view so the view can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    public RecyclerBindingImpl(Object _bindingComponent, View root, RecyclerView list
    ) {
        super(_bindingComponent, root
                , list
        );
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // mData is typed Object in the superclass, so anything other than an ItemListModel stored
        // there directly fails here with a ClassCastException.
        ItemListModel data = (ItemListModel) mData;
        ItemAdapter dataAdapter = null;

        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            if (data != null) {
                // A null model leaves the adapter null, and that null is still passed to
                // setAdapter.
                dataAdapter = data.adapter;
            }
        }
        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            RecyclerBindingAdapter.setAdapter(this.list, dataAdapter);
        }
        // Fixed size is applied only on a full invalidation, not when the model alone changes.
        if ((dirtyFlags & ((long) 0x2L)) != 0) {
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
            // Casting here makes a wrongly typed variable fail in setVariable instead of during
            // the next bind.
            this.mData = (ItemListModel) object;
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
