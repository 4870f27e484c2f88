/*
 * Binds an adapter and a page-change callback onto a pager and its tab strip through a bit set of
 * dirty flags. Each setter stores its value, sets its bit and requests a rebind. executeBindings
 * later takes and clears the bits under the object lock and touches only the views whose inputs
 * changed. Bit 1 marks the adapter, bit 2 the callback and bit 8 a full invalidation, which the
 * constructor triggers so the first pass applies everything.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ki.InfoViewModel;

import oi.ActivityPagerAdapter;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.CenteringTabLayout;

public class FragmentInfoBindingImpl extends FragmentInfoBinding {
    /**
     * Starts at -1, but the constructor's invalidateAll overwrites it with 8 before any pass reads
     * it.
     */
    public long mDirtyFlags = -1;

    public FragmentInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings returns three views: the root LinearLayout at index 0, the tab layout at 1
        // and the pager at 2; their layout tags are cleared once they have been looked up.
        super(bindingComponent, root, 0, (ViewPager2) bindings[2], (CenteringTabLayout) bindings[1]);
        this.viewPager.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.tabLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setViewmodel(InfoViewModel viewmodel) {
    }

    public void setAdapter(ActivityPagerAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            this.mDirtyFlags = 1L | this.mDirtyFlags;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setPageChangeCallback(ViewPager2.OnPageChangeCallback pageChangeCallback) {
        this.mPageChangeCallback = pageChangeCallback;
        synchronized (this) {
            this.mDirtyFlags = 2L | this.mDirtyFlags;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and no change here ever marks a
        // bit.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding

    public void executeBindings() {
        long dirtyFlags;
        boolean tabLinesVisible;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a setter called during this pass sets
            // bits for the next pass instead of having them wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ActivityPagerAdapter adapter = this.mAdapter;
        ViewPager2.OnPageChangeCallback callback = this.mPageChangeCallback;
        int tabLines = 0;
        // Mask 9 is adapter (1) or full (8). Example: an adapter with 3 items gives 3 > 1, so the
        // tabs stay visible (0); a null adapter counts as 0 items, so tabLines becomes 8,
        // View.GONE.
        if ((dirtyFlags & 9) != 0) {
            if ((adapter != null ? adapter.getItemCount() : 0) > 1) {
                tabLinesVisible = true;
            } else {
                tabLinesVisible = false;
            }
            if ((dirtyFlags & 9) != 0) {
                if (tabLinesVisible) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (!tabLinesVisible) {
                tabLines = 8;
            }
        }
        // Mask 10 is callback (2) or full (8); a null callback adds nothing.
        if ((10 & dirtyFlags) != 0) {
            ViewPager2 viewPager2 = this.viewPager;
            if (callback != null) {
                // register the page change callback with the pager
                viewPager2.u.a.add(callback);
            }
        }
        // Bit 8 is set only by invalidateAll, as on first binding, so a later adapter change does
        // not reapply the offscreen limit of 5.
        if ((8 & dirtyFlags) != 0) {
            ViewPager2 viewPager22 = this.viewPager;
            viewPager22.setOffscreenPageLimit(5);
        }
        if ((dirtyFlags & 9) != 0) {
            this.viewPager.setAdapter(adapter);
            this.tabLayout.setVisibility(tabLines);
        }
    }

    @Override // androidx.databinding.ViewDataBinding

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setAdapter((ActivityPagerAdapter) variable);
        } else if (34 == variableId) {
            setPageChangeCallback((ViewPager2.OnPageChangeCallback) variable);
        } else if (55 != variableId) {
            variableSet = false;
        } else {
            setViewmodel((InfoViewModel) variable);
        }
        return variableSet;
    }
}
