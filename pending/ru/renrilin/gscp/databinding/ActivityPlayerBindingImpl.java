/*
 * Binds the player screen's views to a PlayerViewModel: an included app-bar layout, a collapsing
 * toolbar, a FAB with a reveal menu, a card and two recycler views. Setting the view model or
 * invalidating sets bits in dirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits, rebinds only the groups they mark, and always ends by flushing the included
 * app-bar binding. Changes reported by the app-bar binding come in through onFieldChange, and menu
 * clicks go back to the view model through one reused PlayerMenuListener.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import fb.PlayerState;

import gb.ClickHandler;

import gi.MenuItem;

import a0.ViewAdapters;

import h6.ListBindingAdapters;
import h6.ViewAccessibility;

import viewmodels.PlayerViewModel;

import java.util.ArrayList;
import java.util.List;

import ru.renrilin.gscp.R;

import ua.MenuClickListener;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {

    /**
     * Eleven binding slots; slot 1, the collapsing toolbar, hosts the included app-bar layout, so
     * mapBindings creates its child binding in slot 7.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);
    static {
        String[] layoutNames = new String[] {"activity_player_appbar"};
        int[] includeIndexes = new int[] {7};
        int[] includeLayoutIds = new int[] {R.layout.activity_player_appbar};
        INCLUDES.layouts[1] = layoutNames;
        INCLUDES.indexes[1] = includeIndexes;
        INCLUDES.layoutIds[1] = includeLayoutIds;
    }
    /**
     * Views that carry plain ids rather than binding tags are mapped to slots 8 to 10, which the
     * private constructor casts to the app bar, toolbar and scroll view.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.appBar, 8);
        VIEW_IDS.put(R.id.toolbar, 9);
        VIEW_IDS.put(R.id.nscroll, 10);
    }


    public final CardView cardView;


    /**
     * Created on the first bind that has a view model and then reused; each later rebind only
     * repoints its viewModel.
     */
    public PlayerMenuListener menuListener;

    /**
     * Bits: 0x1 means the app-bar binding changed, 0x2 the view model was set, 0x4 a full
     * invalidate. It starts as -1, but the constructor's invalidateAll replaces that with 4.
     */
    public long dirtyFlags = -1;


    public ActivityPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private ActivityPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the app-bar binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[8]
                , (ActivityPlayerAppbarBinding) bindings[7]
                , (CollapsingToolbarLayout) bindings[1]
                , (FloatingActionButton) bindings[5]
                , (FABRevealMenu) bindings[6]
                , (NestedScrollView) bindings[10]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[4]
                , (Toolbar) bindings[9]
        );


        // Registers the included binding as a child of this one.
        setContainedBinding(this.appbarBinding);
        // Clears the binding tags the layout left on these views; only the root keeps a tag, and
        // that tag points back to this binding.
        this.collapsingToolbar.setTag(null);
        this.fab.setTag(null);
        this.fabMenu.setTag(null);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);

        this.cardView = (CardView) bindings[2];
        this.cardView.setTag(null);
        this.recyclerView.setTag(null);
        this.playlistView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first complete bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x4 is set, yet it passes both the 0x6 mask and the 0x4 mask in
            // executeBindings, so every view is bound again, including the one-time setup.
            dirtyFlags = 4;
        }
        appbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A rebind pending in the included binding also counts, since executeBindings flushes it
        // at the end.
        if (appbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 55 is the id of the "viewmodel" variable
        if (55 == variableId) {
            setViewmodel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(PlayerViewModel Viewmodel) {
        // Only 0x2 is set, so the next pass rebinds the view-model views but skips the one-time
        // setup gated on 0x4.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppbar((ActivityPlayerAppbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppbar(ActivityPlayerAppbarBinding Appbar, int fieldId) {
        // Field id 0 is a whole-object change. It sets 0x1, which no block in executeBindings
        // tests, so such a pass only reaches the final flush of the app-bar binding.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being set raises a new bit and another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        final PlayerViewModel viewmodel = this.mViewmodel;

        final PlayerState playerState;

        final ClickHandler<MenuItem> menuHandler;

        final List<MenuItem> menuItems;

        PlayerMenuListener viewmodelMenuClickAndroidxDatabindingViewBinderMenuClickListener = null;


        int viewmodelPlayerStateItemCount = 0;

        int viewmodelMenuItemsIsEmptyViewViewGoneViewVisible = 0;

        int viewmodelPlayerStateItemCountLessThan1ViewGoneViewVisible = 0;

        boolean viewmodelPlayerStateItemCountGreaterThan0 = false;

        boolean viewmodelMenuItemsIsEmpty = false;

        // Example: after setViewmodel the flags are 0x2. Since 0x2 & 0x6 is nonzero, values are
        // read here; since 0x2 & 0x4 is zero, the fixed setup below is skipped.
        if ((dirtyFlags & 0x6L) != 0) {


                if (viewmodel != null) {

                    playerState = viewmodel.playerState;

                    menuHandler = viewmodel.menuClickHandler;

                    menuItems = viewmodel.menuItems;

                        viewmodelMenuClickAndroidxDatabindingViewBinderMenuClickListener = menuListener;
                    // The listener is created once and kept; it is repointed to the current view
                    // model before it is set on the menu.
                    if (viewmodelMenuClickAndroidxDatabindingViewBinderMenuClickListener == null) {
                        viewmodelMenuClickAndroidxDatabindingViewBinderMenuClickListener = new PlayerMenuListener();
                        menuListener = viewmodelMenuClickAndroidxDatabindingViewBinderMenuClickListener;
                    }
                    viewmodelMenuClickAndroidxDatabindingViewBinderMenuClickListener.viewModel = viewmodel;
                }
                else {

                    // With a null view model the listener local stays null, so the menu's listener
                    // is set to null below.
                    playerState = null;

                    menuHandler = null;

                    menuItems = null;
                }


                if (playerState != null) {

                    viewmodelPlayerStateItemCount = playerState.itemCount;
                }


                // A null list leaves the empty flag false, so the FAB stays visible; only a
                // present, empty list hides it.
                if (menuItems != null) {

                    viewmodelMenuItemsIsEmpty = menuItems.isEmpty();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewmodelMenuItemsIsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // A null state leaves the count at 0, so the card is hidden; for example,
                // itemCount 3 shows the card and 0 hides it.
                viewmodelPlayerStateItemCountGreaterThan0 = (viewmodelPlayerStateItemCount) > (0);



                viewmodelMenuItemsIsEmptyViewViewGoneViewVisible = viewmodelMenuItemsIsEmpty ? View.GONE : View.VISIBLE;

            if((dirtyFlags & 0x6L) != 0) {
                if(viewmodelPlayerStateItemCountGreaterThan0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                viewmodelPlayerStateItemCountLessThan1ViewGoneViewVisible = viewmodelPlayerStateItemCountGreaterThan0 ? View.VISIBLE : View.GONE;
        }
        else {

            playerState = null;

            menuHandler = null;

            menuItems = null;
        }




        if ((dirtyFlags & 0x6L) != 0) {

                this.appbarBinding.setViewmodel(viewmodel);

                this.fab.setVisibility(viewmodelMenuItemsIsEmptyViewViewGoneViewVisible);

                this.fabMenu.setOnFABMenuSelectedListener(viewmodelMenuClickAndroidxDatabindingViewBinderMenuClickListener);

                // When the list is null the menu keeps whatever items it had; otherwise it gets a
                // new ArrayList built from the view model's list.
                if (menuItems != null) {
                    this.fabMenu.setMenuItems(new ArrayList<>(menuItems));
                }

                this.cardView.setVisibility(viewmodelPlayerStateItemCountLessThan1ViewGoneViewVisible);

                ListBindingAdapters.bind(this.recyclerView, playerState);

                ListBindingAdapters.bind(this.playlistView, menuHandler);
        }
        // Done only on a full invalidate: the FAB's content description, linking the menu to the
        // FAB, and fixed-size recycler views with no item animator.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewAccessibility.setContentDescription(this.fab, this.fab.getResources().getString(2131822757));

            ViewAdapters.linkViews(this.fabMenu, this.fab);

            this.recyclerView.setHasFixedSize(true);

            this.recyclerView.setItemAnimator(null);

            this.playlistView.setHasFixedSize(true);

            this.playlistView.setItemAnimator(null);
        }

        // Runs on every pass, so a change reported only by the app bar (0x1) is still applied.
        appbarBinding.executePendingBindings();
    }

    public static class PlayerMenuListener implements MenuClickListener{
        public PlayerViewModel viewModel;
        @Override
        public void onItemClick(View arg0, int arg1){
            // Forwards the clicked view and index to the view model assigned during the last
            // rebind.
            this.viewModel.onItemClick(arg0, arg1);
        }
    }
}
