/*
 * Binds the widget settings screen to a WidgetViewModel in both directions. Going forward,
 * executeBindings reads the view model, its state LiveData with the WidgetState inside it, and its
 * visibility value. It then sets the spinner items and selections, the slider value, the switch,
 * and the FAB's listener and shown or hidden state. Three observed fields (the state LiveData, the
 * state object and the visibility value) report through onFieldChange, and each maps to its own
 * bits in dirtyFlags so only dependent views are rebound. Going back, four InverseBindingListener
 * fields read what the user set on a view and write it into the current WidgetState through its
 * delegates.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hi.WidgetViewModel;
import hi.WidgetViewModel.Visibility;
import hi.WidgetViewModel.WidgetState;

import java.util.List;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.Slider;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.MaterialSpinner;

import tg.AttrChangeAdapter;

import ti.BindingSource;
import ti.ObservableValue;

import u0.CompoundButtonAdapters;

public class ActivityWidgetBindingImpl extends ActivityWidgetBinding  {

    /**
     * Views without binding tags: the scroll view and the preview frame go to slots 7 and 8.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.scrollView, 7);
        VIEW_IDS.put(R.id.frPreview, 8);
    }
    /**
     * Bits: 0x1 means the state LiveData emitted, 0x2 the whole state object changed, 0x4
     * visibility changed, 0x8 the view model was set, 0x10 to 0x200 one state property each, and
     * 0x400 a full invalidate.
     */
    public long dirtyFlags = -1;
    // Listeners this binding last put on the slider, so they can be swapped rather than stacked.
    private WidgetViewModel sliderViewModel;
    private AttrChangeAdapter sliderAdapter;

    public ActivityWidgetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private ActivityWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is the state LiveData, 1 the WidgetState it holds, and 2
        // the visibility value.
        super(bindingComponent, root, 3
                , (FloatingActionButton) bindings[6]
                , (FrameLayout) bindings[8]
                , (NestedScrollView) bindings[7]
                , (Slider) bindings[4]
                , (MaterialSpinner) bindings[1]
                , (MaterialSpinner) bindings[3]
                , (MaterialSpinner) bindings[2]
                , (StateLayout) bindings[0]
                , (SwitchCompat) bindings[5]
        );
        this.fab.setTag(null);
        this.slider.setTag(null);
        this.spinnerFirst.setTag(null);
        this.spinnerSecond.setTag(null);
        this.spinnerThird.setTag(null);
        this.stateLayout.setTag(null);
        this.switchCompat.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x400 lies in every mask that executeBindings tests, so a full invalidate rebinds
            // every view and also reattaches the inverse listeners, which are gated on 0x400
            // alone.
            dirtyFlags = 0x400;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 55 is the id of the "viewmodel" variable
        if (55 == variableId) {
            setViewmodel((WidgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(WidgetViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized(this) {
            // 0x8 is in the masks that re-read the state, the view-model item lists and the
            // listeners. It is not in the 0x400-only block, so swapping the view model does not
            // reattach the inverse listeners.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetStateLiveData((BindingSource) object, fieldId);
            case 1 :
                return onChangeViewModelGetStateLiveDataValue((WidgetState) object, fieldId);
            case 2 :
                return onChangeViewModelVisibility((ObservableValue<Visibility>) object, fieldId);
        }
        return false;
    }
    /**
     * Fires when the state LiveData emits. 0x1 is part of every state-property mask, so the next
     * pass re-reads the value and each property of it.
     */
    private boolean onChangeViewModelGetStateLiveData(BindingSource ViewModelGetStateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetStateLiveDataValue(WidgetState ViewModelGetStateLiveDataValue, int fieldId) {
        // Each bindable property of the state marks the flag of the views that depend on it
        if (fieldId == 0) {
            // Field 0 means the whole state object changed. 0x2 is also in every state-property
            // mask, so all properties are read again.
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 45) {
            // For example, field 45 sets 0x10. Of the output masks, only 0x41b contains 0x10, so
            // only the first spinner's entries are reset.
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // Likewise, 39 sets 0x20 for the first spinner's selection, 43 sets 0x40 for the
            // third, 40 sets 0x80 for the second, 3 sets 0x100 for the slider and 47 sets 0x200
            // for the switch.
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        // Any other property id is ignored and reported as unhandled.
        return false;
    }
    private boolean onChangeViewModelVisibility(ObservableValue<Visibility> ViewModelVisibility, int fieldId) {
        // Sets 0x4, which only the 0x40c block that shows or hides the FAB reads.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, because the setters and change callbacks write these
        // bits from their own calls.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        final WidgetViewModel viewModel = this.viewModel;

        List<String> viewModelThirdItems = null;

        WidgetState viewModelGetStateLiveDataValue = null;

        List<String> viewModelSecondItems = null;

        Visibility viewModelVisibilityGetValue = null;

        LiveData<WidgetState> viewModelGetStateLiveData = null;

        ObservableValue<Visibility> viewModelVisibility = null;

        boolean viewModelVisibilityGetValueShow = false;

        int viewModelGetStateLiveDataValueSecondSelection = 0;
        int viewModelGetStateLiveDataValueThirdSelection = 0;
        List viewModelGetStateLiveDataValueFirstItemsGet = null;
        float viewModelGetStateLiveDataValueSliderValue = 0f;
        boolean viewModelGetStateLiveDataValueSwitchChecked1 = false;
        int viewModelGetStateLiveDataValueFirstSelection = 0;

        // 0x7ff covers every bit, so this block runs whenever anything is pending.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // Every bit except the visibility bit 0x4 needs the state; a change to visibility
                // alone skips re-reading and re-registering it.
                if ((dirtyFlags & 0x7fbL) != 0) {

                        if (viewModel != null) {

                            viewModelGetStateLiveData = viewModel.stateLiveData;
                        }
                        else {

                            viewModelGetStateLiveData = null;
                        }
                        // Re-registering on each pass moves the observer from an earlier view
                        // model's LiveData to the current one, or drops it when the view model is
                        // null.
                        updateLiveDataRegistration(0, viewModelGetStateLiveData);


                        if (viewModelGetStateLiveData != null) {

                            viewModelGetStateLiveDataValue = viewModelGetStateLiveData.getValue();
                        }
                        else {

                            viewModelGetStateLiveDataValue = null;
                        }
                        // Observing the WidgetState as local field 1 routes its property changes
                        // to onChangeViewModelGetStateLiveDataValue; a new state object replaces
                        // the old observation.
                        updateRegistration(1, viewModelGetStateLiveDataValue);


                    // Each property is read only when its own bit or a shared bit (0x1, 0x2, 0x8,
                    // 0x400) is set. With a null state it keeps its default of 0, false or null.
                    if ((dirtyFlags & 0x48bL) != 0 && viewModelGetStateLiveDataValue != null) {

                            viewModelGetStateLiveDataValueSecondSelection = viewModelGetStateLiveDataValue.getSecondSelection();
                    }
                    if ((dirtyFlags & 0x44bL) != 0 && viewModelGetStateLiveDataValue != null) {

                            viewModelGetStateLiveDataValueThirdSelection = viewModelGetStateLiveDataValue.getThirdSelection();
                    }
                    if ((dirtyFlags & 0x42bL) != 0 && viewModelGetStateLiveDataValue != null) {

                            viewModelGetStateLiveDataValueFirstSelection = viewModelGetStateLiveDataValue.getFirstSelection();
                    }
                    if ((dirtyFlags & 0x41bL) != 0 && viewModelGetStateLiveDataValue != null) {

                            // The first spinner's entries are read straight through their delegate
                            // with property index 0.
                            viewModelGetStateLiveDataValueFirstItemsGet = (List) viewModelGetStateLiveDataValue.firstItemsDelegate.getValue(WidgetState.delegatedProperties[0]);
                    }
                    if ((dirtyFlags & 0x50bL) != 0 && viewModelGetStateLiveDataValue != null) {

                            viewModelGetStateLiveDataValueSliderValue = viewModelGetStateLiveDataValue.getSliderValue();
                    }
                    if ((dirtyFlags & 0x60bL) != 0 && viewModelGetStateLiveDataValue != null) {

                            viewModelGetStateLiveDataValueSwitchChecked1 = viewModelGetStateLiveDataValue.getSwitchChecked();
                    }
                }
            // The second and third item lists come straight from the view model and are not
            // observed, so they change only with 0x8 or 0x400.
            if ((dirtyFlags & 0x408L) != 0 && viewModel != null) {

                    viewModelThirdItems = viewModel.thirdItems;

                    viewModelSecondItems = viewModel.secondItems;
            }
            // Visibility is rebound when it changes, when the view model is set, or on a full
            // invalidate.
            if ((dirtyFlags & 0x40cL) != 0) {

                if (viewModel != null) {

                    viewModelVisibility = viewModel.visibility;
                }
                else {

                    viewModelVisibility = null;
                }
                updateLiveDataRegistration(2, viewModelVisibility);


                    if (viewModelVisibility != null) {

                        viewModelVisibilityGetValue = viewModelVisibility.getValue();
                    }


                    // Any value other than SHOW, including a null value or a null view model,
                    // leads to hide() below.
                    viewModelVisibilityGetValueShow = (viewModelVisibilityGetValue) == (Visibility.SHOW);
            }
        }

        if ((dirtyFlags & 0x408L) != 0) {

                // The view model itself serves as the FAB click listener, the slider label
                // formatter and the spinners' view model; when it is null, each of these is given
                // null.
                this.fab.setOnClickListener(viewModel);

                this.slider.setLabelFormatter(viewModel);
                // Example: going from view model A to B removes A and adds B; setting null removes
                // A and adds nothing.
                if (this.sliderViewModel != null) {
                    this.slider.changeListeners.remove(this.sliderViewModel);
                }
                if (viewModel != null) {
                    this.slider.changeListeners.add(viewModel);
                }
                this.sliderViewModel = viewModel;

                this.spinnerFirst.setViewModel(viewModel);

                MaterialSpinner.BindingAdapters.setItems(this.spinnerSecond, viewModelSecondItems);
                this.spinnerSecond.setViewModel(viewModel);

                MaterialSpinner.BindingAdapters.setItems(this.spinnerThird, viewModelThirdItems);
                this.spinnerThird.setViewModel(viewModel);

                CompoundButtonAdapters.setListeners(this.switchCompat, viewModel, switchListener);
        }
        if ((dirtyFlags & 0x40cL) != 0) {

                Boolean fabShown = viewModelVisibilityGetValueShow;
                if (fabShown != null) {
                    if (fabShown) {
                        this.fab.show();
                    }
                    else {
                        this.fab.hide();
                    }
                }
        }
        // Runs for slider changes (0x100) and the shared state bits. On a full invalidate, the
        // value is set before the 0x400 block below attaches the slider's inverse adapter.
        if ((dirtyFlags & 0x50bL) != 0) {

                this.slider.setValue(viewModelGetStateLiveDataValueSliderValue);
        }
        if ((dirtyFlags & 0x400L) != 0) {

                // Each full invalidate wraps sliderListener in a new adapter; the previous adapter
                // is removed first so the slider never holds two.
                AttrChangeAdapter sliderChangeAdapter = new AttrChangeAdapter(sliderListener);
                if (this.sliderAdapter != null) {
                    this.slider.changeListeners.remove(this.sliderAdapter);
                }
                this.sliderAdapter = sliderChangeAdapter;
                this.slider.changeListeners.add(sliderChangeAdapter);
                // The spinners' inverse listeners are attached only on a full invalidate, because
                // they look up the view model when called and need no rebinding when it changes.
                MaterialSpinner.BindingAdapters.setItemListener(this.spinnerFirst, spinnerFirstListener);
                MaterialSpinner.BindingAdapters.setItemListener(this.spinnerSecond, spinnerSecondListener);
                MaterialSpinner.BindingAdapters.setItemListener(this.spinnerThird, spinnerThirdListener);
        }
        if ((dirtyFlags & 0x41bL) != 0) {

                MaterialSpinner.BindingAdapters.setEntries(this.spinnerFirst, viewModelGetStateLiveDataValueFirstItemsGet);
        }
        if ((dirtyFlags & 0x42bL) != 0) {

                MaterialSpinner.BindingAdapters.setSelected(this.spinnerFirst, viewModelGetStateLiveDataValueFirstSelection);
        }
        if ((dirtyFlags & 0x48bL) != 0) {

                MaterialSpinner.BindingAdapters.setSelected(this.spinnerSecond, viewModelGetStateLiveDataValueSecondSelection);
        }
        if ((dirtyFlags & 0x44bL) != 0) {

                MaterialSpinner.BindingAdapters.setSelected(this.spinnerThird, viewModelGetStateLiveDataValueThirdSelection);
        }
        if ((dirtyFlags & 0x60bL) != 0) {

                CompoundButtonAdapters.setChecked(this.switchCompat, viewModelGetStateLiveDataValueSwitchChecked1);
        }
    }
    // Writes the slider value back into the state
    public InverseBindingListener sliderListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The view model, its LiveData and the state are looked up at call time; if any of
            // them is null, the user's change is dropped.
            float viewModelSliderValue = slider.getValue();
            WidgetViewModel viewModel = ActivityWidgetBindingImpl.this.viewModel;
            if (viewModel != null) {
                LiveData<WidgetState> viewModelGetStateLiveData = viewModel.stateLiveData;
                if (viewModelGetStateLiveData != null) {
                    WidgetState viewModelGetStateLiveDataValue = viewModelGetStateLiveData.getValue();
                    if (viewModelGetStateLiveDataValue != null) {
                        // Index 4 of delegatedProperties goes with the slider delegate; each
                        // listener passes the index that belongs to its own delegate.
                        viewModelGetStateLiveDataValue.sliderValueDelegate.setValue(WidgetState.delegatedProperties[4], viewModelSliderValue);
                    }
                }
            }
        }
    };
    // Writes the first spinner's selection back into the state
    public InverseBindingListener spinnerFirstListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Follows the same path as the slider listener, writing through the first-selection
            // delegate at index 1.
            Integer viewModelFirstSelection = MaterialSpinner.BindingAdapters.getSelected(spinnerFirst);
            WidgetViewModel viewModel = ActivityWidgetBindingImpl.this.viewModel;
            if (viewModel != null) {
                LiveData<WidgetState> viewModelGetStateLiveData = viewModel.stateLiveData;
                if (viewModelGetStateLiveData != null) {
                    WidgetState viewModelGetStateLiveDataValue = viewModelGetStateLiveData.getValue();
                    if (viewModelGetStateLiveDataValue != null) {
                        int selection = viewModelFirstSelection;
                        viewModelGetStateLiveDataValue.firstSelectionDelegate.setValue(WidgetState.delegatedProperties[1], selection);
                    }
                }
            }
        }
    };
    // Writes the second spinner's selection back into the state
    public InverseBindingListener spinnerSecondListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer viewModelSecondSelection = MaterialSpinner.BindingAdapters.getSelected(spinnerSecond);
            WidgetViewModel viewModel = ActivityWidgetBindingImpl.this.viewModel;
            if (viewModel != null) {
                LiveData<WidgetState> viewModelGetStateLiveData = viewModel.stateLiveData;
                if (viewModelGetStateLiveData != null) {
                    WidgetState viewModelGetStateLiveDataValue = viewModelGetStateLiveData.getValue();
                    if (viewModelGetStateLiveDataValue != null) {
                        int selection = viewModelSecondSelection;
                        // The second spinner writes through index 3 and the third through index 2,
                        // so the indexes do not follow spinner order.
                        viewModelGetStateLiveDataValue.secondSelectionDelegate.setValue(WidgetState.delegatedProperties[3], selection);
                    }
                }
            }
        }
    };
    // Writes the third spinner's selection back into the state
    public InverseBindingListener spinnerThirdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer viewModelThirdSelection = MaterialSpinner.BindingAdapters.getSelected(spinnerThird);
            WidgetViewModel viewModel = ActivityWidgetBindingImpl.this.viewModel;
            if (viewModel != null) {
                LiveData<WidgetState> viewModelGetStateLiveData = viewModel.stateLiveData;
                if (viewModelGetStateLiveData != null) {
                    WidgetState viewModelGetStateLiveDataValue = viewModelGetStateLiveData.getValue();
                    if (viewModelGetStateLiveDataValue != null) {
                        int selection = viewModelThirdSelection;
                        viewModelGetStateLiveDataValue.thirdSelectionDelegate.setValue(WidgetState.delegatedProperties[2], selection);
                    }
                }
            }
        }
    };
    // Writes the switch state back into the state
    public InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The switch's checked state goes through the delegate at index 5.
            boolean viewModelSwitchChecked = switchCompat.isChecked();
            WidgetViewModel viewModel = ActivityWidgetBindingImpl.this.viewModel;
            if (viewModel != null) {
                LiveData<WidgetState> viewModelGetStateLiveData = viewModel.stateLiveData;
                if (viewModelGetStateLiveData != null) {
                    WidgetState viewModelGetStateLiveDataValue = viewModelGetStateLiveData.getValue();
                    if (viewModelGetStateLiveDataValue != null) {
                        viewModelGetStateLiveDataValue.switchCheckedDelegate.setValue(WidgetState.delegatedProperties[5], viewModelSwitchChecked);
                    }
                }
            }
        }
    };
}
