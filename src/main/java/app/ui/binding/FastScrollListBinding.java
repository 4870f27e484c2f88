/*
 * Binds a BaseViewModel2 to a fast-scroll RecyclerView, a SwipeUpRefreshLayout and a StateLayout.
 * Three sources set dirty bits: the view model variable, the uiState LiveData (observer slot 0)
 * and the UiState object it holds (observer slot 1). executeBindings takes and clears those bits
 * under the lock, re-registers both observers and applies only the view updates whose masks match.
 * A swipe reaches refreshData through the RefreshController, and refreshListener copies the
 * layout's refreshing state back into the UiState.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.refresh.RefreshController;
import app.server4.BaseViewModel2;
import app.ui.FastScrollAdapter;
import app.ui.layout.LinearLayoutManagerOptions;
import app.ui.recycler.RecyclerBindingAdapter;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;
import app.livedata.LoaderViewModel;

/**
 * Binds a BaseViewModel2 to a fast-scroll list with swipe refresh and a state layout. It also acts
 * as the RefreshController listener that reloads data.
 */
public final class FastScrollListBinding extends ServerListPageBinding implements RefreshController.Listener {
    // views && Listeners
    public final RefreshController listAdapterListener;
    /**
     * Runs onRefresh_Runtime each time the refresh layout reports an attribute change; it is
     * attached during the one-time setup in executeBindings.
     */
    public final InverseBindingListener refreshListener = this::onRefresh_Runtime;
    // Dirty flag
    public long dirtyFlags = -1L;

    /**
     * Entry constructor: mapBindings collects the three tagged views into slots 0 to 2, which the
     * private constructor casts in the order state layout, refresh layout, recycler view.
     */
    public FastScrollListBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, null));
    }

    private FastScrollListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FastScrollRecyclerView) bindings[2], (SwipeUpRefreshLayout) bindings[1], (StateLayout) bindings[0]);

        // Each tag is cleared once its view is held in a field, and the root is tagged with this
        // binding instead.
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        stateLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // It is built before invalidateAll(), so the listener exists when the one-time setup attaches it.
        listAdapterListener = new RefreshController(this);
        // invalidateAll() sets only the initial-bind bit 0x20, which every mask in executeBindings
        // contains, so the first pass binds every view.
        invalidateAll();
    }

    /**
     * Listener callback of the RefreshController built in the constructor; with no view model
     * bound, the reload request is dropped.
     */
    @Override
    public final void refreshData() {
        BaseViewModel2 vm = viewModel;
        if (vm != null) {
            vm.reload();
        }
    }

    /**
     * Rebinds the variables in the UI whose values have changed.
     */
    @Override
    protected void executeBindings() {
        // Bits: 0x1 uiState LiveData value changed, 0x2 UiState changed as a whole, 0x4 view model
        // set, 0x8 UiState property 60, 0x10 UiState property 43, 0x20 initial bind.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BaseViewModel2 vm = this.viewModel;
        boolean refreshing;
        boolean refreshEnabled;
        FastScrollAdapter adapter;

        // Example: UiState property 43 fires and sets 0x10, which matches 0x3f and 0x37 but not
        // 0x2f or 0x24, so the pass re-registers the observers and only setRefreshing runs.
        if ((dirtyFlags & 0x3fL) != 0L) {
            LiveData uiStateLiveData;
            if (vm != null) {
                uiStateLiveData = vm.uiState;
            } else {
                uiStateLiveData = null;
            }
            // Registering again on every pass moves observation to the current view model's
            // LiveData and UiState; a null source leaves that slot with nothing to observe.
            updateLiveDataRegistration(0, uiStateLiveData);
            BaseViewModel2.UiState state;
            if (uiStateLiveData != null) {
                state = (BaseViewModel2.UiState) uiStateLiveData.getValue();
            } else {
                state = null;
            }
            updateRegistration(1, state);

            if ((dirtyFlags & 0x37L) != 0L && state != null) {
                // With no UiState the refreshing value falls back to false.
                refreshing = (Boolean) state.getRefreshing();
            } else {
                refreshing = false;
            }

            if ((dirtyFlags & 0x2fL) != 0L && state != null) {
                refreshEnabled = (Boolean) state.getRefreshEnabled();
            } else {
                refreshEnabled = false;
            }

            // The adapter is fetched only when the view model changed or on the initial bind,
            // matching the block that applies it.
            adapter = (dirtyFlags & 0x24L) != 0L && vm != null ? vm.adapter : null;
        } else {
            adapter = null;
            refreshing = false;
            refreshEnabled = false;
        }

        if ((dirtyFlags & 0x24L) != 0L) {
            RecyclerBindingAdapter.setAdapter(this.recyclerView, adapter);
            // The view model itself serves as the retry click handler.
            this.stateLayout.setOnRetryClickListener(vm);
        }
        // One-time setup: the refresh layout's OnRefreshListener is listAdapterListener, so a
        // swipe goes through the RefreshController rather than straight to the view model.
        if ((dirtyFlags & 0x20L) != 0L) {
            RecyclerBindingAdapter.setLayoutManager(this.recyclerView, LinearLayoutManagerOptions.create(getRoot().getContext()));
            this.recyclerView.setHasFixedSize(true);
            this.refreshLayout.setOnRefreshListener(this.listAdapterListener);
            SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.bindAttrChange(this.refreshLayout, this.refreshListener);
        }
        // Property 60 and whole-state changes update only the enabled flag.
        if ((dirtyFlags & 0x2fL) != 0L) {
            this.refreshLayout.setEnabled(refreshEnabled);
        }
        if ((dirtyFlags & 0x37L) != 0L) {
            this.refreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Reports a pending rebind while any dirty bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; any pending bits it drops lose nothing, because 0x20 is
            // part of every mask.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the uiState LiveData, slot 1 the UiState; for the UiState, field id 0 marks
        // 0x2, 60 marks 0x8 (refresh enabled) and 43 marks 0x10 (refreshing). Any other id returns
        // false, which reports no change.
        switch (localFieldId) {
            case 0:
                LiveData modelState = (LiveData) object;
                return onChangeModelState(fieldId);
            case 1:
                BaseViewModel2.UiState state = (BaseViewModel2.UiState) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                } else if (fieldId == 60) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                } else {
                    if (fieldId != 43) {
                        return false;
                    }
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 64 returns false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 64 is the id of the view model variable
        if (64 == variableId) {
            this.viewModel = (BaseViewModel2) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(64);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Handles the LiveData in slot 0; only field id 0, a new value, marks 0x1.
     */
    public final boolean onChangeModelState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    // Writes the refreshing state of the layout back into the view model
    private void onRefresh_Runtime() {
        // The layout's state is read first; the write is skipped at the first null among view
        // model, LiveData and UiState.
        boolean refreshIsRefreshing = SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.isRefreshing(refreshLayout);
        BaseViewModel2 vm = viewModel;
        if (vm != null) {
            LiveData uiStateLiveData = vm.uiState;
            if (uiStateLiveData != null) {
                BaseViewModel2.UiState state = (BaseViewModel2.UiState) uiStateLiveData.getValue();
                if (state != null) {
                    state.setRefreshing(refreshIsRefreshing);
                }
            }
        }
    }
}
