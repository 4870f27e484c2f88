/*
 * Binds the control screen's views to a ControlViewModel through a bitmask of dirty flags.
 * onFieldChange, setViewmodel and invalidateAll set bits, and executeBindings later reads and
 * clears the mask, recomputes only the values whose masks overlap it and pushes them to the views.
 * The low bits mark sources: control state LiveData and object, server LiveData, included app bar
 * binding, refresh state, view model, one bit per observed control-state property, and full
 * invalidation. Higher bits are set inside executeBindings itself to carry branch results such as
 * "has status" or "refreshing" into later steps. The included app bar binding shares this
 * binding's lifecycle owner, invalidation and pending state.
 */
package ru.renrilin.gscp.databinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.t_2;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import accessibility.ViewAccessibility;

import adapters.ViewAdapters;

import listeners.NavAttrListener;

import livedata.BindingSource;
import livedata.ObservableValue;

import servers.ServerConfig;
import servers.ServerDetails;
import servers.ServerEntry;

import status.StatusStyle;
import status.ServerStatus;

import viewmodels.ControlViewModel;

import java.util.ArrayList;
import java.util.List;

import n3.d_2;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.shared.views.AutoScaleToolbar;
import ru.renrilin.shared.views.BottomNavigationViewEx;

/**
 * The five local field ids given to the superclass are 0 control state LiveData, 1 server
 * LiveData, 2 control state object, 3 app bar binding and 4 refresh state, matching the branches
 * of onFieldChange.
 */
public class ActivityControlBindingImpl extends ActivityControlBinding {

    /**
     * Fifteen slots, one per mapped view; the constructor's casts use array indexes 0 to 14.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x800;
     * within this class it is read and written only under the instance lock.
     */
    public long dirtyFlags = -1L;

    static {
        // The included app bar layout sits under view index 2, and its binding is stored at index
        // 11 of the mapped array.
        sIncludes.layouts[2] = new String[]{"activity_control_appbar"};
        sIncludes.indexes[2] = new int[]{11};
        sIncludes.layoutIds[2] = new int[]{R.layout.activity_control_appbar};
        // Views that have ids but no binding expressions are mapped to slots 12 to 14 so the
        // constructor can pass them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 12);
        sViewsWithIds.put(R.id.containerView, 13);
        sViewsWithIds.put(R.id.frameStaticFrag, 14);
    }

    // Writes the item picked in the bottom navigation back into the view model state.
    public InverseBindingListener attrChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies getCheckedItem from the bottom navigation into the control state, which is
            // the reverse of the checked-item binding in executeBindings.
            BottomNavigationViewEx bottomNav = ActivityControlBindingImpl.this.bottomNav;
            d_2.l(bottomNav, "view");
            int defaultItemId = BottomNavigationViewEx.DEFAULT_ITEM_ID;
            int selectedItemId = bottomNav.getCheckedItem();
            ControlViewModel controlViewModel = ActivityControlBindingImpl.this.viewModel;
            // Any link in the chain can be null, for example before setViewmodel is called, so the
            // write is dropped instead of throwing.
            if (controlViewModel != null) {
                LiveData liveData = controlViewModel.controlState;
                if (liveData != null) {
                    ControlViewModel.ControlState controlState = (ControlViewModel.ControlState) liveData.getValue();
                    if (controlState != null) {
                        controlState.setCheckedItem(selectedItemId);
                    }
                }
            }
        }
    };

    public ActivityControlBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Maps the inflated hierarchy into a 15-slot array using the include and id tables, then
        // delegates.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private ActivityControlBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slot positions must match the static tables: 11 is the app bar binding, 12 to 14 are
        // the id-only views, and the rest come from tagged views.
        super(dataBindingComponent, view, 5, (AppBarLayout) objArr[1], (ActivityControlAppbarBinding) objArr[11], (View) objArr[7], (FragmentContainerView) objArr[13], (CoordinatorLayout) objArr[12], (FloatingActionButton) objArr[8], (FABRevealMenu) objArr[10], (FrameLayout) objArr[14], (AppCompatImageView) objArr[3], (BottomNavigationViewEx) objArr[9], (LinearProgressIndicator) objArr[6], (SimpleSearchView) objArr[5], (StateLayout) objArr[0], (AutoScaleToolbar) objArr[4], (CollapsingToolbarLayout) objArr[2]);
        // Clears the binding tags left on bound views by inflation; the root then gets this
        // instance as its dataBinding tag, so lookups from the view return this binding.
        this.appBar.setTag(null);
        ViewDataBinding containedBinding = this.appbarBinding;
        // Linking the included binding back to this one lets it route its rebind requests through
        // this binding.
        if (containedBinding != null) {
            containedBinding.mContainingBinding = this;
        }
        this.refreshOverlay.setTag(null);
        this.fab.setTag(null);
        this.fabMenu.setTag(null);
        this.statusIcon.setTag(null);
        this.bottomNav.setTag(null);
        this.progress.setTag(null);
        this.searchView.setTag(null);
        this.stateLayout.setTag(null);
        this.toolbar.setTag(null);
        this.collapsingToolbar.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets only the 0x800 bit, so the first executeBindings runs every block, including the
        // one-time setup.
        invalidateAll();
    }

    /**
     * Runs in two stages: first it computes values and sets result bits from the source bits, then
     * it builds the logo and progress state from those result bits, and finally it applies each
     * value only where its mask matches.
     */
    @Override
    public void executeBindings() {
        long dirty;
        // Snapshots and clears under the lock; bits set by other threads after this point stay in
        // the field and cause another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ControlViewModel controlViewModel = this.viewModel;
        float toolbarMinScale = 0.0F;
        Integer statusIconRes;
        List<BottomNavigationViewEx.Item> bottomMenuList;
        int iconColor;
        List menuItems;
        int bottomMenuItem;
        LiveData serverLiveData;
        ServerEntry serverEntry;
        ServerDetails serverDetails;
        ServerStatus status;
        String title;
        int hasStatus;
        boolean notRefreshing;
        int overlayVisibility;
        boolean refreshing;
        // 0xff7 is every source bit except 0x8, so a change reported only by the app bar binding
        // skips all recomputation and reaches only the executePendingBindings call at the end.
        if ((0xff7L & dirty) != 0L) {
            // 0xfe5 is the union of the five control-state masks below; each is 0x800 | 0x20 | 0x4
            // | 0x1 plus one property bit, for example 0x8a5 adds 0x80, which onFieldChange sets
            // for property 5.
            if ((0xfe5L & dirty) != 0L) {
                LiveData controlStateLiveData;
                if (controlViewModel != null) {
                    controlStateLiveData = controlViewModel.controlState;
                } else {
                    controlStateLiveData = null;
                }
                // Re-registering on each pass moves the observer when the view model or its
                // LiveData instance has changed.
                updateLiveDataRegistration(0, controlStateLiveData);
                ControlViewModel.ControlState controlState;
                if (controlStateLiveData != null) {
                    controlState = (ControlViewModel.ControlState) controlStateLiveData.getValue();
                } else {
                    controlState = null;
                }
                // The state object is observed as well, so its property notifications arrive as
                // field 2 in onFieldChange.
                updateRegistration(2, controlState);
                // Worked case: a property 5 change sets 0x80, and 0x80 & 0x8a5 is nonzero, so only
                // the icon resource is read here; tint, nav items, menu items and checked item
                // stay null or 0, and their view updates below are skipped too.
                statusIconRes = (dirty & 0x8a5L) != 0L && controlState != null ? (Integer) controlState.iconDelegate.getValue(ControlViewModel.ControlState.delegatedProperties[2]) : null;
                if ((dirty & 0x925L) != 0L && controlState != null) {
                    bottomMenuList = controlState.getNavItems();
                } else {
                    bottomMenuList = null;
                }
                iconColor = (dirty & 0x865L) != 0L && controlState != null ? ((Number) controlState.iconTintDelegate.getValue(ControlViewModel.ControlState.delegatedProperties[1])).intValue() : 0;
                if ((dirty & 0xc25L) != 0L && controlState != null) {
                    menuItems = controlState.getMenuItems();
                } else {
                    menuItems = null;
                }
                bottomMenuItem = (dirty & 0xa25L) != 0L && controlState != null ? ((Number) controlState.checkedItemDelegate.getValue(ControlViewModel.ControlState.delegatedProperties[0])).intValue() : 0;
            } else {
                statusIconRes = null;
                menuItems = null;
                bottomMenuList = null;
                bottomMenuItem = 0;
                iconColor = 0;
            }
            // 0x820 covers a new view model or a full invalidation; a compact toolbar gets a
            // minimum scale of 0.7 instead of 1.0.
            long compactMask = dirty & 0x820L;
            if (compactMask != 0L) {
                boolean compact;
                if (controlViewModel != null) {
                    compact = controlViewModel.compactToolbar;
                } else {
                    compact = false;
                }
                if (compactMask != 0L) {
                    dirty |= compact ? 524288L : 262144L;
                }
                toolbarMinScale = compact ? 0.7F : 1.0F;
            }
            // 0x822 adds the server LiveData bit to the view-model and invalidation bits.
            long serverMask = dirty & 0x822L;
            if (serverMask != 0L) {
                if (controlViewModel != null) {
                    serverLiveData = controlViewModel.server;
                } else {
                    serverLiveData = null;
                }
                updateLiveDataRegistration(1, serverLiveData);
                if (serverLiveData != null) {
                    serverEntry = (ServerEntry) serverLiveData.getValue();
                } else {
                    serverEntry = null;
                }
                if (serverEntry != null) {
                    serverDetails = serverEntry.getDetails();
                } else {
                    serverDetails = null;
                }
                String name;
                if (serverDetails != null) {
                    name = serverDetails.getName();
                    status = serverDetails.getStatus();
                } else {
                    name = null;
                    status = null;
                }
                // A name "Alpha" becomes the title " Alpha"; string concatenation turns a null
                // name into " null".
                title = " " + name;
                if (status != null) {
                    hasStatus = 1;
                } else {
                    hasStatus = 0;
                }
                // Records whether a status exists as 0x2000 or 0x1000; only 0x2000 lets the second
                // stage build the toolbar logo.
                if (serverMask != 0L) {
                    if (hasStatus != 0) {
                        dirty |= 0x2000L;
                    } else {
                        dirty |= 0x1000L;
                    }
                }
            } else {
                serverLiveData = null;
                title = null;
                serverEntry = null;
                serverDetails = null;
                status = null;
                hasStatus = 0;
            }
            // 0x832 also includes the server bit, so a server change recomputes refreshing for the
            // progress bar even when the overlay mask 0x830 is not hit.
            if ((dirty & 0x832L) != 0L) {
                ObservableValue<ControlViewModel.RefreshState> refreshStateLiveData;
                if (controlViewModel != null) {
                    refreshStateLiveData = controlViewModel.refreshState;
                } else {
                    refreshStateLiveData = null;
                }
                updateLiveDataRegistration(4, refreshStateLiveData);
                Object refreshStateValue;
                if (refreshStateLiveData != null) {
                    refreshStateValue = refreshStateLiveData.getValue();
                } else {
                    refreshStateValue = null;
                }
                ControlViewModel.RefreshState refreshingState = ControlViewModel.RefreshState.REFRESHING;
                // Identity comparison with the enum constant; a null value or any other state
                // counts as not refreshing.
                if (refreshStateValue == refreshingState) {
                    refreshing = true;
                } else {
                    refreshing = false;
                }
                if ((dirty & 0x830L) != 0L) {
                    dirty |= refreshing ? 32768L : 16384L;
                }
                // 0x20000 marks "refreshing" for the second stage, which then checks the server's
                // own status before showing progress.
                if ((dirty & 0x832L) != 0L) {
                    if (refreshing) {
                        dirty |= 0x20000L;
                    } else {
                        dirty |= 0x10000L;
                    }
                }
                long overlayMask = dirty & 0x830L;
                // 8 and 0 are View.GONE and View.VISIBLE, so the overlay is hidden when not
                // refreshing and shown while refreshing.
                overlayVisibility = overlayMask != 0L && !refreshing ? 8 : 0;
                if (overlayMask != 0L && refreshStateValue != refreshingState) {
                    notRefreshing = true;
                } else {
                    notRefreshing = false;
                }
            } else {
                notRefreshing = false;
                refreshing = false;
                overlayVisibility = 0;
            }
        } else {
            statusIconRes = null;
            menuItems = null;
            bottomMenuList = null;
            serverLiveData = null;
            title = null;
            serverEntry = null;
            serverDetails = null;
            status = null;
            bottomMenuItem = 0;
            iconColor = 0;
            hasStatus = 0;
            notRefreshing = false;
            refreshing = false;
            overlayVisibility = 0;
        }
        Drawable toolbarLogo;
        boolean statusNotRefreshing;
        // The second stage runs when a status exists (0x2000) or a refresh is running (0x20000);
        // server values are re-read because the first stage leaves them null when the server mask
        // was not hit, as on a pure refresh-state change.
        if ((dirty & 0x22000L) != 0L) {
            if (controlViewModel != null) {
                serverLiveData = controlViewModel.server;
            }
            updateLiveDataRegistration(1, serverLiveData);
            if (serverLiveData != null) {
                serverEntry = (ServerEntry) serverLiveData.getValue();
            }
            long logoMask = dirty & 0x2000L;
            int statusColor;
            if (logoMask != 0L) {
                ServerConfig serverConfig;
                if (serverEntry != null) {
                    serverConfig = serverEntry.getConfig();
                } else {
                    serverConfig = null;
                }
                StatusStyle statusStyle;
                if (serverConfig != null) {
                    statusStyle = serverConfig.getStyle();
                } else {
                    statusStyle = null;
                }
                if (statusStyle != null) {
                    // The color is resolved from the server config's style against the root view's
                    // context; a missing config or style gives 0.
                    statusColor = statusStyle.getColor(mRoot.getContext());
                } else {
                    statusColor = 0;
                }
            } else {
                statusColor = 0;
            }
            if (serverEntry != null) {
                serverDetails = serverEntry.getDetails();
            }
            // Falls back to the first-stage status when details cannot be read here.
            ServerStatus currentStatus = serverDetails != null ? serverDetails.getStatus() : status;
            if (logoMask != 0L) {
                int statusIconResId = currentStatus != null ? currentStatus.iconRes : 0;
                Context context = mRoot.getContext();
                StatusView.Companion companion = StatusView.Companion;
                d_2.l(context, "context");
                // Builds the logo drawable from the status icon resource id, which is 0 without a
                // status, and the style color.
                toolbarLogo = StatusView.Companion.createDrawable(companion, context, statusIconResId, statusColor, 0.65F, null, 16);
            } else {
                toolbarLogo = null;
            }
            // Progress is meant to appear only while the screen is refreshing and the server's own
            // status is not REFRESHING.
            if ((dirty & 0x20000L) != 0L && currentStatus != ServerStatus.REFRESHING) {
                statusNotRefreshing = true;
            } else {
                statusNotRefreshing = false;
            }
        } else {
            toolbarLogo = null;
            statusNotRefreshing = false;
        }
        long serverMask = dirty & 0x822L;
        // The logo is applied only together with the server bits, and it is cleared when there is
        // no status, so a server without a status shows no logo.
        if (serverMask == 0L || hasStatus == 0) {
            toolbarLogo = null;
        }
        long progressMask = dirty & 0x832L;
        boolean progressVisible;
        if (progressMask != 0L) {
            // Worked case: refresh state REFRESHING sets 0x10, the first stage gives refreshing
            // true and adds 0x20000, and a server status other than REFRESHING makes this true;
            // the overlay then shows while the fab, navigation and toolbar are disabled.
            progressVisible = !refreshing ? false : statusNotRefreshing;
        } else {
            progressVisible = false;
        }
        // Runs only for a new view model or a full invalidation; the view model itself becomes the
        // FAB menu, bottom navigation and search listener, and it is handed to the included
        // binding.
        if ((dirty & 0x820L) != 0L) {
            this.appBar.a(controlViewModel);
            this.appbarBinding.setViewmodel(controlViewModel);
            this.fabMenu.setOnFABMenuSelectedListener(controlViewModel);
            this.bottomNav.setOnItemSelectedListener(controlViewModel);
            this.searchView.setOnSearchViewListener(controlViewModel);
            this.toolbar.setMinScale(toolbarMinScale);
        }
        // While refreshing, the overlay is visible, clickable and focusable and the fab, bottom
        // navigation and toolbar are disabled; otherwise the reverse.
        if ((dirty & 0x830L) != 0L) {
            this.refreshOverlay.setClickable(refreshing);
            this.refreshOverlay.setFocusable(refreshing);
            this.refreshOverlay.setVisibility(overlayVisibility);
            this.fab.setEnabled(notRefreshing);
            this.bottomNav.setEnabled(notRefreshing);
            this.toolbar.setEnabled(notRefreshing);
        }
        // One-time setup on full invalidation only: accessibility hint, FAB icon, FAB-to-menu link
        // and the listener that feeds navigation selection back through attrChangeListener;
        // setViewmodel does not set 0x800, so swapping the view model does not repeat it.
        if ((0x800L & dirty) != 0L) {
            ImageButton fab2 = this.fab;
            ViewAccessibility.setHint(fab2, fab2.getResources().getString(R.string.tab_control_menu_hint));
            FloatingActionButton fab3 = this.fab;
            Drawable fabIcon = g.a_2.b(fab3.getContext(), R.drawable.ic_fab_srvctrl);
            // The FAB keeps its current image when the drawable lookup returns null.
            if (fabIcon != null) {
                fab3.setImageDrawable(fabIcon);
            }
            ViewAdapters.bindFabMenu(this.fabMenu, this.fab);
            BottomNavigationViewEx bottomNavigationViewEx2 = this.bottomNav;
            InverseBindingListener attrChangeListener = this.attrChangeListener;
            d_2.l(bottomNavigationViewEx2, "v");
            d_2.l(attrChangeListener, "attrChange");
            NavAttrListener navAttrListener = new NavAttrListener(bottomNavigationViewEx2, attrChangeListener);
            bottomNavigationViewEx2.listeners.add(navAttrListener);
        }
        if ((dirty & 0xc25L) != 0L) {
            FABRevealMenu fabMenu = this.fabMenu;
            d_2.l(fabMenu, "view");
            // The menu receives a copy of the list; a null list leaves the menu's current items
            // unchanged.
            if (menuItems != null) {
                fabMenu.setMenuItems(new ArrayList<>(menuItems));
            }
        }
        if ((dirty & 0x865L) != 0L) {
            AppCompatImageView statusIcon = this.statusIcon;
            Integer tint = iconColor;
            d_2.l(statusIcon, "view");
            if (tint != null) {
                tint.intValue();
                q0.e_2.a(statusIcon, ColorStateList.valueOf(tint));
            }
        }
        if ((0x8a5L & dirty) != 0L) {
            ViewAdapters.setImageRes(this.statusIcon, statusIconRes);
        }
        if ((0x925L & dirty) != 0L) {
            BottomNavigationViewEx bottomNav = this.bottomNav;
            d_2.l(bottomNav, "view");
            // Null nav items leave the current items in place.
            if (bottomMenuList != null) {
                bottomNav.setItems(bottomMenuList);
            }
        }
        // Pushes the checked item from state to the view; attrChangeListener carries the user's
        // selection the other way.
        if ((dirty & 0xa25L) != 0L) {
            this.bottomNav.setCheckedItem(bottomMenuItem);
        }
        if (progressMask != 0L) {
            ViewAdapters.setVisible(this.progress, progressVisible);
        }
        if (serverMask != 0L) {
            this.toolbar.setLogo(toolbarLogo);
            this.toolbar.setTitle(title);
        }
        // The included binding is flushed on every pass, even when none of this binding's own bits
        // were set.
        this.appbarBinding.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding's flags or the included binding have
        // anything left to bind.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.appbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: the single 0x800 bit is in every first-stage and
            // view-update mask, so every block runs on the next pass.
            this.dirtyFlags = 2048L;
        }
        this.appbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * i selects the source and i2 the property, with 0 meaning the whole object; for the control
     * state, ids 4, 5, 29, 38 and 44 map to bits 0x40, 0x80, 0x100, 0x200 and 0x400. Returning
     * false leaves the change unscheduled.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        boolean z;
        if (i == 0) {
            BindingSource bindingSource = (BindingSource) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                z = true;
            } else {
                z = false;
            }
            return z;
        } else if (i == 1) {
            t_2 serverLiveData = (t_2) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                z = true;
            } else {
                z = false;
            }
            return z;
        } else if (i == 2) {
            ControlViewModel.ControlState controlState = (ControlViewModel.ControlState) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            } else if (i2 == 4) {
                synchronized (this) {
                    this.dirtyFlags |= 0x40L;
                }
                return true;
            } else if (i2 == 5) {
                synchronized (this) {
                    this.dirtyFlags |= 0x80L;
                }
                return true;
            } else if (i2 == 29) {
                synchronized (this) {
                    this.dirtyFlags |= 0x100L;
                }
                return true;
            } else if (i2 == 38) {
                synchronized (this) {
                    this.dirtyFlags |= 0x200L;
                }
                return true;
            } else if (i2 != 44) {
                return false;
            } else {
                synchronized (this) {
                    this.dirtyFlags |= 0x400L;
                }
                return true;
            }
        } else if (i == 3) {
            ActivityControlAppbarBinding activityControlAppbarBinding = (ActivityControlAppbarBinding) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
            }
            return false;
        } else if (i != 4) {
            return false;
        } else {
            ObservableValue observableValue = (ObservableValue) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Forwards the owner so the included binding's LiveData observers follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 55 is accepted, the same id setViewmodel announces through
        // notifyPropertyChanged; any other id returns false.
        if (55 != i) {
            return false;
        }
        setViewmodel((ControlViewModel) obj);
        return true;
    }

    @Override
    public void setViewmodel(ControlViewModel controlViewModel) {
        this.viewModel = controlViewModel;
        synchronized (this) {
            // Bit 0x20 is in every first-stage mask, so a new view model recomputes all values and
            // re-registers every observer, but the one-time 0x800 setup does not run again.
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
}
