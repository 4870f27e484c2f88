/*
 * Binds only the pager adapter. setPagerAdapter, or setVariable with id 1, stores it, sets bit 0x1
 * and requests a rebind. executeBindings then installs it on the ViewPager2 when bit 0x1 or the
 * full-invalidation bit 0x4 is set. With zero local fields no observable is registered, so
 * onFieldChange never asks for a rebind.
 */
package ru.renrilin.gscp.databinding;

import adapters.ActivityPagerAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.CenteringTabLayout;

import viewmodels.ActivityViewModel;

public class FragmentActivityBindingImpl extends FragmentActivityBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Has mapBindings place the view with id tabs at index 2, which becomes the
        // CenteringTabLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 2);
    }

    // bits of the bindings still to be executed
    public long mDirtyFlags = -1L;

    public FragmentActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentActivityBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                // initialize components
                , (ViewPager2) bindings[1]
                , (CenteringTabLayout) bindings[2]
        );
        // initialize views
        this.pager.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 flags with 0x4, so the first pass sets the adapter even while it
        // is still null.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ActivityPagerAdapter adapter = this.adapter;
        // Mask 5 is 0x1 (adapter set) plus 0x4 (full invalidation).
        if ((dirtyFlags & 5L) != 0L) {
            pager.setAdapter(adapter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewmodel(ActivityViewModel Viewmodel) {
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Id 1 is the pager adapter and 55 the viewmodel; any other id returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setPagerAdapter((ActivityPagerAdapter) object);
        }
        else if (55 == variableId) {
            setViewmodel((ActivityViewModel) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPagerAdapter(ActivityPagerAdapter Adapter) {
        this.adapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
