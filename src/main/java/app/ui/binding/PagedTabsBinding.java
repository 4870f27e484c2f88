/*
 * Binds a ListModel to a state layout holding a ViewPager2, a tab strip and a RecyclerView.
 * Changes to the model variable or to its tabsVisible LiveData only set bits in dirtyFlags and
 * request a rebind. executeBindings then takes and clears the bits and applies the pager and list
 * adapters and the tab visibility. On a full invalidation it also runs one-time pager and list
 * setup. The view fields and viewModel come from TabsPagerBinding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.ui.recycler.RecyclerBindingAdapter;
import ru.renrilin.gscp.components.views.StateLayout;
import app.server4.ListModel;

@SuppressWarnings("unchecked")
public final class PagedTabsBinding extends TabsPagerBinding  {
    /**
     * Bit 1 is a tabsVisible change, bit 2 a new view model and bit 4 a full invalidation. The
     * field starts at 0, so only the mapBindings path, whose constructor calls invalidateAll,
     * starts with work pending.
     */
    public long dirtyFlags;
    public PagedTabsBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // No id map is passed, so all four slots come from the layout's bound views: slot 0 is the
        // state layout, 1 the pager, 2 the tabs and 3 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private PagedTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (ViewPager2) bindings[1],
                (RecyclerView) bindings[3],
                (StateLayout) bindings[0],
                (TabLayout) bindings[2]);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[3]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        ((android.view.View) bindings[2]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the views only; it sets no bits and requests no rebind.
     */
    public PagedTabsBinding(Object component, View view, ViewPager2 viewPager, RecyclerView recycler, StateLayout stateLayout, TabLayout tabs) {
        super(component, view, viewPager, recycler, stateLayout, tabs);
    }
    @Override protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemAdapter adapterPages = null;
        RecyclerView.Adapter adapter = null;
        int tabsVisibility = 0;
        ListModel viewModel = this.viewModel;
        if ((dirtyFlags & ((long)0x7)) != 0) {
            // The adapters are read only when the model changed or everything is invalid. A lone
            // tabsVisible change leaves them null here, but they are applied only under mask 6.
            if ((dirtyFlags & ((long)0x6)) != 0 && viewModel != null) {
                adapterPages = viewModel.getListAdapter();
                adapter = viewModel.pagerAdapter;
            }
            final LiveData animate = viewModel != null ? viewModel.getTabsVisible() : null;
            updateLiveDataRegistration(0, animate);
            // A missing model, LiveData or value unboxes to false, which hides the tabs: a null
            // value gives View.GONE and true gives View.VISIBLE.
            final boolean b = ViewDataBinding.safeUnbox(animate != null ? (Boolean) animate.getValue() : null);
            if ((dirtyFlags & ((long)0x7)) != 0) dirtyFlags |= b ? ((long)0x10) : ((long)0x8);
            tabsVisibility = b ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & (long)0x4) != 0) {
            View pagerView = this.viewPager;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pagerView, "view");
            pagerView.setNestedScrollingEnabled(false);
            // ViewPager2 keeps its RecyclerView private, so it is read by reflection to turn off its nested scrolling too.
            RecyclerView innerRecycler = null;
            try {
                Field declaredField = ViewPager2.class.getDeclaredField("mRecyclerView");
                declaredField.setAccessible(true);
                Object o = declaredField.get(pagerView);
                innerRecycler = (RecyclerView) (!(o instanceof RecyclerView) ? null : o);
            } catch (Exception ignored) {}
            // Any reflection failure leaves innerRecycler null, so only the pager's own nested
            // scrolling is turned off.
            if (innerRecycler != null) {
                innerRecycler.setNestedScrollingEnabled(false);
            }
            // Keeps two pages on each side of the current one alive.
            this.viewPager.setOffscreenPageLimit(2);
            recyclerView.setHasFixedSize(true);
        }
        if ((dirtyFlags & ((long)0x6)) != 0) {
            ViewPager2 pager = this.viewPager;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pager, "view");
            // With no view model, both adapters are null here and are passed on as null.
            pager.setAdapter(adapter);
            RecyclerBindingAdapter.setAdapter(recyclerView, adapterPages);
        }
        // Runs on every pass that computed tabsVisibility, including a lone tabsVisible change.
        if ((dirtyFlags & ((long)0x7)) != 0) {
            this.tabLayout.setVisibility(tabsVisibility);
        }
    }
    @Override public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 4, which passes masks 7, 6 and 4 in executeBindings.
            dirtyFlags = 4;
        }
        requestRebind();
    }
    @Override public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 64 carries the ListModel; it sets bit 2, and other ids return false.
        if (64 == variableId) {
            this.viewModel = (ListModel) variable;
            synchronized (this) {
                dirtyFlags |= 2;
            }
            notifyPropertyChanged(64);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the same index that tabsVisible is passed under in executeBindings().
                return onFlagChanged((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }
    /**
     * fieldId 0 is the LiveData's own value change; it sets bit 1 so only the tab visibility is
     * recomputed.
     */
    private boolean onFlagChanged(MutableLiveData object, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (PagedTabsBinding.this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }

    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
