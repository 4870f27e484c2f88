/*
 * Binds a MainlogViewModel to a swipe-refresh layout that holds three checkboxes and two log text
 * views, in both directions. setViewmodel and the observers registered in executeBindings only set
 * bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits, then
 * pushes into the views only the state properties whose masks match. The reverse direction runs
 * through four InverseBindingListener fields, which copy a checkbox's checked flag, or the
 * layout's refreshing flag, back into the current MainlogState. The state LiveData is watched as
 * local field 0 and its current MainlogState value as local field 1.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

import ki.MainlogViewModel;

import ti.StateLiveData;

import u0.BindingAdapters;
import u0.CompoundButtonAdapters;

public class FragmentMainlogBindingImpl extends FragmentMainlogBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Registers the divider under slot 6 of the seven-slot array that mapBindings fills, so
        // the constructor can pass it to the base class even though no expression binds it.
        sViewsWithIds.put(R.id.divider, 6);
    }

    /**
     * Created lazily in executeBindings and then reused; when the viewmodel changes, only its
     * target is swapped.
     */
    public FragmentMainlogBindingImpl.CheckedChangeListener checkedChangeListener;
    /**
     * Runs when the first checkbox is toggled and writes its checked flag into firstChecked of the
     * current state. It uses PROPERTIES[4], the same index executeBindings reads with, so the two
     * must stay paired. It does nothing while there is no viewmodel, no state LiveData or no
     * current state value.
     */
    public InverseBindingListener firstCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = firstCheckBox.isChecked();
            MainlogViewModel viewmodel = FragmentMainlogBindingImpl.this.viewmodel;
            if (viewmodel != null && viewmodel.state != null) {
                MainlogViewModel.MainlogState state = (MainlogViewModel.MainlogState) viewmodel.state.getValue();
                if (state != null) {
                    state.firstChecked.setValue(MainlogViewModel.MainlogState.PROPERTIES[4], checked);
                }
            }
        }
    };
    /**
     * Same as firstCheckListener but for the second checkbox, through secondChecked and
     * PROPERTIES[5], the index executeBindings reads it with.
     */
    public InverseBindingListener secondCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = secondCheckBox.isChecked();
            MainlogViewModel viewmodel = FragmentMainlogBindingImpl.this.viewmodel;
            if (viewmodel != null && viewmodel.state != null) {
                MainlogViewModel.MainlogState state = (MainlogViewModel.MainlogState) viewmodel.state.getValue();
                if (state != null) {
                    state.secondChecked.setValue(MainlogViewModel.MainlogState.PROPERTIES[5], checked);
                }
            }
        }
    };
    /**
     * Same pattern for the third checkbox, through thirdChecked and PROPERTIES[3]. It is the only
     * listener on that checkbox, because executeBindings passes null as its plain change listener.
     */
    public InverseBindingListener thirdCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = thirdCheckBox.isChecked();
            MainlogViewModel viewmodel = FragmentMainlogBindingImpl.this.viewmodel;
            if (viewmodel != null && viewmodel.state != null) {
                MainlogViewModel.MainlogState state = (MainlogViewModel.MainlogState) viewmodel.state.getValue();
                if (state != null) {
                    state.thirdChecked.setValue(MainlogViewModel.MainlogState.PROPERTIES[3], checked);
                }
            }
        }
    };
    /**
     * Copies the layout's refreshing flag into the state by calling refresh instead of setting a
     * property. Like the checkbox listeners, it is skipped while the viewmodel, its state or the
     * state's value is null.
     */
    public InverseBindingListener refreshListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean refreshing = SwipeUpRefreshLayout.SwipeUpRefreshBindings.isRefreshing(swipeRefreshLayout);
            MainlogViewModel viewmodel = FragmentMainlogBindingImpl.this.viewmodel;
            if (viewmodel != null && viewmodel.state != null) {
                MainlogViewModel.MainlogState state = (MainlogViewModel.MainlogState) viewmodel.state.getValue();
                if (state != null) {
                    state.refresh(refreshing);
                }
            }
        }
    };
    /**
     * Pending-change bits, whose all-ones start value is replaced by invalidateAll at the end of
     * the constructor. Going by the setters and handlers: 0x1 is a new LiveData value, 0x2 is the
     * state object notifying as a whole, and 0x4 is a new viewmodel. 0x8, 0x10, 0x20, 0x40, 0x80
     * and 0x100 come from property ids 27, 28, 51, 35, 46 and 48, and 0x200 is a full rebind.
     */
    public long dirtyFlags = -1L;

    public FragmentMainlogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the root and its bound views into a seven-element array, indexes 0
        // to 6, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentMainlogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the state LiveData and its value.
        super(bindingComponent, root, 2, (AppCompatCheckBox) bindings[1], (AppCompatCheckBox) bindings[2], (AppCompatCheckBox) bindings[3],
                (View) bindings[6], (SwipeUpRefreshLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[4]);
        // Clears the tags mapBindings used to locate these views.
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.checkedLogText.setTag(null);
        this.uncheckedLogText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty, so the first rebind fills every view and installs every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask in executeBindings. A full invalidate therefore
            // refreshes all views and also runs the block that only 0x200 enables, which installs
            // the third checkbox and refresh listeners.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 55 is the only variable this binding accepts. Any other id returns false, so the
        // caller can tell the value was not applied.
        if (55 == variableId) {
            setViewmodel((MainlogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(MainlogViewModel viewmodel) {
        this.viewmodel = viewmodel;
        synchronized (this) {
            // 0x4 is in every mask except the 0x200-only block. A new viewmodel therefore rereads
            // all state properties and reattaches the first two checkbox listeners and the refresh
            // listener.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock. A change that arrives during this pass sets
        // fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainlogViewModel viewmodel = this.viewmodel;
        LiveData viewmodelState = null;
        boolean viewmodelStateSecondCheckedGetValue = false;
        String viewmodelStateTextGetValue = null;
        boolean viewmodelStateThirdCheckedGetValue = false;
        boolean viewmodelStateFirstCheckedGetValue = false;
        boolean viewmodelStateEnabledGetValue = false;
        MainlogViewModel.MainlogState viewmodelStateValue = null;
        CheckedChangeListener CheckedChangeListeneraViewModel = null;
        int checkedLogTextVisibility = 0;
        int uncheckedLogTextVisibility = 0;
        boolean viewmodelStateRefreshingGetValue = false;

        // Every mask tested later is a subset of 0x3ff, so when this test fails no view is touched
        // either.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if (viewmodel != null) {
                // read viewmodel.state
                viewmodelState = viewmodel.state;
            }
            // Registering the LiveData under local id 0 routes its later changes through
            // onFieldChange to onChangeViewmodelState; a null LiveData is passed when there is no
            // viewmodel.
            updateLiveDataRegistration(0, viewmodelState);

            if (viewmodelState != null) {
                // read viewmodel.state.getValue()
                viewmodelStateValue = (MainlogViewModel.MainlogState) viewmodelState.getValue();
            }
            // Observes the MainlogState object itself under local id 1, so its property
            // notifications reach onChangeViewmodelStateValue.
            updateRegistration(1, viewmodelStateValue);

            // Example: property id 48 sets 0x100, and of the property masks only 0x307 contains
            // that bit. Only secondChecked is reread and only the second checkbox is updated.
            if ((dirtyFlags & 0x307L) != 0) {
                if (viewmodelStateValue != null) {
                    // read viewmodel.state.getValue().secondChecked
                    viewmodelStateSecondCheckedGetValue = (Boolean) viewmodelStateValue.secondChecked.getValue(MainlogViewModel.MainlogState.PROPERTIES[5]);
                }
            }
            // Id 28 sets 0x10, which among the property masks only this one contains, so the
            // shared log text is rebound without touching the checkboxes.
            if ((dirtyFlags & 0x217L) != 0) {
                if (viewmodelStateValue != null) {
                    // read viewmodel.state.getValue().text
                    viewmodelStateTextGetValue = (String) viewmodelStateValue.text.getValue(MainlogViewModel.MainlogState.PROPERTIES[0]);
                }
            }
            // Id 35 sets 0x40, which among the property masks only this one contains, so only the
            // refreshing indicator is reread.
            if ((dirtyFlags & 0x247L) != 0) {
                if (viewmodelStateValue != null) {
                    // read viewmodel.state.getValue().refreshing
                    viewmodelStateRefreshingGetValue = (Boolean) viewmodelStateValue.refreshing.getValue(MainlogViewModel.MainlogState.PROPERTIES[1]);
                }
            }
            // Id 27 sets 0x8, which rereads thirdChecked. That value also picks which log view is
            // shown: true makes checkedLogText visible (0) and uncheckedLogText gone (8), and
            // false does the reverse. With no state it reads as false, so the unchecked view
            // shows.
            if ((dirtyFlags & 0x20fL) != 0) {
                if (viewmodelStateValue != null) {
                    // read viewmodel.state.getValue().thirdChecked
                    viewmodelStateThirdCheckedGetValue = (Boolean) viewmodelStateValue.thirdChecked.getValue(MainlogViewModel.MainlogState.PROPERTIES[3]);
                }
                if ((dirtyFlags & 0x20fL) != 0) {
                    if (viewmodelStateThirdCheckedGetValue) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }

                // read (viewmodel.state.getValue().thirdChecked) ? (0) : (8)
                checkedLogTextVisibility = ((viewmodelStateThirdCheckedGetValue) ? (0) : (8));
                // read (viewmodel.state.getValue().thirdChecked) ? (8) : (0)
                uncheckedLogTextVisibility = ((viewmodelStateThirdCheckedGetValue) ? (8) : (0));
            }
            // Id 46 sets 0x80, which among the property masks only this one contains, so only the
            // first checkbox is refreshed.
            if ((dirtyFlags & 0x287L) != 0) {
                if (viewmodelStateValue != null) {
                    // read viewmodel.state.getValue().firstChecked
                    viewmodelStateFirstCheckedGetValue = (Boolean) viewmodelStateValue.firstChecked.getValue(MainlogViewModel.MainlogState.PROPERTIES[4]);
                }
            }
            // Id 51 sets 0x20, which among the property masks only this one contains, so only the
            // layout's enabled flag is refreshed.
            if ((dirtyFlags & 0x227L) != 0) {
                if (viewmodelStateValue != null) {
                    // read viewmodel.state.getValue().enabled
                    viewmodelStateEnabledGetValue = (Boolean) viewmodelStateValue.enabled.getValue(MainlogViewModel.MainlogState.PROPERTIES[2]);
                }
            }
            // Only a new viewmodel or a full rebind reaches this block. A null viewmodel leaves
            // the wrapper null, so the second checkbox then gets no plain change listener.
            if (((dirtyFlags & 0x204L) != 0) && (viewmodel != null)) {
                // read viewmodel::onCheckedChanged

                CheckedChangeListeneraViewModel = (checkedChangeListener == null) ? (checkedChangeListener = new CheckedChangeListener()) : checkedChangeListener;

                // Points the reused wrapper at the current viewmodel before it is handed to the
                // second checkbox.
                CheckedChangeListeneraViewModel.value = viewmodel;
            }
        }
        // The view updates reuse the masks of the reads above, so a view is written only when its
        // value was just read. Values stay false or null when there is no state.
        if ((dirtyFlags & 0x287L) != 0) {
            CompoundButtonAdapters.setChecked(this.firstCheckBox, viewmodelStateFirstCheckedGetValue);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // The first checkbox gets the viewmodel itself as its plain change listener, and the
            // second gets the wrapper that forwards to the viewmodel's onCheckedChanged. Each
            // checkbox also gets its inverse listener, and the viewmodel becomes the layout's
            // refresh listener.
            CompoundButtonAdapters.setCheckedListener(this.firstCheckBox, viewmodel, firstCheckListener);
            CompoundButtonAdapters.setCheckedListener(this.secondCheckBox, CheckedChangeListeneraViewModel, secondCheckListener);
            this.swipeRefreshLayout.setOnRefreshListener(viewmodel);
        }
        if ((dirtyFlags & 0x307L) != 0) {
            CompoundButtonAdapters.setChecked(this.secondCheckBox, viewmodelStateSecondCheckedGetValue);
        }
        if ((dirtyFlags & 0x20fL) != 0) {
            CompoundButtonAdapters.setChecked(this.thirdCheckBox, viewmodelStateThirdCheckedGetValue);
            this.checkedLogText.setVisibility(checkedLogTextVisibility);
            this.uncheckedLogText.setVisibility(uncheckedLogTextVisibility);
        }
        // Runs only on a full rebind, because these two listeners depend on no variable.
        if ((dirtyFlags & 0x200L) != 0) {
            CompoundButtonAdapters.setCheckedListener(this.thirdCheckBox, null, thirdCheckListener);
            SwipeUpRefreshLayout.SwipeUpRefreshBindings.setRefreshListener(this.swipeRefreshLayout, refreshListener);
        }
        if ((dirtyFlags & 0x227L) != 0) {
            this.swipeRefreshLayout.setEnabled(viewmodelStateEnabledGetValue);
        }
        if ((dirtyFlags & 0x247L) != 0) {
            this.swipeRefreshLayout.setRefreshing(viewmodelStateRefreshingGetValue);
        }
        // Both log views receive the same text; the visibility set earlier decides which one is
        // seen.
        if ((dirtyFlags & 0x217L) != 0) {
            BindingAdapters.setText(this.checkedLogText, viewmodelStateTextGetValue);
            BindingAdapters.setText(this.uncheckedLogText, viewmodelStateTextGetValue);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelState((StateLiveData) object, fieldId);
            case 1:
                return onChangeViewmodelStateValue((MainlogViewModel.MainlogState) object, fieldId);
        }
        return false;
    }

    // fieldId values are generated BR ids
    private boolean onChangeViewmodelState(StateLiveData ViewmodelState, int fieldId) {
        // Field id 0 means the LiveData now holds a new value; it sets 0x1, which every property
        // mask contains, so all properties are reread. Ids 27 and 28 set the same bits as in
        // onChangeViewmodelStateValue, and any other id is ignored.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 27:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            case 28:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewmodelStateValue(MainlogViewModel.MainlogState mainlogState, int fieldId) {
        // Id 0 sets 0x2, meaning the whole state object changed, and every property is reread.
        // Each other id sets a bit that only one property's mask contains, as traced in
        // executeBindings.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            case 51:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            case 35:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            case 46:
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            case 48:
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            case 27:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            case 28:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Adapts the viewmodel's onCheckedChanged to CompoundButton.OnCheckedChangeListener. value
     * must be set before a change arrives, and executeBindings sets it before attaching the
     * listener.
     */
    public static class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        public MainlogViewModel value;

        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
            this.value.onCheckedChanged(checkBox, checked);
        }

    }
}
