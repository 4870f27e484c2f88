/*
 * Binds a pull-to-refresh list, a StateLayout holding a SwipeUpRefreshLayout and a fast-scroll
 * recycler, to a SwipeListViewModel. The model's state LiveData is observed at index 0 and the
 * state object it holds at index 1, so a new state value, a property change on the state or a new
 * model each set their own flag bit, and executeBindings rewrites only the views whose mask
 * includes those bits. The model also serves as refresh and retry listener, and
 * SwipeRefreshListener writes the layout's refreshing state back into the model's state.
 */
package app.ui.binding;

import androidx.lifecycle.LiveData;
import android.view.View;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.server4.SwipeListViewModel;
import content.ContentAdapter;
import app.ui.layout.LinearLayoutManagerOptions;
import app.ui.recycler.RecyclerBindingAdapter;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;
import app.livedata.StateLiveData;

public final class SwipeListBinding extends SwipeListBindingBase {
    /**
     * Inverse-binding listener created once in the constructor and attached on a full rebind.
     */
    public SwipeRefreshListener swipeRefreshAttrChanged;
    /**
     * Bits: 1 state LiveData value, 2 state object changed, 4 new model, 8 state property id 60,
     * 16 state property id 43, 32 full rebind.
     */
    public long mDirtyFlags;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean mViewModelStateisRefreshing;
        boolean mViewModelStateisRefreshEnabled;
        ContentAdapter contentAdapter;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SwipeListViewModel viewModel = this.mViewModel;
        // 63 is all six bits, so the state registrations are refreshed on any pass.
        if ((dirtyFlags & 63L) != 0L) {
            LiveData liveable;
            if (viewModel != null) {
                liveable = viewModel.state;
            } else {
                liveable = null;
            }
            // Observes the state LiveData at index 0 and, below, the SwipeListState it holds at
            // index 1; each call replaces what was registered there before, so switching models or
            // states moves the observers.
            updateLiveDataRegistration(0, liveable);
            SwipeListViewModel.SwipeListState swipeListState;
            if (liveable != null) {
                swipeListState = (SwipeListViewModel.SwipeListState) liveable.getValue();
            } else {
                swipeListState = null;
            }
            updateRegistration(1, swipeListState);
            // 55 is 32+16+4+2+1 and leaves out bit 8, so a change to property 60 does not reread
            // the refreshing flag; a null state gives false.
            if ((dirtyFlags & 55L) != 0L && swipeListState != null) {
                mViewModelStateisRefreshing = (Boolean) swipeListState.getRefreshing();
            } else {
                mViewModelStateisRefreshing = false;
            }
            // 47 is 32+8+4+2+1 and leaves out bit 16, so property 43 does not touch the enabled
            // flag. For example bit 8 alone gives 8 & 47 = 8 and the enabled flag is reread, while
            // 8 & 55 = 0.
            if ((dirtyFlags & 47L) != 0L && swipeListState != null) {
                mViewModelStateisRefreshEnabled = (Boolean) swipeListState.getRefreshEnabled();
            } else {
                mViewModelStateisRefreshEnabled = false;
            }
            // 36 is 32+4, so the adapter is read only for a new model or a full rebind.
            if ((dirtyFlags & 36L) != 0L && viewModel != null) {
                contentAdapter = viewModel.contentAdapter;
            } else {
                contentAdapter = null;
            }
        } else {
            mViewModelStateisRefreshEnabled = false;
            mViewModelStateisRefreshing = false;
            contentAdapter = null;
        }
        if ((36L & dirtyFlags) != 0L) {
            RecyclerBindingAdapter.setAdapter(this.recyclerView, contentAdapter);
            // The model is installed as refresh and retry listener; with no model bound, null is
            // passed instead.
            this.swipeRefresh.setOnRefreshListener(viewModel);
            this.stateLayout.setOnRetryClickListener(viewModel);
        }
        // Layout manager, fixed size and the inverse-binding hook are set only on full rebinds.
        if ((dirtyFlags & 32L) != 0L) {
            RecyclerBindingAdapter.setLayoutManager(this.recyclerView, LinearLayoutManagerOptions.create(getRoot().getContext()));
            this.recyclerView.setHasFixedSize(true);
            // Attaches swipeRefreshAttrChanged to the refresh layout through its binding helper.
            SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.bindAttrChange(this.swipeRefresh, this.swipeRefreshAttrChanged);
        }
        if ((47L & dirtyFlags) != 0) {
            this.swipeRefresh.setEnabled(mViewModelStateisRefreshEnabled);
        }
        if ((dirtyFlags & 55) != 0) {
            this.swipeRefresh.setRefreshing(mViewModelStateisRefreshing);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone passes every mask above, so every view is written.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Index 0 is the state LiveData and index 1 the SwipeListState; other indexes ask for
        // nothing.
        switch (i) {
            case 0:
                LiveData stateLiveData = (LiveData) obj;
                return changeViewModelState(i2);
            case 1:
                return changeViewModelStateSwipeListState((SwipeListViewModel.SwipeListState) obj, i2);
            default:
                return false;
        }
    }

    private boolean changeViewModelStateSwipeListState(SwipeListViewModel.SwipeListState obj, int i) {
        // Field id 0 marks the whole state as changed (bit 2); ids 60 and 43 set bits 8 and 16,
        // which the masks route to the enabled and refreshing flags respectively; any other id
        // returns false.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (i == 60) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (i != 43) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
    }

    public final boolean changeViewModelState(int i) {
        // Only field id 0, a new LiveData value, sets bit 1.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 64 is accepted as the model; bit 4 then rebinds the adapter, listeners
        // and both flags.
        if (64 == variableId) {
            this.mViewModel = (SwipeListViewModel) value;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(64);
            requestRebind();
            return true;
        }
        return false;
    }

    public SwipeListBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Three slots and no id map: root, refresh layout and recycler are found through their
        // binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private SwipeListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (FastScrollRecyclerView) bindings[2],
                (SwipeUpRefreshLayout) bindings[1],
                (StateLayout) bindings[0]);
        // Created here because it needs this binding; executeBindings attaches it on the first
        // full pass.
        this.swipeRefreshAttrChanged = new SwipeRefreshListener(this);
        ((android.view.View) bindings[2]).setTag(null);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only stores the views; the private constructor adds the listener, clears tags and starts the
     * first rebind.
     */
    public SwipeListBinding(Object obj, View view, FastScrollRecyclerView recyclerView, SwipeUpRefreshLayout swipeRefresh, StateLayout stateLayout) {
        super(obj, view, recyclerView, swipeRefresh, stateLayout);
    }

    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
