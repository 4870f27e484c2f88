/*
 * Attaches the ItemAdapter of a FeedListModel to the RecyclerView inside a StateLayout. Setting
 * variable 64 stores the model and marks bit 0x1, and invalidateAll marks bit 0x2. After
 * requestRebind, executeBindings passes the model's adapter, or null, to
 * RecyclerBindingAdapter.setAdapter whenever either bit is set. Apart from having its tag cleared,
 * the StateLayout is not bound by this class.
 */
package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.server4.FeedListModel;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import ru.renrilin.gscp.components.views.StateLayout;
import app.ui.recycler.RecyclerBindingAdapter;

public final class RecyclerStateBindingImpl extends RecyclerStateBinding2 {

    /**
     * The flags start at 0; the view-mapping constructor makes the first pass happen by calling
     * invalidateAll.
     */
    public long mDirtyFlags;

    public RecyclerStateBindingImpl(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private RecyclerStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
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

    public RecyclerStateBindingImpl(Object _bindingComponent, View root, RecyclerView list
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
        // mModel is read once into a local, so a model set while this pass runs is picked up by
        // the next pass through its dirty bit.
        FeedListModel model = mModel;
        ItemAdapter modelAdapter = null;

        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            if (model != null) {
                // A null model leaves the adapter null, and that null is still passed on.
                modelAdapter = model.adapter;
            }
        }
        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            // Unlike the plain list binding, this pass changes nothing on the list except its
            // adapter.
            RecyclerBindingAdapter.setAdapter(this.list, modelAdapter);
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
            // The cast makes a non-FeedListModel value fail here with a ClassCastException. A null
            // value is accepted and later unbinds the adapter.
            this.mModel = (FeedListModel) object;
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
