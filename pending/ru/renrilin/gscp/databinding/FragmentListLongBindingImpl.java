/*
 * Binds a ListViewModel to a fast-scroll list, a swipe-up refresh layout and a state layout, with
 * the refreshing flag bound both ways. The listState LiveData is observed as local field 0 and its
 * current ListState as local field 1. Their changes reach onFieldChange, which sets dirty bits,
 * and executeBindings then takes and clears the bits and updates only the affected views. The bits
 * are 1 for the LiveData value, 2 for any ListState change, 4 for a new view model, 8 for
 * ListState field 51, 16 for field 35 and 32 for full invalidation.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import ki.ListViewModel;

import h6.ListBindingAdapters;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

import sg.ListItems;

import ti.BindingSource;

public class FragmentListLongBindingImpl extends FragmentListLongBinding   {
    /**
     * Starts at -1, but the constructor's invalidateAll overwrites it with 32 before any pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentListLongBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentListLongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observed sources; mapBindings yields the state
        // layout at 0, the refresh layout at 1 and the list at 2.
        super(bindingComponent, root, 2, (FastScrollRecyclerView) bindings[2], (SwipeUpRefreshLayout) bindings[1], (StateLayout) bindings[0]);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.stateLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // ru.renrilin.gscp.databinding.FragmentListLongBinding

    public void setViewmodel(ListViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        // 55 is the same id that setVariable routes to this method.
        notifyPropertyChanged(55);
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

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding

    public boolean setVariable(int variableId, Object variable) {
        if (55 != variableId) {
            return false;
        }
        setViewmodel((ListViewModel) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodel((BindingSource) object, fieldId);
            case 1:
                return onChangeViewmodelBindingListstate((ListViewModel.ListState) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewmodel(BindingSource object, int fieldId) {
        // Only fieldId 0 marks bit 1; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps ListState ids to bits: 0 to 2, 51 to 8 and 35 to 16. Any other id returns false and
     * leaves the flags untouched, so that change causes no rebind.
     */
    private boolean onChangeViewmodelBindingListstate(ListViewModel.ListState object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId != 35) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding

    public void executeBindings() {
        long j;
        boolean viewmodelAutoUpdateRequiredGetValue;
        ListViewModel.ListState viewmodelBindingListstate;
        boolean viewmodelBindingListstateIsSwipeEnabledGetValue = false;
        boolean androidDatabindingViewAdapterSwipeRefreshLayoutIsRefreshing = false;
        ListItems viewmodelItems = null;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets changes that arrive mid-pass set
            // bits for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ListViewModel viewmodel = this.mViewmodel;
        // Mask 63 covers every bit, so each pass re-registers both observers: a new view model
        // moves registration 0 to its listState, and a new ListState value moves registration 1 to
        // that object.
        if ((63 & j) != 0) {
            LiveData<ListViewModel.ListState> viewmodelBindingListstateLiveData = (viewmodel != null ? viewmodel.listState : null);
            updateLiveDataRegistration(0, viewmodelBindingListstateLiveData);
            viewmodelBindingListstate = viewmodelBindingListstateLiveData != null ? viewmodelBindingListstateLiveData.getValue() : null;
            updateRegistration(1, viewmodelBindingListstate);
            // Mask 55 is every bit but 8. Example: a field-35 change sets 16, and 16 & 55 = 16, so
            // refreshing is reread; a field-51 change sets 8, and 8 & 55 = 0, so it is not. A null
            // state reads as false.
            if ((55 & j) == 0 || viewmodelBindingListstate == null) {
                viewmodelAutoUpdateRequiredGetValue = false;
            } else {
                viewmodelAutoUpdateRequiredGetValue = ((Boolean) viewmodelBindingListstate.refreshingDelegate.getValue(ListViewModel.ListState.delegatedProperties[0])).booleanValue();
            }
            // Mask 47 is every bit but 16, so a field-51 change (bit 8) rereads swipe enablement
            // and a field-35 change does not.
            if ((47 & j) != 0 && viewmodelBindingListstate != null) {
                viewmodelBindingListstateIsSwipeEnabledGetValue = viewmodelBindingListstate.isSwipeEnabled();
            }
        } else {
            viewmodelAutoUpdateRequiredGetValue = false;
            viewmodelBindingListstate = null;
            viewmodelBindingListstateIsSwipeEnabledGetValue = false;
        }
        // Mask 36 is new view model (4) or full (32); a null view model binds null items and
        // passes null as both listeners.
        if ((36 & j) != 0) {
            if (viewmodel != null) {
                viewmodelItems = viewmodel.items;
            }
            ListBindingAdapters.bindItems(this.recyclerView, viewmodelItems);
            this.swipeRefreshLayout.setOnRefreshListener(viewmodel);
            this.stateLayout.setOnRetryClickListener(viewmodel);
        }
        // Runs only on full invalidation, as on first binding, so the fixed-size hint and the
        // inverse listener are not reapplied on model changes.
        if ((32 & j) != 0) {
            this.recyclerView.setHasFixedSize(true);
            SwipeUpRefreshLayout.SwipeUpRefreshBindings.setRefreshingListener(this.swipeRefreshLayout, this.swipeRefreshListener);
        }
        if ((47 & j) != 0) {
            SwipeUpRefreshLayout swipeUpRefreshLayout = this.swipeRefreshLayout;
            // False when the view model, its LiveData or the state is null, so swiping stays
            // disabled until a state exists.
            swipeUpRefreshLayout.setEnabled(viewmodelBindingListstateIsSwipeEnabledGetValue);
        }
        if ((j & 55) != 0) {
            androidDatabindingViewAdapterSwipeRefreshLayoutIsRefreshing = viewmodelAutoUpdateRequiredGetValue;
            SwipeUpRefreshLayout swipeUpRefreshLayout2 = this.swipeRefreshLayout;
            swipeUpRefreshLayout2.setRefreshing(androidDatabindingViewAdapterSwipeRefreshLayoutIsRefreshing);
        }
    }

    // writes the layout's refreshing state back into the view model's list state
    public InverseBindingListener swipeRefreshListener = new InverseBindingListener() {
        @Override // androidx.databinding.InverseBindingListener
        public void onChange() {
            // Reads the layout's current refreshing flag, then walks the view model, LiveData and
            // current value, doing nothing if any of them is null.
            boolean modelBoolean = SwipeUpRefreshLayout.SwipeUpRefreshBindings.isRefreshing(FragmentListLongBindingImpl.this.swipeRefreshLayout);
            ListViewModel viewmodelVar = FragmentListLongBindingImpl.this.mViewmodel;
            if (viewmodelVar != null) {
                LiveData<ListViewModel.ListState> listStateLiveData = viewmodelVar.listState;
                if (listStateLiveData != null) {
                    ListViewModel.ListState viewmodelBindingListstate = listStateLiveData.getValue();
                    if (viewmodelBindingListstate != null) {
                        viewmodelBindingListstate.setRefreshing(modelBoolean);
                    }
                }
            }
        }
    };
}
