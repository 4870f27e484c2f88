/*
 * Connects a FragmentTabAdapter to a ViewPager2 and hides the tab strip for single-page content.
 * setModel stores the adapter and marks bit 0x1, and invalidateAll marks bit 0x4. executeBindings,
 * run after requestRebind, sets the pager's adapter and the tabs' visibility whenever either bit
 * was set. Variable 64 is accepted but changes nothing.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

public final class ViewPagerTabsBindingImpl extends ViewPagerTabsBinding {

    /**
     * Pending-change bits: 0x1 for a new model and 0x4 for a full rebind. The all-ones start is
     * replaced with 0x4 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    public ViewPagerTabsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ViewPagerTabsBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout, slot 1 the tabs and slot 2 the pager, matching the
        // count of 3.
        super(bindingComponent, root, (ViewPager2) bindings[2], (CenteringTabLayout) bindings[1]
        );
        this.pager.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.tabs.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FragmentTabAdapter model = mModel;
        int modelPagesVisibility = 0;
        boolean modelHasSeveralPages = false;

        // Mask 0x5 means a new model (0x1) or a full invalidation (0x4).
        if ((dirtyFlags & ((long) 0x5L)) != 0) {
            if (model != null) {
                // Examples: 3 pages give true and VISIBLE tabs, 1 page gives false and GONE, and a
                // null model also gives false and GONE.
                modelHasSeveralPages = model.getItemCount() > 1;
            }
            if ((dirtyFlags & ((long) 0x5L)) != 0) {
                if (modelHasSeveralPages) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // tabs are only shown when there is more than one page
            modelPagesVisibility = modelHasSeveralPages ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & ((long) 0x5L)) != 0) {
            // The model itself is the pager's adapter; a null model is passed through unchanged.
            this.pager.setAdapter(model);
            this.tabs.setVisibility(modelPagesVisibility);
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
            // Assigning 0x4 replaces a pending 0x1, which is harmless because 0x4 alone passes the
            // 0x5 mask.
            mDirtyFlags = 0x4L;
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
        // Variable id 1 carries the adapter; any id other than 1 and 64 returns false.
        if (1 == field) {
            setModel((FragmentTabAdapter) object);
        } else if (64 == field) {
            // The layout declares the screen's model but binds nothing from it.
        } else {
            variableSetChanged = false;
        }
        return variableSetChanged;
    }

    @Override
    public final void setModel(FragmentTabAdapter Model) {
        // The model is stored before the dirty bit is set, and observers are told about variable 1
        // rather than 64 because that is the id this model uses.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

}
