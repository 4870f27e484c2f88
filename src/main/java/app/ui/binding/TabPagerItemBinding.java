/*
 * Binds a FragmentTabAdapter and a page-change callback to a ViewPager2 and its tab strip.
 * setPagerAdapter marks bit 0x1, setPageChangeCallback marks 0x2 and invalidateAll marks 0x8.
 * executeBindings takes the bits under the lock, swaps the registered page callback, sets the
 * pager adapter and hides the tabs unless there is more than one page; on a full invalidate it
 * also sets the offscreen page limit.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.server4.ServerListViewModel;
import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

public final class TabPagerItemBinding extends TabPagerBinding {
    /**
     * Pending bits, guarded by this: 0x1 adapter, 0x2 callback, 0x8 full invalidate; the
     * constructor's invalidateAll replaces the -1 start value with 0x8.
     */
    public long dirtyFlags = -1L;
    /**
     * The callback last registered on the pager, kept so it can be unregistered when a new one is
     * set.
     */
    private ViewPager2.OnPageChangeCallback registeredPageCallback;

    public TabPagerItemBinding(@NonNull View root, DataBindingComponent bindings) {
        // Three slots: 0 the LinearLayout, 1 the tab strip, 2 the pager.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 3, null, null));
    }

    private TabPagerItemBinding(DataBindingComponent bindings, View root, Object[] views) {
        super(bindings, root, (ViewPager2) views[2], (CenteringTabLayout) views[1]);
        pager.setTag(null);
        ((LinearLayout) views[0]).setTag(null);
        tabLayout.setTag(null);
        // Tags the root with this binding before the first full bind is scheduled.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setPagerAdapter(@Nullable FragmentTabAdapter vm) {
        this.adapter = vm;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setPageChangeCallback(@Nullable ViewPager2.OnPageChangeCallback vm) {
        this.pageChangeCallback = vm;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int var, @Nullable Object data) {
        boolean found = true;
        switch (var) {
            // Ids 1 and 42 go to the setters, which mark their own bits and notify observers under
            // the same ids.
            case 1:
                setPagerAdapter((FragmentTabAdapter) data);
                break;
            case 42:
                setPageChangeCallback((ViewPager2.OnPageChangeCallback) data);
                break;
            case 64: {
                ServerListViewModel listViewModel = (ServerListViewModel) data;
                break;
            }
            default:
                found = false;
        }
        return found;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FragmentTabAdapter pagerAdapter = this.adapter;
        ViewPager2.OnPageChangeCallback pageChangeCallback = this.pageChangeCallback;
        int viewPagerVisibility = 0;
        long adapterDirty = dirtyFlags & 0x9L;
        if (adapterDirty != 0L) {
            // The tabs are only shown when there is more than one page.
            int hasMultiplePages;
            if (pagerAdapter != null) {
                // Example: 3 fragments keep the tabs visible (0); 1 fragment, none, or no adapter
                // gives 8, View.GONE.
                int size = pagerAdapter.fragments.size();
                hasMultiplePages = 1;
                if (size <= 1) {
                    hasMultiplePages = 0;
                }
            } else {
                hasMultiplePages = 0;
            }
            if (adapterDirty != 0L) {
                dirtyFlags |= hasMultiplePages != 0 ? 0x20L : 0x10L;
            }
            if (hasMultiplePages == 0) {
                viewPagerVisibility = 8;
            }
        }
        // Runs when the callback changes or on a full invalidate. The earlier callback goes, and a
        // null callback adds nothing.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewPager2 viewPager = this.pager;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewPager, "view");
            if (registeredPageCallback != null) {
                viewPager.unregisterOnPageChangeCallback(registeredPageCallback);
            }
            registeredPageCallback = pageChangeCallback;
            if (pageChangeCallback != null) {
                viewPager.registerOnPageChangeCallback(pageChangeCallback);
            }
        }
        // The limit of 5 pages is set only on a full invalidate, not on adapter or callback
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.pager.setOffscreenPageLimit(5);
        }
        // Adapter bits 0x1 or 0x8: the adapter, possibly null, goes to the pager, and the tab
        // visibility follows the page count.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewPager2 viewPager = this.pager;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewPager, "view");
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setVisibility(viewPagerVisibility);
        }
    }
}
