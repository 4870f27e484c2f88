/*
 * Binds a ServerDetailVM to the server control screen: app bar title and status logo, avatar icon
 * and tint, FAB reveal menu, bottom navigation, search view, progress bar and a toolbar overlay.
 * Changes arrive through setVariable, through onFieldChange for the three observed LiveData values
 * and the observed state object, or through invalidateAll, and each one sets a bit in dirtyFlags.
 * executeBindings takes and clears those bits under the lock, re-reads only the values whose bits
 * are set, pushes them to the views and then runs the included content binding. A selection in the
 * bottom navigation is written back into the state through AttrChangeListener.
 */
package app.ui.binding;

import androidx.core.content.ContextCompat;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.widget.ImageViewCompat;

import androidx.appcompat.widget.TooltipCompat;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.ViewDataBinding;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import java.util.List;

import app.livedata.StateLiveData;
import app.server2.ServerColor;
import app.server2.ServerStatus;
import app.server5.Server;
import app.server5.ServerConfig;
import app.server5.ServerInfo;
import app.serverconfig.ViewBindingsKt;
import app.ui.settings.ServerDetailVM;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.shared.views.AutoScaleToolbar;
import ru.renrilin.shared.views.BottomNavigationViewEx;

public final class ControlAppbarBinding extends AbstractControlAppbarBinding {

    /**
     * Holds one include, filled in by the static block, so that mapBindings can create the
     * included content binding at slot 11.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(15);
    /**
     * Tells mapBindings which id-only views go in slots 12 to 14; those views have no binding
     * logic of their own.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Called by an item listener of the bottom navigation during a full invalidate.
     */
    public AttrChangeListener checkedItemListener = new AttrChangeListener(this);

    /**
     * The view model last added to appBarLayout as an offset listener, kept so it can be removed
     * before a new one is added; otherwise a replaced view model would keep receiving offsets.
     */
    private ServerDetailVM registeredOffsetListener;

    /**
     * Pending bits, guarded by this: 0x1 stateData, 0x2 serverData, 0x4 whole state object, 0x8
     * included binding, 0x10 actionState, 0x20 view model, 0x40 to 0x400 single state properties,
     * 0x800 full invalidate; bits from 0x1000 up are only added inside executeBindings from values
     * it computes.
     */
    public long dirtyFlags;

    public ControlAppbarBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Maps 15 slots from the inflated tree, using the include and id tables that the static
        // block fills before any instance exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds));
    }

    private ControlAppbarBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (AppBarLayout) bindings[1],
                (ActivityControlContentBinding) bindings[11],
                (View) bindings[7],
                (FloatingActionButton) bindings[8],
                (FABRevealMenu) bindings[10],
                (AppCompatImageView) bindings[3],
                (BottomNavigationViewEx) bindings[9],
                (LinearProgressIndicator) bindings[6],
                (SimpleSearchView) bindings[5],
                (StateLayout) bindings[0],
                (AutoScaleToolbar) bindings[4],
                (CollapsingToolbarLayout) bindings[2]);
        // Links the included content binding to this one as its container.
        setContainedBinding(this.includedLayout);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[7]).setTag(null);
        ((android.view.View) bindings[12]).setTag(null);
        ((android.view.View) bindings[8]).setTag(null);
        ((android.view.View) bindings[10]).setTag(null);
        ((android.view.View) bindings[3]).setTag(null);
        ((android.view.View) bindings[9]).setTag(null);
        ((android.view.View) bindings[13]).setTag(null);
        ((android.view.View) bindings[6]).setTag(null);
        ((android.view.View) bindings[5]).setTag(null);
        ((android.view.View) bindings[14]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        ((android.view.View) bindings[4]).setTag(null);
        ((android.view.View) bindings[2]).setTag(null);
        // The root is tagged with this binding, then invalidateAll schedules a first full pass
        // with 0x800 so every view gets its initial state.
        setRootTag(root);
        invalidateAll();
    }

    public ControlAppbarBinding(Object bindings, View root,
                                AppBarLayout appBarLayout,
                                ActivityControlContentBinding includedLayout,
                                View toolbarContainer, FloatingActionButton fabButton,
                                FABRevealMenu fabRevealMenu, AppCompatImageView avatarImage,
                                BottomNavigationViewEx bottomNavigation,
                                LinearProgressIndicator progressIndicator,
                                SimpleSearchView searchView, StateLayout stateLayout,
                                AutoScaleToolbar autoScaleToolbar,
                                CollapsingToolbarLayout collapsingToolbar) {
        super(bindings, root, appBarLayout, includedLayout, toolbarContainer, fabButton, fabRevealMenu, avatarImage,
                bottomNavigation, progressIndicator, searchView, stateLayout, autoScaleToolbar, collapsingToolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registrations made in executeBindings: 0 stateData, 1 serverData,
        // 2 the state object, 4 actionState; 3 is the included binding. A handler returns true
        // only for field ids it knows, which tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0: {
                LiveData stateData = (LiveData) object;
                return onChangeTitleState(fieldId);
            }
            case 1: {
                MutableLiveData serverData = (MutableLiveData) object;
                return onChangeDetailsState(fieldId);
            }
            case 2: {
                ServerDetailVM.ServerState state = (ServerDetailVM.ServerState) object;
                return onChangeMenuState(fieldId);
            }
            case 3: {
                ActivityControlContentBinding included = (ActivityControlContentBinding) object;
                return onChangeToolbarState(fieldId);
            }
            case 4: {
                StateLiveData actionState = (StateLiveData) object;
                // Field id 0 means the LiveData value itself changed; bit 0x10 makes
                // executeBindings re-read the action state.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
        }

        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        // The included binding gets the same owner, so its LiveData observers start and stop with
        // this screen.
        super.setLifecycleOwner(owner);
        includedLayout.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int var, Object data) {
        boolean found = true;
        switch (var) {
            case 64:
                // Id 64 is the only variable taken here. Its bit 0x20 is in every
                // view-model-dependent mask, so a new view model refreshes all derived values and
                // re-attaches the listeners.
                viewModel = (ServerDetailVM) data;
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                notifyPropertyChanged(64);
                requestRebind();
                break;
            default:
                // Any other id returns false, so the caller knows the variable is not used here.
                found = false;
        }
        return found;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them. 0x800 is contained in every mask that
            // executeBindings tests on the incoming bits, so one pass rebinds everything,
            // including the one-time setup that only 0x800 triggers.
            dirtyFlags = 0x800L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included binding counts as well, since executeBindings ends by
        // running it.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are copied and cleared under the lock, so a change reported while the views are
            // being updated lands in a fresh set and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ServerDetailVM viewModel = this.viewModel;
        float minScale = 0.0F;
        List menuItems;
        Server serverData;
        int hasStatus;
        boolean overlayActive;
        boolean loadingAction;
        int overlayVisibility;
        int checkedItem;
        boolean controlsEnabled;
        String title;
        ServerStatus serverStatus;
        List<BottomNavigationViewEx.NavItem> navItems;
        Integer icon;
        int tintColor;
        // Values are computed only when some bit other than 0x8 is set; otherwise they keep the
        // defaults in the else branch, and each setter below is guarded by a mask that then
        // misses, so it is skipped.
        if ((0xff7L & dirtyFlags) != 0L) {
            // 0xfe5 covers stateData, the state object, the view model, the five state property
            // bits and full invalidate. Example: only state property 5 changes, so
            // onChangeMenuState sets 0x40, and 0x40 & 0x865 is nonzero, so the tint is read. The
            // icon, nav item, menu and checked-index masks all miss 0x40, so those views are left
            // alone.
            if ((0xfe5L & dirtyFlags) != 0L) {
                LiveData stateData;
                if (viewModel != null) {
                    stateData = viewModel.stateData;
                } else {
                    stateData = null;
                }
                // Re-registering slot 0 on each pass moves the observer to the current view
                // model's LiveData, or drops it when the view model is null.
                updateLiveDataRegistration(0, stateData);
                ServerDetailVM.ServerState state;
                if (stateData != null) {
                    state = (ServerDetailVM.ServerState) stateData.getValue();
                } else {
                    state = null;
                }
                // The state object is observed too, so its property changes reach
                // onChangeMenuState under slot 2.
                updateRegistration(2, state);
                // Each state value is read only when its own property bit or a broader bit (0x1,
                // 0x4, 0x20, 0x800) is set: icon 0x80, nav items 0x100, tint 0x40, menu items
                // 0x400, checked index 0x200.
                if ((dirtyFlags & 0x8a5L) != 0L && state != null) {
                    icon = (Integer) state.getIcon();
                } else {
                    icon = null;
                }
                if ((dirtyFlags & 0x925L) != 0L && state != null) {
                    navItems = state.getNavItems();
                } else {
                    navItems = null;
                }
                if ((dirtyFlags & 0x865L) != 0L && state != null) {
                    tintColor = ((Number) state.getTintColor()).intValue();
                } else {
                    tintColor = 0;
                }
                if ((dirtyFlags & 0xc25L) != 0L && state != null) {
                    menuItems = (List) state.getMenuItems();
                } else {
                    menuItems = null;
                }
                if ((dirtyFlags & 0xa25L) != 0L && state != null) {
                    checkedItem = ((Number) state.getCheckedIndex()).intValue();
                } else {
                    checkedItem = 0;
                }
            } else {
                checkedItem = 0;
                icon = null;
                menuItems = null;
                navItems = null;
                tintColor = 0;
            }
            // The dim scale depends only on the view model, so only 0x20 or 0x800 recompute it;
            // with no view model the toolbar is not dimmed and the scale is 1.0.
            long dimDirty = dirtyFlags & 0x820L;
            if (dimDirty != 0L) {
                boolean dimmed;
                if (viewModel != null) {
                    dimmed = viewModel.dimmed;
                } else {
                    dimmed = false;
                }
                if (dimDirty != 0L) {
                    dirtyFlags |= dimmed ? 131072L : 65536L;
                }
                if (dimmed) {
                    minScale = 0.7F;
                } else {
                    minScale = 1.0F;
                }
            }
            // Server bits are 0x2 for new serverData, 0x20 for a new view model and 0x800 for full
            // invalidate.
            long serverDirty = dirtyFlags & 0x822L;
            if (serverDirty != 0L) {
                LiveData serverLiveData;
                if (viewModel != null) {
                    serverLiveData = viewModel.serverData;
                } else {
                    serverLiveData = null;
                }
                updateLiveDataRegistration(1, serverLiveData);
                if (serverLiveData != null) {
                    serverData = (Server) serverLiveData.getValue();
                } else {
                    serverData = null;
                }
                ServerInfo info;
                if (serverData != null) {
                    info = serverData.getInfo();
                } else {
                    info = null;
                }
                String serverTitle;
                if (info != null) {
                    serverTitle = info.getTitle();
                    serverStatus = info.getStatus();
                } else {
                    serverTitle = null;
                    serverStatus = null;
                }
                // A title gets a leading space, e.g. "Alpha" becomes " Alpha"; a missing title
                // stays null.
                title = serverTitle != null ? " " + serverTitle : null;
                if (serverStatus != null) {
                    hasStatus = 1;
                } else {
                    hasStatus = 0;
                }
                // 0x2000 asks for the status logo to be built below; 0x1000 records that there is
                // no status.
                if (serverDirty != 0L) {
                    if (hasStatus != 0) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                title = null;
                serverData = null;
                hasStatus = 0;
                serverStatus = null;
            }
            // Action bits are 0x10 for new actionState, 0x20 for a new view model and 0x800 for
            // full invalidate.
            long actionDirty = dirtyFlags & 0x830L;
            if (actionDirty != 0L) {
                StateLiveData<ServerDetailVM.ActionState> actionState;
                if (viewModel != null) {
                    actionState = viewModel.actionState;
                } else {
                    actionState = null;
                }
                updateLiveDataRegistration(4, actionState);
                Object action;
                if (actionState != null) {
                    action = actionState.getValue();
                } else {
                    action = null;
                }
                // Only SHOW counts as idle. Any other value, including null when there is no view
                // model, activates the overlay and disables the controls; e.g. LOADING_ACTION
                // gives an active overlay, disabled controls and loading true.
                ServerDetailVM.ActionState shown = ServerDetailVM.ActionState.SHOW;
                if (action != shown) {
                    overlayActive = true;
                } else {
                    overlayActive = false;
                }
                loadingAction = action == ServerDetailVM.ActionState.LOADING_ACTION;
                controlsEnabled = action == shown;
                if (actionDirty != 0L) {
                    dirtyFlags |= overlayActive ? 32768L : 16384L;
                }
                // View.VISIBLE (0) while the overlay is active, View.GONE (8) otherwise.
                overlayVisibility = overlayActive ? 0 : 8;
            } else {
                overlayVisibility = 0;
                controlsEnabled = false;
                loadingAction = false;
                overlayActive = false;
            }
        } else {
            // No relevant bit was set: every value takes a default, and the guarded setters below
            // are skipped.
            overlayVisibility = 0;
            controlsEnabled = false;
            loadingAction = false;
            icon = null;
            minScale = 0.0F;
            menuItems = null;
            serverStatus = null;
            navItems = null;
            tintColor = 0;
            serverData = null;
            hasStatus = 0;
            overlayActive = false;
            title = null;
            checkedItem = 0;
        }
        StatusView.CircleStatusDrawable logo;
        // Builds the status logo only when the server reports a status; the ring uses the status
        // colour resource and the server's configured colour, each 0 when missing.
        if ((dirtyFlags & 0x2000L) != 0L) {
            ServerConfig config;
            if (serverData != null) {
                config = serverData.getConfig();
            } else {
                config = null;
            }
            Context context = getRoot().getContext();
            int statusColor = serverStatus != null ? ContextCompat.getColor(context, serverStatus.getColorRes()) : 0;
            ServerColor serverColor;
            if (config != null) {
                serverColor = config.getColor();
            } else {
                serverColor = null;
            }
            int resolvedColor = serverColor != null ? serverColor.resolveColor(context) : 0;
            logo = new StatusView.CircleStatusDrawable(context, statusColor, resolvedColor, 0.65F, 16);
        } else {
            logo = null;
        }
        // Kept for the final step, which pushes the logo and title only when a server bit was set.
        long serverFlags = 0x822L & dirtyFlags;
        // The status logo is only shown when the server reports a status.
        if (serverFlags == 0L || hasStatus == 0) {
            logo = null;
        }
        // Runs when the view model is set or on full invalidate. The earlier view model is removed
        // as offset listener before the new one is added. The same object then goes to the
        // included binding and becomes the listener of the FAB menu, the bottom navigation and the
        // search view; the toolbar's minimum scale follows the dim state.
        if ((0x820L & dirtyFlags) != 0L) {
            if (registeredOffsetListener != null) {
                appBarLayout.removeOnOffsetChangedListener(registeredOffsetListener);
            }
            appBarLayout.addOnOffsetChangedListener(viewModel);
            registeredOffsetListener = viewModel;
            includedLayout.setViewModel(viewModel);
            fabRevealMenu.setOnFABMenuSelectedListener(viewModel);
            bottomNavigation.setOnItemSelectedListener(viewModel);
            searchView.setOnSearchViewListener(viewModel);
            autoScaleToolbar.setMinScale(minScale);
        }
        // The overlay is visible and takes clicks and focus only while active; the FAB, the bottom
        // navigation and the toolbar are enabled only in SHOW, and the progress bar follows
        // LOADING_ACTION.
        if ((0x830L & dirtyFlags) != 0L) {
            toolbarContainer.setClickable(overlayActive);
            toolbarContainer.setFocusable(overlayActive);
            toolbarContainer.setVisibility(overlayVisibility);
            fabButton.setEnabled(controlsEnabled);
            bottomNavigation.setEnabled(controlsEnabled);
            ViewBindingsKt.setLoadingState(progressIndicator, loadingAction);
            autoScaleToolbar.setEnabled(controlsEnabled);
        }
        // One-time setup, done only on full invalidate: FAB tooltip and icon, linking the FAB to
        // the reveal menu, and a bottom navigation listener that passes each selection through
        // checkedItemListener into the state and returns true.
        if ((0x800L & dirtyFlags) != 0L) {
            View fabView = fabButton;
            TooltipCompat.setTooltipText(fabView, fabView.getResources().getString(R.string.srvctrl_menu_tooltip));
            FloatingActionButton fab = fabButton;
            Drawable drawable = AppCompatResources.getDrawable(fab.getContext(), R.drawable.ic_fab_srvctrl);
            // A missing drawable leaves the FAB's current image in place.
            if (drawable != null) {
                fab.setImageDrawable(drawable);
            }
            ViewBindingsKt.bindFabToMenu(fabRevealMenu, fabButton);
            BottomNavigationViewEx navigationView = bottomNavigation;
            AttrChangeListener listener = checkedItemListener;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigationView, "v");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "attrChange");
            navigationView.getListeners().add(item -> {
                listener.onChange();
                return true;
            });
        }
        if ((dirtyFlags & 0xc25L) != 0L) {
            ViewBindingsKt.bindMenuItems(fabRevealMenu, menuItems);
        }
        if ((dirtyFlags & 0x865L) != 0L) {
            AppCompatImageView avatar = this.avatarImage;
            Integer tint = tintColor;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(avatar, "view");
            if (tint != null) {
                tint.intValue();
                ImageViewCompat.setImageTintList(avatar, ColorStateList.valueOf(tint));
            }
        }
        if ((dirtyFlags & 0x8a5L) != 0L) {
            ViewBindingsKt.setImageResourceIfValid(this.avatarImage, icon);
        }
        // A null list, as when there is no state, keeps whatever items are already shown.
        if ((dirtyFlags & 0x925L) != 0L) {
            BottomNavigationViewEx navigationView = bottomNavigation;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigationView, "view");
            if (navItems != null) {
                navigationView.setItems(navItems);
            }
        }
        if ((dirtyFlags & 0xa25L) != 0L) {
            bottomNavigation.setCheckedItem(checkedItem);
        }
        // The logo and title are passed together, even when null, whenever a server bit was set.
        if (serverFlags != 0L) {
            autoScaleToolbar.setLogo(logo);
            autoScaleToolbar.setTitle(title);
        }
        // The included binding runs last, after it has received the view model above.
        executeBindingsOn(includedLayout);
    }

    /**
     * Slot 0 (stateData): field id 0 means a new state value, and 0x1 makes every state-derived
     * value be re-read.
     */
    public final boolean onChangeTitleState(int changed) {
        if (changed == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 (serverData): a new server value sets 0x2, refreshing the title and the logo.
     */
    public final boolean onChangeDetailsState(int changed) {
        if (changed == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 (the state object): id 0 means the whole object changed (0x4). Ids 5, 6, 37, 45 and
     * 52 map to the tint, icon, nav item, checked index and menu item bits, so only the matching
     * view is refreshed.
     */
    public final boolean onChangeMenuState(int changed) {
        if (changed == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        } else if (changed == 5) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        } else if (changed == 6) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        } else if (changed == 37) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        } else if (changed == 45) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        } else if (changed == 52) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 (included binding): sets 0x8, which makes hasPendingBindings report true.
     */
    public final boolean onChangeToolbarState(int changed) {
        if (changed == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    static {
        // The app bar layout is included at view index 11.
        String[] layoutNames = {"activity_control_appbar"};
        int[] viewIndexes = {11};
        int[] layoutIds = {R.layout.activity_control_appbar};
        // The first argument 2 names the parent slot of the include, the collapsing toolbar in
        // bindings[2].
        includedLayouts.setIncludes(2, layoutNames, viewIndexes, layoutIds);

        // These three views have ids but no bindings; the numbers are their slots in the 15-entry
        // array, which is why the constructor clears tags at 12 to 14.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.coordinatorLayout, 12);
        viewsWithIds.put(R.id.primaryContainerView, 13);
        viewsWithIds.put(R.id.secondaryContainerView, 14);
    }

    /**
     * Delegates to the framework's mapBindings, which walks the view tree and fills an array of
     * numBindings slots.
     */
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    // Public so that DataBinderMapperImpl can link the included binding to this one.
    @Override
    public void setContainedBinding(ViewDataBinding included) {
        super.setContainedBinding(included);
    }

    // The name DataBinderMapperImpl reads the view ids under.
    public static final SparseIntArray VIEWS_WITH_IDS = viewsWithIds;
}
