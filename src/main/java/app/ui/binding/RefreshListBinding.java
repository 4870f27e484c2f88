/*
 * Binds a BaseViewModel2 to a swipe-refresh list: a RecyclerView inside a SwipeUpRefreshLayout
 * inside a StateLayout. The model's uiState LiveData and the UiState it holds are observed as
 * local fields 0 and 1. Their changes set dirty bits that executeBindings maps onto the layout's
 * refreshing and enabled flags, while setting a new model swaps the adapter and the retry
 * listener. Data also flows back: swipeRefreshCallback writes the layout's refreshing state into
 * the UiState, and refreshData, the RefreshController.Listener callback, asks the model to reload.
 */
package app.ui.binding;

import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FastScrollAdapter;
import app.ui.layout.LinearLayoutManagerOptions;
import app.livedata.StateLiveData;
import app.ui.recycler.RecyclerBindingAdapter;
import app.refresh.RefreshController;
import app.server4.BaseViewModel2;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public final class RefreshListBinding extends ListScreenBinding implements RefreshController.Listener {

    // Writes the refreshing state of the layout back into the view model.
    public final InverseBindingListener swipeRefreshCallback = new InverseBindingListener() {
        // Stops silently when no model, LiveData or state value is bound, and the layout's change
        // is then not recorded.
        public final void onChange() {
            ListScreenBinding binding = RefreshListBinding.this;
            boolean isRefreshing = SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.isRefreshing(binding.refreshLayout);
            BaseViewModel2 vm = binding.viewModel;
            if (vm != null) {
                LiveData stateData = vm.uiState;
                if (stateData != null) {
                    BaseViewModel2.UiState state = (BaseViewModel2.UiState) stateData.getValue();
                    if (state != null) {
                        state.setRefreshing(isRefreshing);
                    }
                }
            }
        }
    };

    // Each bit marks a binding expression that has to be evaluated again.
    public long dirtyFlags = -1L;

    /**
     * Created once with this binding as its listener, and installed on the refresh layout during
     * each full bind.
     */
    public final RefreshController refreshListener;

    public RefreshListBinding(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    /**
     * Expects three views from mapBindings: the StateLayout as root at index 0, then the refresh
     * layout, then the RecyclerView.
     */
    private RefreshListBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (RecyclerView) bindings[2], (SwipeUpRefreshLayout) bindings[1], (StateLayout) bindings[0]);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.stateLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Assigned before invalidateAll, so the full bind that installs it on the refresh layout
        // finds it set.
        this.refreshListener = new RefreshController(this);
        invalidateAll();
    }

    @Override
    public final void refreshData() {
        BaseViewModel2 vm = this.viewModel;
        if (vm != null) {
            vm.reload();
        }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit map: 1 is the uiState LiveData, 2 a replaced UiState, 4 a new model, 8 and 0x10
        // UiState field ids 60 and 43, and 0x20 a full invalidation.
        BaseViewModel2 vm = this.viewModel;
        boolean refreshing;
        boolean enabled;
        FastScrollAdapter adapter;
        if ((0x3fL & dirty) != 0L) {
            LiveData stateData;
            if (vm != null) {
                stateData = vm.uiState;
            } else {
                stateData = null;
            }
            updateLiveDataRegistration(0, stateData);
            BaseViewModel2.UiState state;
            if (stateData != null) {
                state = (BaseViewModel2.UiState) stateData.getValue();
            } else {
                state = null;
            }
            updateRegistration(1, state);
            // Refreshing follows bit 0x10 and enabled follows bit 8, so each UiState field change
            // updates only its own flag. A missing state reads as false for both.
            if ((dirty & 0x37L) != 0L && state != null) {
                refreshing = (Boolean) state.getRefreshing();
            } else {
                refreshing = false;
            }
            if ((dirty & 0x2fL) != 0L && state != null) {
                enabled = (Boolean) state.getRefreshEnabled();
            } else {
                enabled = false;
            }
            // The adapter is read again only when a new model is set or everything is invalidated.
            adapter = (dirty & 0x24L) != 0L && vm != null ? vm.adapter : null;
        } else {
            adapter = null;
            refreshing = false;
            enabled = false;
        }
        if ((0x24L & dirty) != 0L) {
            // The model doubles as the StateLayout's retry listener, so swapping models swaps
            // both.
            RecyclerBindingAdapter.setAdapter(this.recyclerView, adapter);
            this.stateLayout.setOnRetryClickListener(vm);
        }
        // One-time setup on full invalidation: a linear layout manager, fixed size, the refresh
        // listener and the hook that feeds swipeRefreshCallback.
        if ((0x20L & dirty) != 0L) {
            RecyclerBindingAdapter.setLayoutManager(this.recyclerView, LinearLayoutManagerOptions.create(getRoot().getContext()));
            this.recyclerView.setHasFixedSize(true);
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
            SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.bindAttrChange(this.refreshLayout, this.swipeRefreshCallback);
        }
        if ((dirty & 0x2fL) != 0L) {
            this.refreshLayout.setEnabled(enabled);
        }
        if ((dirty & 0x37L) != 0L) {
            this.refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 satisfies every mask in executeBindings, so a full invalidation rebinds the
            // adapter, the layout setup and both refresh flags.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 1 is the UiState. Id 0 marks it replaced, ids 60 and 43 set the enabled and
        // refreshing bits, and other ids or fields are ignored.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                BaseViewModel2.UiState refreshState = (BaseViewModel2.UiState) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                } else if (fieldId == 60) {
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                    }
                    return true;
                } else if (fieldId != 43) {
                    return false;
                } else {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                    return true;
                }
            }
            return false;
        }
        // Local field 0 is the uiState LiveData; its value changes go to onStateChanged.
        StateLiveData liveData = (StateLiveData) object;
        return onStateChanged(fieldId);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 64 is bound; the value must be a BaseViewModel2.
        if (64 != variableId) {
            return false;
        }
        this.viewModel = (BaseViewModel2) value;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(64);
        requestRebind();
        return true;
    }

    public final boolean onStateChanged(int fieldId) {
        // Only field id 0 counts; it sets bit 1, so the next pass reads the LiveData's current
        // value again.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
