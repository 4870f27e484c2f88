/*
 * Binds a player-ban dialog's views to a PlayerBanViewModel in both directions. setViewmodel,
 * invalidateAll and the observers on the view model's state LiveData and its BanState record
 * changes as bits in mDirtyFlags. requestRebind leads to executeBindings, which snapshots and
 * clears those bits and refreshes only the views whose inputs are dirty. The inverse listeners
 * copy edits from the text inputs and spinners back into the view model, reading mViewmodel at the
 * moment each change fires. The visibility of the reason box, the duration spinner and the comment
 * box comes from BanState flags and the selected duration value.
 */
package ru.renrilin.gscp.databinding;

import adapters.BindingAdapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import observables.BindingSource;
import observables.PropertyDelegates;

import properties.PropertyReference;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import viewmodels.PlayerBanViewModel;

public class DialogPlayerBanBindingImpl extends DialogPlayerBanBinding  {

    // Inverse Binding Event Handlers
    public InverseBindingListener reasonInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.reason
            String reasonInputVal = BindingAdapters.getTextString(reasonInput);
            PlayerBanViewModel viewmodel = mViewmodel;
            // With no view model bound, the typed text is dropped. The write is a plain field
            // assignment that sets no dirty bit, so it does not lead to reasonInput being rebound.
            if ((viewmodel) != (null)) {
                viewmodel.reason = reasonInputVal;
            }
        }
    };
    public InverseBindingListener commentInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.comment
            String commentInputVal = BindingAdapters.getTextString(commentInput);
            PlayerBanViewModel viewmodel = mViewmodel;
            // Same pattern as the reason listener: a plain field write, skipped while mViewmodel
            // is null.
            if ((viewmodel) != (null)) {
                viewmodel.comment = commentInputVal;
            }
        }
    };
    public InverseBindingListener typeSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.typeIndex
            Integer tempTypeIndex = MaterialSpinner.MaterialSpinnerBindingAdapter.getSelectedIndex(typeSpinner);
            PlayerBanViewModel viewmodel = mViewmodel;
            // Stores the spinner's index in typeIndex. A 0x104 pass later pushes that field back
            // into typeSpinner.
            if (viewmodel != null) {
                viewmodel.typeIndex = tempTypeIndex;
            }
        }
    };
    public InverseBindingListener durationSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.state.durationIndex
            Integer tempViewmodelStateDuration = MaterialSpinner.MaterialSpinnerBindingAdapter.getSelectedIndex(durationSpinner);
            PlayerBanViewModel viewmodel = mViewmodel;
            // Walks view model, state LiveData and current BanState, stopping silently at the
            // first null. The index is written through the BanState delegate registered under
            // delegatedProperties[2] rather than a setter.
            if (viewmodel != null) {
                LiveData viewmodelStateLiveData = viewmodel.state;
                if (viewmodelStateLiveData != null) {
                    PlayerBanViewModel.BanState viewmodelState = (PlayerBanViewModel.BanState) viewmodelStateLiveData.getValue();
                    if (viewmodelState != null) {
                        int durationIndex = tempViewmodelStateDuration;
                        viewmodelState.durationIndexDelegate.setValue(PlayerBanViewModel.BanState.delegatedProperties[2], durationIndex);
                    }
                }
            }
        }
    };
    public InverseBindingListener unitSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.state.unitIndex
            Integer tempViewmodelStateUnitIndex = MaterialSpinner.MaterialSpinnerBindingAdapter.getSelectedIndex(unitSpinner);
            PlayerBanViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                LiveData viewmodelStateLiveData = viewmodel.state;
                if (viewmodelStateLiveData != null) {
                    PlayerBanViewModel.BanState viewmodelState = (PlayerBanViewModel.BanState) viewmodelStateLiveData.getValue();
                    // The unit index goes through BanState.setUnitIndex, whereas the duration
                    // index uses the delegate directly. Both stop at the first null in the chain.
                    if (viewmodelState != null) {
                        viewmodelState.setUnitIndex(tempViewmodelStateUnitIndex);
                    }
                }
            }
        }
    };

    // Bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;

    /**
     * mapBindings scans root for 10 tagged views. The private constructor then casts each array
     * slot to its view type.
     */
    public DialogPlayerBanBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, null));
    }
    private DialogPlayerBanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local slots: slot 0 for the state LiveData and slot 1
        // for the BanState, matching the cases in onFieldChange. Array slot 0 is the root
        // LinearLayout, which gets no field of its own.
        super(bindingComponent, root, 2
                , (ExtendedEditText) bindings[9]
                , (TextFieldBoxes) bindings[8]
                , (ExtendedEditText) bindings[7]
                , (TextFieldBoxes) bindings[6]
                , (MaterialSpinner) bindings[3]
                , (MaterialSpinner) bindings[5]
                , (MaterialSpinner) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        this.reasonInput.setTag(null);
        this.reasonInputBox.setTag(null);
        this.commentInput.setTag(null);
        this.commentInputBox.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.typeSpinner.setTag(null);
        this.durationSpinner.setTag(null);
        this.unitSpinner.setTag(null);
        this.reasonError.setTag(null);
        this.commentError.setTag(null);
        // Storing this binding on root under R.id.dataBinding lets it be found from the root view.
        // invalidateAll then queues the first full bind.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock every writer uses. Any set bit, including the
        // initial -1, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs. 0x100 alone is enough because every mask tested in
            // executeBindings contains it, so each view is refreshed and the inverse listeners are
            // reattached.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the state LiveData and slot 1 the BanState, as registered in executeBindings.
        // Returning true asks for a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelStateLiveData((BindingSource) object, fieldId);
            case 1 :
                return onChangeViewmodelState((PlayerBanViewModel.BanState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelStateLiveData(BindingSource ViewmodelStateLiveData, int fieldId) {
        // Field id 0 sets 0x1, which every state-dependent mask in executeBindings contains. Ids
        // 57 and 41 set the same bits 0x8 and 0x10 that onChangeViewmodelState uses, and any other
        // id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelState(PlayerBanViewModel.BanState ViewmodelState, int fieldId) {
        // Each field id maps to one bit: 53→0x20 (units mask 0x127), 42→0x40 (unit index mask
        // 0x147), 57→0x8 (duration spinner visibility and comment box), 41→0x10 (duration index
        // and comment box), 56→0x80 (reason box mask 0x187). Id 0 sets 0x2, which refreshes all of
        // them.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(PlayerBanViewModel Viewmodel) {
        // Sets only 0x4, which every mask except the 0x100-only listener block contains. The
        // inverse listeners therefore stay attached and pick up the new mViewmodel when they next
        // fire.
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 55, the same id passed to notifyPropertyChanged, is accepted. Any other
        // id returns false and changes nothing.
        if (55 == variableId) {
            setViewmodel((PlayerBanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and zeroed under the lock. A change arriving while the views are
            // being updated therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerBanViewModel viewmodel = mViewmodel;
        PlayerBanViewModel.BanState viewmodelState;
        int durationSpinnerVisibility;
        boolean viewmodelStateDurationShown;
        int reasonInputBoxVisibility;
        int viewmodelStateUnitIndex;
        int viewmodelTypeIndex;
        MaterialSpinner.SpinnerItemSelectedListener viewmodelUnitListener;
        MaterialSpinner.SpinnerItemSelectedListener viewmodelTypeListener;
        String viewmodelComment;
        String viewmodelLabelText;
        String viewmodelReason;
        List<String> viewmodelTypes;
        String viewmodelErrorText;
        int reasonErrorVisibility;
        int viewmodelStateDurationIndex;
        List viewmodelStateUnits;

        // 0x1ff covers every stored bit. When none is set, all values take their defaults, and no
        // view update below runs, since each later mask lies within 0x1ff.
        if ((dirtyFlags & 0x1ffL) != 0) {
            long viewmodelFlags = dirtyFlags & 0x104L;
            if (viewmodelFlags != 0) {
                // With no view model, the strings and listeners become null and typeIndex becomes
                // 0; these defaults are then pushed into the views.
                if (viewmodel != null) {
                    viewmodelReason = viewmodel.reason;
                    viewmodelLabelText = viewmodel.labelText;
                    viewmodelTypes = viewmodel.types;
                    viewmodelErrorText = viewmodel.errorText;
                    viewmodelTypeIndex = viewmodel.typeIndex;
                    viewmodelUnitListener = viewmodel.unitListener;
                    viewmodelTypeListener = viewmodel.typeListener;
                    viewmodelComment = viewmodel.comment;
                } else {
                    viewmodelTypes = null;
                    viewmodelErrorText = null;
                    viewmodelLabelText = null;
                    viewmodelReason = null;
                    viewmodelTypeListener = null;
                    viewmodelComment = null;
                    viewmodelTypeIndex = 0;
                    viewmodelUnitListener = null;
                }

                // read viewmodel.errorText.empty
                boolean viewmodelErrorTextIsEmpty;
                // A null errorText counts as not empty, so reasonError is shown. For example, ""
                // hides it, while null leaves it VISIBLE with null text.
                if (viewmodelErrorText != null) {
                    viewmodelErrorTextIsEmpty = viewmodelErrorText.isEmpty();
                } else {
                    viewmodelErrorTextIsEmpty = false;
                }
                if (viewmodelFlags != 0) {
                    // The 0x8000/0x10000 bits, like 0x200/0x400, 0x2000/0x4000, 0x800 and
                    // 0x20000/0x40000 below, exist only in this local copy and nothing reads them.
                    // 0x1000 is the one exception.
                    dirtyFlags |= viewmodelErrorTextIsEmpty ? 0x10000L : 0x8000L;
                }

                // read viewmodel.errorText.empty ? View.GONE : View.VISIBLE
                reasonErrorVisibility = viewmodelErrorTextIsEmpty ? View.GONE : View.VISIBLE;
            } else {
                reasonErrorVisibility = 0;
                viewmodelTypes = null;
                viewmodelErrorText = null;
                viewmodelLabelText = null;
                viewmodelReason = null;
                viewmodelTypeListener = null;
                viewmodelComment = null;
                viewmodelTypeIndex = 0;
                viewmodelUnitListener = null;
            }

            // read viewmodel.state
            LiveData viewmodelStateLiveData;
            if (viewmodel != null) {
                viewmodelStateLiveData = viewmodel.state;
            } else {
                viewmodelStateLiveData = null;
            }
            // Registering slot 0 on every pass moves the observer when viewmodel.state is replaced
            // and drops it when that is null. Changes then arrive through onFieldChange case 0.
            updateLiveDataRegistration(0, viewmodelStateLiveData);
            if (viewmodelStateLiveData != null) {
                viewmodelState = (PlayerBanViewModel.BanState) viewmodelStateLiveData.getValue();
            } else {
                viewmodelState = null;
            }
            // A null LiveData or a null value leaves viewmodelState null. That unregisters slot 1
            // and makes every BanState-derived value below fall back to null, 0 or false.
            updateRegistration(1, viewmodelState);

            // read viewmodel.state.units
            if ((dirtyFlags & 0x127L) != 0 && viewmodelState != null) {
                PropertyDelegates.Delegate unitsDelegate = viewmodelState.unitsDelegate;
                PropertyReference<Object>[] delegatedProperties = PlayerBanViewModel.BanState.delegatedProperties;
                // Units come from the delegate read with delegatedProperties[0]. Index 2 serves
                // the duration index, 3 durationShown and 4 reasonShown.
                viewmodelStateUnits = (List) unitsDelegate.getValue(delegatedProperties[0]);
            } else {
                viewmodelStateUnits = null;
            }

            long durationShownFlags = dirtyFlags & 0x11fL;
            if (durationShownFlags != 0) {
                if (viewmodelState != null) {
                    viewmodelStateDurationShown = (Boolean) viewmodelState.durationShownDelegate.getValue(PlayerBanViewModel.BanState.delegatedProperties[3]);
                } else {
                    viewmodelStateDurationShown = false;
                }
                if (durationShownFlags != 0) {
                    // 0x1000 is set only when the duration is shown. It is the only high bit read
                    // later, to decide whether customDuration must be computed.
                    dirtyFlags |= viewmodelStateDurationShown ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x10fL) != 0) {
                    dirtyFlags |= viewmodelStateDurationShown ? 0x4000L : 0x2000L;
                }
                // The spinner is hidden only when durationShown is false and a 0x10f bit is dirty.
                // If only 0x10 changed, the result is VISIBLE but unused, because the spinner's
                // visibility update is gated by 0x10f.
                if ((dirtyFlags & 0x10fL) != 0 && !viewmodelStateDurationShown) {
                    durationSpinnerVisibility = View.GONE;
                } else {
                    durationSpinnerVisibility = View.VISIBLE;
                }
            } else {
                viewmodelStateDurationShown = false;
                durationSpinnerVisibility = 0;
            }

            long reasonShownFlags = dirtyFlags & 0x187L;
            if (reasonShownFlags != 0) {
                boolean viewmodelStateReasonShown;
                if (viewmodelState != null) {
                    viewmodelStateReasonShown = (Boolean) viewmodelState.reasonShownDelegate.getValue(PlayerBanViewModel.BanState.delegatedProperties[4]);
                } else {
                    viewmodelStateReasonShown = false;
                }
                if (reasonShownFlags != 0) {
                    dirtyFlags |= viewmodelStateReasonShown ? 0x400L : 0x200L;
                }
                // A false reasonShown, including the null-BanState default, hides reasonInputBox;
                // true shows it.
                if (!viewmodelStateReasonShown) {
                    reasonInputBoxVisibility = View.GONE;
                } else {
                    reasonInputBoxVisibility = View.VISIBLE;
                }
            } else {
                reasonInputBoxVisibility = 0;
            }

            // Each index is read only when its own mask is dirty and is 0 otherwise. For example,
            // a change to 0x40 alone leaves viewmodelStateDurationIndex at 0 here.
            viewmodelStateDurationIndex = (dirtyFlags & 0x117L) != 0 && viewmodelState != null ? viewmodelState.getDurationIndex() : 0;
            viewmodelStateUnitIndex = (dirtyFlags & 0x147L) != 0 && viewmodelState != null ? viewmodelState.getUnitIndex() : 0;
        } else {
            viewmodelState = null;
            reasonInputBoxVisibility = 0;
            viewmodelUnitListener = null;
            durationSpinnerVisibility = 0;
            viewmodelStateUnits = null;
            reasonErrorVisibility = 0;
            viewmodelTypes = null;
            viewmodelErrorText = null;
            viewmodelLabelText = null;
            viewmodelReason = null;
            viewmodelTypeListener = null;
            viewmodelComment = null;
            viewmodelTypeIndex = 0;
            viewmodelStateDurationIndex = 0;
            viewmodelStateDurationShown = false;
            viewmodelStateUnitIndex = 0;
        }

        // The comment box needs the selected duration to map to the value -1
        boolean customDuration;
        // Runs only when the duration is shown. The index is reread from BanState because the
        // value above may be the 0 default when 0x117 was clean.
        if ((dirtyFlags & 0x1000L) != 0) {
            int[] viewmodelDurationValues;
            if (viewmodel != null) {
                viewmodelDurationValues = viewmodel.durationValues;
            } else {
                viewmodelDurationValues = null;
            }
            if (viewmodelState != null) {
                viewmodelStateDurationIndex = viewmodelState.getDurationIndex();
            }
            int durationValue;
            // A null array or an index outside durationValues yields 0 rather than throwing. For
            // example, with durationValues {60, -1}, index 1 gives -1 and customDuration is true,
            // while index 5 gives 0 and false.
            if (viewmodelDurationValues != null && viewmodelStateDurationIndex >= 0 && viewmodelStateDurationIndex < viewmodelDurationValues.length) {
                durationValue = viewmodelDurationValues[viewmodelStateDurationIndex];
            } else {
                durationValue = 0;
            }
            customDuration = durationValue == -1;
        } else {
            customDuration = false;
        }

        long commentBoxFlags = dirtyFlags & 0x11fL;
        int commentInputBoxVisibility;
        if (commentBoxFlags != 0) {
            // customDuration is forced false while the duration spinner is hidden. The comment box
            // therefore shows only for a visible spinner whose selected value is -1.
            if (!viewmodelStateDurationShown) {
                customDuration = false;
            }
            if (commentBoxFlags != 0) {
                dirtyFlags |= customDuration ? 0x40000L : 0x20000L;
            }
            commentInputBoxVisibility = !customDuration ? View.GONE : View.VISIBLE;
        } else {
            commentInputBoxVisibility = 0;
        }

        // The view model's plain fields reach the views only when it is set or everything is
        // invalidated, because writes to them set no bit. Items are set before the index so the
        // selection applies to the new type list.
        if ((dirtyFlags & 0x104L) != 0) {
            androidx.savedstate.a_2.h(this.reasonInput, viewmodelReason);
            androidx.savedstate.a_2.h(this.commentInput, viewmodelComment);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setItems(this.typeSpinner, viewmodelTypes);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectedIndex(this.typeSpinner, viewmodelTypeIndex);
            this.typeSpinner.setItemSelectedListener(viewmodelTypeListener);
            this.unitSpinner.setItemSelectedListener(viewmodelUnitListener);
            BindingAdapters.setText(this.reasonError, viewmodelErrorText);
            this.reasonError.setVisibility(reasonErrorVisibility);
            BindingAdapters.setText(this.commentError, viewmodelLabelText);
        }
        // Text watchers and selection listeners are attached only on full rebinds, once after
        // construction. They read mViewmodel when called, so setViewmodel does not need to
        // reattach them.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.setTextWatcher(this.reasonInput, null, null, null, reasonInputandroidTextAttrChanged);
            BindingAdapters.setTextWatcher(this.commentInput, null, null, null, commentInputandroidTextAttrChanged);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectedIndexChanged(this.typeSpinner, typeSelectionListener);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectedIndexChanged(this.durationSpinner, durationSelectionListener);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectedIndexChanged(this.unitSpinner, unitSelectionListener);
        }
        // Each remaining update uses the same mask that gated its computation above, so a view
        // changes only when one of its inputs is dirty.
        if ((dirtyFlags & 0x187L) != 0) {
            this.reasonInputBox.setVisibility(reasonInputBoxVisibility);
        }
        if ((dirtyFlags & 0x11fL) != 0) {
            this.commentInputBox.setVisibility(commentInputBoxVisibility);
        }
        if ((dirtyFlags & 0x10fL) != 0) {
            this.durationSpinner.setVisibility(durationSpinnerVisibility);
        }
        if ((dirtyFlags & 0x117L) != 0) {
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectedIndex(this.durationSpinner, viewmodelStateDurationIndex);
        }
        // Unit items are replaced before the unit index is applied below, so the index refers to
        // the new list when both masks are dirty.
        if ((dirtyFlags & 0x127L) != 0) {
            MaterialSpinner.MaterialSpinnerBindingAdapter.setItems(this.unitSpinner, viewmodelStateUnits);
        }
        if ((dirtyFlags & 0x147L) != 0) {
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectedIndex(this.unitSpinner, viewmodelStateUnitIndex);
        }
    }
}
