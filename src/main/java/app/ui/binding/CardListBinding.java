/*
 * Binds a PlayerViewModel to a screen with a floating action button and its reveal menu, a
 * progress indicator, two lists, a card and two view stubs. setVariable, invalidateAll and the
 * loadState LiveData callback only set bits in dirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under a lock and updates only the views that each set bit
 * affects. It finishes by flushing any inflated stub bindings.
 */
package app.ui.binding;

import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import androidx.appcompat.widget.TooltipCompat;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import java.util.List;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.ui.layout.LinearLayoutManagerOptions;
import app.livedata.StateLiveData;
import app.ui.settings.PlayerViewModel;
import app.ui.recycler.RecyclerBindingAdapter;
import ru.renrilin.gscp.R;
import app.serverconfig.ViewBindingsKt;

public final class CardListBinding extends FabMenuScreenBinding {
    /**
     * Places these views by id in the 13-slot bindings array: the stubs at 1 and 2, and the app
     * bar, collapsing layout, toolbar and scroll view at 9 to 12.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stabAppBarContentFull, 1);
        sViewsWithIds.put(R.id.stabAppBarContentSimple, 2);
        sViewsWithIds.put(R.id.appBar, 9);
        sViewsWithIds.put(R.id.collapsing, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.nscroll, 12);
    }
    @NonNull
    public final CardView card;
    /**
     * Bit 1 is a loadState change, bit 2 a new view model and bit 4 a full invalidation. The
     * constructor's invalidateAll replaces the starting -1 with 4.
     */
    public long dirtyFlags = -1L;
    public ItemClickHandler itemClickHandler;
    public CardListBinding(@NonNull View root, @NonNull DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 13, null, sViewsWithIds));
    }
    private CardListBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 6, 8, 7, 4, 5 and 11 fill the base class's view fields, and the stubs at 1 and 2
        // are wrapped in ViewStubProxy.
        super(component, root, (FloatingActionButton)bindings[6], (FABRevealMenu)bindings[8], (CircularProgressIndicator)bindings[7], (RecyclerView)bindings[4], (RecyclerView)bindings[5], new ViewStubProxy((ViewStub)bindings[1]), new ViewStubProxy((ViewStub)bindings[2]), (Toolbar)bindings[11]);
        AppBarLayout appBar = (AppBarLayout)bindings[9];
        CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout)bindings[10];
        NestedScrollView nestedScroll = (NestedScrollView)bindings[12];
        this.fab.setTag(null);
        this.fabMenu.setTag(null);
        ((CoordinatorLayout)bindings[0]).setTag(null);
        this.card = (CardView)bindings[3];
        this.card.setTag(null);
        this.progressIndicator.setTag(null);
        this.recyclerView.setTag(null);
        this.sideRecyclerView.setTag(null);
        this.loadingStub.setContainingBinding(this);
        this.emptyStub.setContainingBinding(this);
        root.setTag(R.id.dataBinding, this);
        // Called last, once every view field is set, so the first pass also runs the one-time
        // setup under bit 4.
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set while the views are being updated are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean loadState = false;
        List menuItems = null;
        ItemAdapter<?> mainAdapter = null;
        ItemAdapter<?> sideAdapter = null;
        PlayerViewModel viewModel = this.viewModel;
        boolean fabClickable = false;
        int emptyVisibility = 0;
        int cardVisibility = 0;
        ItemClickHandler clickHandler = null;
        // Mask 7 is any change; mask 6 is everything except a lone loadState change. A new view
        // model (bit 2) recomputes both the adapters and the load state, while a loadState update
        // (bit 1) only rereads the LiveData.
        if ((dirtyFlags & 7L) != 0L) {
            if ((dirtyFlags & 6L) != 0L) {
                // With no view model, the menu items, adapters and click handler stay null and are
                // passed on to the views as null.
                if (viewModel != null) {
                    menuItems = viewModel.menuItems;
                    mainAdapter = viewModel.mainAdapter;
                    sideAdapter = viewModel.sideAdapter;
                    clickHandler = this.itemClickHandler;
                    if (clickHandler == null) {
                        clickHandler = new ItemClickHandler();
                        this.itemClickHandler = clickHandler;
                    }

                    clickHandler.viewModel = viewModel;
                }

                // A null menu list is not counted as empty, so only an empty list hides the fab (8
                // is View.GONE, 0 is View.VISIBLE).
                boolean empty = menuItems != null ? menuItems.isEmpty() : false;
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= empty ? 16L : 8L;
                }

                // A null main adapter counts as zero items, which hides the card.
                int count = mainAdapter != null ? mainAdapter.getAdapterItemCount() : 0;
                emptyVisibility = empty ? 8 : 0;
                boolean hasItems = count > 0;
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= hasItems ? 64L : 32L;
                }

                cardVisibility = hasItems ? 0 : 8;
            }

            StateLiveData<PlayerViewModel.LoadState> stateData = viewModel != null ? viewModel.loadState : null;
            // Index 0 here is the localFieldId that onFieldChange switches on.
            updateLiveDataRegistration(0, stateData);
            Object state = stateData != null ? stateData.getValue() : null;
            // While the state is LOADING, the indicator shows and the fab ignores taps; any other
            // state, or null, reverses both.
            loadState = state == PlayerViewModel.LoadState.LOADING;
            fabClickable = state != PlayerViewModel.LoadState.LOADING;
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.fab.setClickable(fabClickable);
            ViewBindingsKt.setLoadingState(this.progressIndicator, loadState);
        }

        if ((dirtyFlags & 6L) != 0L) {
            this.fab.setVisibility(emptyVisibility);
            this.fabMenu.setOnFABMenuSelectedListener(clickHandler);
            ViewBindingsKt.bindMenuItems(this.fabMenu, menuItems);
            this.card.setVisibility(cardVisibility);
            RecyclerBindingAdapter.setAdapter(this.recyclerView, mainAdapter);
            RecyclerBindingAdapter.setAdapter(this.sideRecyclerView, sideAdapter);
            ViewStubProxy loadingStub = this.loadingStub;
            // Only an inflated stub has a binding to pass the view model to, under the same id 64
            // that setVariable uses.
            if (loadingStub.isInflated()) {
                loadingStub.getBinding().setVariable(64, viewModel);
            }

            ViewStubProxy emptyStub = this.emptyStub;
            if (emptyStub.isInflated()) {
                emptyStub.getBinding().setVariable(64, viewModel);
            }
        }

        // Only invalidateAll sets bit 4, so this setup runs on the first pass and after each full
        // invalidation, not on model or state changes.
        if ((dirtyFlags & 4L) != 0L) {
            View fabView = this.fab;
            TooltipCompat.setTooltipText(fabView, fabView.getResources().getString(R.string.playerinfo_actions));
            ViewBindingsKt.bindFabToMenu(this.fabMenu, this.fab);
            this.recyclerView.setHasFixedSize(true);
            RecyclerView list = this.recyclerView;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "view");
            list.setItemAnimator(null);
            RecyclerView layoutTarget = this.recyclerView;
            Context context = getRoot().getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            RecyclerBindingAdapter.setLayoutManager(layoutTarget, new LinearLayoutManagerOptions(context, 1, false, true));
            this.sideRecyclerView.setHasFixedSize(true);
            RecyclerView sideList = this.sideRecyclerView;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sideList, "view");
            sideList.setItemAnimator(null);
        }

        // Runs on every pass, whatever the bits, so inflated stub layouts update together with
        // this one.
        ViewDataBinding loadingBinding = this.loadingStub.getBinding();
        if (loadingBinding != null) {
            loadingBinding.executePendingBindings();
        }

        ViewDataBinding emptyBinding = this.emptyStub.getBinding();
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the bits, because 4 alone passes every mask that
            // executeBindings checks.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                StateLiveData stateData = (StateLiveData)object;
                return this.onFlagChanged(fieldId);
            default:
                return false;
        }
    }

    /**
     * fieldId 0 is the LiveData's value change; it sets bit 1 so only the load-state views rebind.
     * Other ids return false.
     */
    private boolean onFlagChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 64 returns false and leaves the bits unchanged.
        if (64 == variableId) {
            this.viewModel = (PlayerViewModel)variable;
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            notifyPropertyChanged(64);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Forwards menu selections to the view model. executeBindings installs it only when a view
     * model exists, sets viewModel first and reuses one instance across passes.
     */
    public static final class ItemClickHandler implements OnFABMenuSelectedListener {
        public PlayerViewModel viewModel;

        public ItemClickHandler() {
        }

        @Override
        public final void onMenuItemSelected(View view, int position) {
            this.viewModel.onMenuItemSelected(view, position);
        }
    }
}
