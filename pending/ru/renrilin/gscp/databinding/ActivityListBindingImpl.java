/*
 * Binds a ListViewModel to the list screen: toolbar subtitle, state layout, swipe-refresh layout,
 * list and floating action button. Observed changes arrive in onFieldChange, which ORs one bit
 * into mDirtyFlags. setViewmodel and invalidateAll set their own bits and request a rebind.
 * executeBindings later takes and clears the bits and reapplies only the view properties whose
 * mask they touch. The refresh listener carries the swipe state the other way, into the current
 * ListState. Inside this class mDirtyFlags is read and written only under synchronized(this),
 * apart from its initializer.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import bindings.DimensionAdapters;
import handlers.ClickHandler;
import recycler.RecyclerViewAdapters;
import utils.DimensionUtils;
import viewmodels.ListViewModel;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.ShadowViewCompat;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

import livedata.ObservableValue;
import livedata.ViewModelLiveData;

public class ActivityListBindingImpl extends ActivityListBinding  {

    /**
     * Gives the two views that have no binding expressions the fixed slots 6 and 7 in the array
     * that mapBindings fills; the other slots come from the views' binding tags.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.shadowView, 6);
        sViewIds.put(R.id.appBar, 7);
    }
    // views
    public final FrameLayout rootLayout;

    public ActivityListBindingImpl(final DataBindingComponent bindingComponent,
                                   final View root) {
        // Asks mapBindings for an 8-slot array, indexes 0 to 7, one for each view that the private
        // constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }
    private ActivityListBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 3 is the number of observed slots: 0 for stateValue, 1 for the ListState it holds and 2
        // for statusValue, matching the ids used in executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[7]
            , (FloatingActionButton) bindings[5]
            , (RecyclerView) bindings[4]
            , (SwipeUpRefreshLayout) bindings[3]
            , (ShadowViewCompat) bindings[6]
            , (StateLayout) bindings[2]
            , (Toolbar) bindings[1]
            );
        // Clears the tags that mapBindings used to find each view. The root instead gets this
        // binding under the separate key R.id.dataBinding, so the two tags never clash.
        this.fab.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.stateLayout.setTag(null);
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets mDirtyFlags to 0x100, a bit that every mask in executeBindings includes, so the
        // first pass applies every property and also runs the one-time 0x100 setup.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits under the lock, so a change reported while views are being
        // updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListViewModel viewmodel = mViewmodel;
        String viewmodelStateValueSubtitle = null;
        ObservableValue<ListViewModel.Status> viewmodelStatusValue = null;
        LiveData viewmodelStateValue = null;
        boolean viewmodelStateValueShowPadding = false;
        int recyclerViewIntMarginPadding = 0;
        boolean swipeRefreshBooleanEnabled = false;
        ClickHandler viewmodelClickHandler = null;
        ListViewModel.ListState viewmodelStateValue1 = null;
        boolean viewmodelStatusValueIsShow = false;
        boolean swipeRefreshBooleanRefreshing = false;
        ListViewModel.Status viewmodelStatusValue1 = null;

        // Incoming bits are 0x1 for a new LiveData value, 0x2 for the ListState, 0x4 for status,
        // 0x8 for a new view model, 0x10 to 0x80 for single ListState fields and 0x100 for a full
        // invalidate. Example: 0x12b is 0x100, 0x20, 0x8, 0x2 and 0x1, so the subtitle is redone
        // for any of those but not for a status-only change.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x1fb is every input bit except the status bit 0x4, so a status-only change skips
            // reading and re-registering the state.
            if ((dirtyFlags & 0x1fbL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.stateValue
                    viewmodelStateValue = viewmodel.stateValue;
                }
                // Registers slot 0 again on each pass through this block, so the binding follows
                // whichever LiveData the current view model holds; with a null view model, null is
                // passed.
                updateLiveDataRegistration(0, viewmodelStateValue);

                if (viewmodelStateValue != null) {
                    // read viewmodel.stateValue.getValue()
                    viewmodelStateValue1 = (ListViewModel.ListState) viewmodelStateValue.getValue();
                }
                // Slot 1 observes the ListState object itself, so field changes inside it reach
                // onChangeViewmodelStateValueD.
                updateRegistration(1, viewmodelStateValue1);

                // With no ListState the subtitle stays null, and the toolbar gets a null subtitle.
                if ((dirtyFlags & 0x12bL) != 0 && viewmodelStateValue1 != null) {
                    // read viewmodel.stateValue.subtitle
                    viewmodelStateValueSubtitle = (String) viewmodelStateValue1.subtitle.getValue(ListViewModel.ListState.INSTANCE[0]);
                }
                if ((dirtyFlags & 0x11bL) != 0) {

                    if (viewmodelStateValue1 != null) {
                        // read viewmodel.stateValue.showPadding
                        viewmodelStateValueShowPadding = (Boolean) viewmodelStateValue1.showPadding.getValue(ListViewModel.ListState.INSTANCE[2]);
                    }
                    if ((dirtyFlags & 0x11bL) != 0) {
                        if (viewmodelStateValueShowPadding) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                    // Top and bottom padding become the dpToPx result for 4.0f when showPadding is
                    // true, otherwise 0. With a null ListState showPadding stays false, so the
                    // padding is 0.
                    recyclerViewIntMarginPadding = viewmodelStateValueShowPadding ? DimensionUtils.dpToPx(getRoot().getContext(), 4.0f) : 0;
                }
                // Refreshing and enabled default to false when there is no ListState. That clears
                // the refresh indicator and disables swiping.
                if ((dirtyFlags & 0x18bL) != 0 && viewmodelStateValue1 != null) {
                    // read viewmodel.stateValue.refreshing
                    swipeRefreshBooleanRefreshing = (Boolean) viewmodelStateValue1.refreshing.getValue(ListViewModel.ListState.INSTANCE[1]);
                }
                if ((dirtyFlags & 0x14bL) != 0 && viewmodelStateValue1 != null) {
                    // read viewmodel.stateValue.enabled
                    swipeRefreshBooleanEnabled = (Boolean) viewmodelStateValue1.enabled.getValue(ListViewModel.ListState.INSTANCE[3]);
                }
            }
            // The click handler and the listeners are plain view-model fields. They are read only
            // for a new view model (0x8) or a full invalidate (0x100), never on LiveData changes.
            if ((dirtyFlags & 0x108L) != 0 && viewmodel != null) {
                // read viewmodel.clickHandler
                viewmodelClickHandler = viewmodel.clickHandler;
            }
            if ((dirtyFlags & 0x10cL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.statusValue
                    viewmodelStatusValue = viewmodel.statusValue;
                }
                // Slot 2 observes statusValue. A status change sets only bit 0x4, so just the fab
                // block below reruns.
                updateLiveDataRegistration(2, viewmodelStatusValue);

                if (viewmodelStatusValue != null) {
                    // read viewmodel.statusValue.getValue()
                    viewmodelStatusValue1 = viewmodelStatusValue.getValue();
                }

                // read viewmodel.statusValue.getValue() == Status.SHOW
                viewmodelStatusValueIsShow = viewmodelStatusValue1 == ListViewModel.Status.SHOW;
                if ((dirtyFlags & 0x10cL) != 0) {
                    if (viewmodelStatusValueIsShow) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
        }
        // the fab is visible for a shown or an empty list
        boolean fabVisible = (dirtyFlags & 0x800L) != 0 && viewmodelStatusValue1 == ListViewModel.Status.EMPTY;
        // A zero statusFlags leaves the fab untouched. Trace: EMPTY makes isShow false, sets 0x800
        // and fabVisible true, so show(); SHOW sets fabVisible true one step later; any other
        // status, or null, gives hide().
        long statusFlags = dirtyFlags & 0x10cL;
        if (statusFlags != 0) {
            if (viewmodelStatusValueIsShow) {
                fabVisible = true;
            }
        }
        else {
            fabVisible = false;
        }

        // The view model itself is handed over as the click, long-click, refresh and retry
        // listener, so its type must implement each of those interfaces. The list adapter call
        // receives the click handler.
        if ((dirtyFlags & 0x108L) != 0) {
            this.fab.setOnClickListener(viewmodel);
            this.fab.setOnLongClickListener(viewmodel);
            RecyclerViewAdapters.setAdapter(this.recyclerView, viewmodelClickHandler);
            this.swipeRefresh.setOnRefreshListener(viewmodel);
            this.stateLayout.setOnRetryClickListener(viewmodel);
        }
        if (statusFlags != 0) {
            FloatingActionButton fab = this.fab;
            Boolean visible = fabVisible;
            if (visible != null) {
                if (visible) {
                    fab.show();
                }
                else {
                    fab.hide();
                }
            }
        }
        // Each call keeps the left and right padding and the other vertical edge. The first call
        // sets the top and the second sets the bottom, so both end up equal to the computed value.
        if ((dirtyFlags & 0x11bL) != 0) {
            float listPadding = recyclerViewIntMarginPadding;
            this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), (int) listPadding,
                    this.recyclerView.getPaddingRight(), this.recyclerView.getPaddingBottom());
            this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), this.recyclerView.getPaddingTop(),
                    this.recyclerView.getPaddingRight(), (int) listPadding);
        }
        // Only invalidateAll sets 0x100, so the fixed-size flag and the inverse refresh listener
        // are installed once per full invalidate, not on every change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.recyclerView.setHasFixedSize(true);
            SwipeUpRefreshLayout.SwipeUpRefreshBindings.setRefreshListener(this.swipeRefresh, refreshListener);
        }
        if ((dirtyFlags & 0x14bL) != 0) {
            this.swipeRefresh.setEnabled(swipeRefreshBooleanEnabled);
        }
        if ((dirtyFlags & 0x18bL) != 0) {
            this.swipeRefresh.setRefreshing(swipeRefreshBooleanRefreshing);
        }
        if ((dirtyFlags & 0x12bL) != 0) {
            this.toolbar.setSubtitle(viewmodelStateValueSubtitle);
        }
    }
    /**
     * Reverse direction of the refresh binding: when the layout reports a change, this reads the
     * swipe state from the view and hands it to the current ListState. A null view model, LiveData
     * or ListState drops the event.
     */
    public InverseBindingListener refreshListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean swipeRefresh = SwipeUpRefreshLayout.SwipeUpRefreshBindings.isSwipeUp(ActivityListBindingImpl.this.swipeRefresh);
            ListViewModel viewModel = ActivityListBindingImpl.this.mViewmodel;
            if (viewModel != null) {
                LiveData stateValue = viewModel.stateValue;
                if (stateValue != null) {
                    ListViewModel.ListState state = (ListViewModel.ListState) stateValue.getValue();
                    if (state != null) {
                        state.onSwipeRefresh(swipeRefresh);
                    }
                }
            }
        }
    }
    ;
    /**
     * Reports pending work while any bit is still set, including bits added after the last
     * executeBindings took its copy.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: earlier bits can be dropped because 0x100 alone already
            // reaches every property.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelStateValue((ViewModelLiveData) object, fieldId);
            case 1 :
                return onChangeViewmodelStateValueD((ListViewModel.ListState) object, fieldId);
            case 2 :
                return onChangeViewmodelStatusValue((ObservableValue) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelStateValue(ViewModelLiveData ViewmodelStateValue, int fieldId) {
        // fieldId 0 marks a new value (0x1), which reruns the whole state block. fieldId 20 sets
        // 0x10, which among the property masks only the padding mask 0x11b holds.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStateValueD(ListViewModel.ListState viewmodelStateValueD, int fieldId) {
        // Maps each field to one bit: 49 to 0x20 (subtitle, 0x12b), 50 to 0x40 (enabled, 0x14b),
        // 35 to 0x80 (refreshing, 0x18b), 20 to 0x10 (padding, 0x11b). fieldId 0 sets 0x2, which
        // every state mask holds. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStatusValue(ObservableValue ViewmodelStatusValue, int fieldId) {
        // Only a whole-value change (fieldId 0) counts for status; it sets 0x4, which only the
        // 0x10c masks contain.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setViewmodel(ListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 55 is the id of the viewmodel variable
        notifyPropertyChanged(55);
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewmodel((ListViewModel) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Starts as -1, every bit set, before the constructor body runs; invalidateAll in the
     * constructor then replaces it with 0x100.
     */
    public long mDirtyFlags = -1L;
}
