/*
 * Keeps a dialog's reason and comment inputs, its error labels and its type, duration and unit
 * spinners in step with a PlayerMuteViewModel, in both directions. Setting the viewmodel, or a
 * change in the observed muteData LiveData or in its PlayerMuteData value, ORs bits into
 * mDirtyFlags through setViewmodel or onFieldChange and requests a rebind. executeBindings then
 * takes and clears those bits and refreshes only the views whose masks they hit. The five
 * InverseBindingListener fields work the other way, copying edited text and spinner positions back
 * into the viewmodel or its PlayerMuteData. They are attached only on a full invalidation, which
 * the constructor performs once.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import bindingadapters.BindingAdapters;

import dialogs.PlayerMuteViewModel;

import java.util.List;

import observable.BindingSource;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

@SuppressWarnings("unchecked")
public class DialogPlayerMuteBindingImpl extends DialogPlayerMuteBinding {

    // listeners
    public InverseBindingListener reasonListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = BindingAdapters.getTextString(reasonInput);
            PlayerMuteViewModel viewmodel = DialogPlayerMuteBindingImpl.this.viewmodel;
            if (viewmodel != null) {
                viewmodel.reason = text;
            }
        }
    };
    public InverseBindingListener commentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = BindingAdapters.getTextString(commentInput);
            PlayerMuteViewModel viewmodel = DialogPlayerMuteBindingImpl.this.viewmodel;
            if (viewmodel != null) {
                viewmodel.comment = text;
            }
        }
    };
    /**
     * Stores the type spinner's selected position in the plain typeIndex field. The spinner is
     * pushed back to that index only on a pass whose flags hit mask 0x104.
     */
    public InverseBindingListener typeSelectListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer position = MaterialSpinner.Bindings.getSelectedPosition(typeSpinner);
            PlayerMuteViewModel viewmodel = DialogPlayerMuteBindingImpl.this.viewmodel;
            if (viewmodel != null) {
                viewmodel.typeIndex = position;
            }
        }
    };
    /**
     * Writes the duration spinner's position into the current PlayerMuteData through its
     * durationIndex property. If the viewmodel, its muteData LiveData or the held value is null,
     * the write is dropped.
     */
    public InverseBindingListener durationSelectListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer position = MaterialSpinner.Bindings.getSelectedPosition(durationSpinner);
            PlayerMuteViewModel viewmodel = DialogPlayerMuteBindingImpl.this.viewmodel;
            if (viewmodel != null) {
                LiveData muteDataLiveData = viewmodel.muteData;
                if (muteDataLiveData != null) {
                    PlayerMuteViewModel.PlayerMuteData muteData =
                            (PlayerMuteViewModel.PlayerMuteData) muteDataLiveData.getValue();
                    if (muteData != null) {
                        int durationIndex = position;
                        muteData.durationIndex.setValue(PlayerMuteViewModel.PlayerMuteData.properties[2], durationIndex);
                    }
                }
            }
        }
    };
    /**
     * Passes the unit spinner's position to setUnitIndex on the current PlayerMuteData value,
     * under the same null checks as the duration listener.
     */
    public InverseBindingListener unitSelectListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Integer position = MaterialSpinner.Bindings.getSelectedPosition(unitSpinner);
            PlayerMuteViewModel viewmodel = DialogPlayerMuteBindingImpl.this.viewmodel;
            if (viewmodel != null) {
                LiveData muteDataLiveData = viewmodel.muteData;
                if (muteDataLiveData != null) {
                    PlayerMuteViewModel.PlayerMuteData muteData =
                            (PlayerMuteViewModel.PlayerMuteData) muteDataLiveData.getValue();
                    if (muteData != null) {
                        muteData.setUnitIndex(position);
                    }
                }
            }
        }
    };
    // bits of the bindings still to be executed
    public long mDirtyFlags = -1L;

    /**
     * Finds the ten bound views under root with mapBindings and hands the resulting array to the
     * private constructor.
     */
    public DialogPlayerMuteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        10,
                        null,
                        null
                )
        );
    }

    private DialogPlayerMuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observable slots that executeBindings
        // registers: slot 0 for the muteData LiveData and slot 1 for the PlayerMuteData it holds.
        super(bindingComponent, root, 2
                // initialize components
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
        // initialize views
        reasonInput.setTag(null);
        reasonInputBox.setTag(null);
        commentInput.setTag(null);
        commentInputBox.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        typeSpinner.setTag(null);
        durationSpinner.setTag(null);
        unitSpinner.setTag(null);
        reasonError.setTag(null);
        commentError.setTag(null);
        // Storing the binding under R.id.dataBinding lets it be looked up from the root view.
        // invalidateAll then replaces the initial -1 flags with 0x100, so the first pass binds
        // every view and attaches the listeners.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the dirty bits under the lock. A change that arrives during this pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerMuteViewModel viewmodel = this.viewmodel;
        PlayerMuteViewModel.PlayerMuteData muteData;
        int durationSpinnerVisibility;
        boolean durationVisible;
        int reasonInputBoxVisibility;
        int unitIndex;
        int typeIndex;
        MaterialSpinner.ItemSelectedListener unitSelectedListener;
        MaterialSpinner.ItemSelectedListener typeSelectedListener;
        String comment;
        String commentErrorText;
        String reason;
        List<String> typeItems;
        String reasonErrorText;
        int reasonErrorVisibility;
        int durationIndex;
        List units;
        // 0x1ff covers every bit that setViewmodel, onFieldChange or invalidateAll can set. Bits
        // above it are only added locally during this pass.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // Only a new viewmodel (0x4) or a full invalidation (0x100) rereads the viewmodel's
            // plain fields, because nothing observes those fields.
            long viewmodelFlags = dirtyFlags & 0x104L;
            if (viewmodelFlags != 0L) {
                if (viewmodel != null) {
                    reason = viewmodel.reason;
                    commentErrorText = viewmodel.commentError;
                    typeItems = viewmodel.typeItems;
                    reasonErrorText = viewmodel.reasonError;
                    typeIndex = viewmodel.typeIndex;
                    unitSelectedListener = viewmodel.unitSelectedListener;
                    typeSelectedListener = viewmodel.typeSelectedListener;
                    comment = viewmodel.comment;
                } else {
                    typeItems = null;
                    reasonErrorText = null;
                    commentErrorText = null;
                    reason = null;
                    typeSelectedListener = null;
                    comment = null;
                    typeIndex = 0;
                    unitSelectedListener = null;
                }
                boolean reasonErrorEmpty;
                // A null error text counts as not empty, so the error view stays visible; only an
                // empty string hides it.
                if (reasonErrorText != null) {
                    reasonErrorEmpty = reasonErrorText.isEmpty();
                } else {
                    reasonErrorEmpty = false;
                }
                if (viewmodelFlags != 0L) {
                    dirtyFlags |= reasonErrorEmpty ? 0x10000L : 0x8000L;
                }
                if (reasonErrorEmpty) {
                    reasonErrorVisibility = View.GONE;
                } else {
                    reasonErrorVisibility = View.VISIBLE;
                }
            } else {
                reasonErrorVisibility = View.VISIBLE;
                typeItems = null;
                reasonErrorText = null;
                commentErrorText = null;
                reason = null;
                typeSelectedListener = null;
                comment = null;
                typeIndex = 0;
                unitSelectedListener = null;
            }
            LiveData muteDataLiveData;
            if (viewmodel != null) {
                muteDataLiveData = viewmodel.muteData;
            } else {
                muteDataLiveData = null;
            }
            // Registers slot 0 again on each pass that gets here, so replacing the viewmodel or
            // its muteData moves observation to the new LiveData. Slot 1 then follows whichever
            // PlayerMuteData that LiveData currently holds.
            updateLiveDataRegistration(0, muteDataLiveData);
            if (muteDataLiveData != null) {
                muteData = (PlayerMuteViewModel.PlayerMuteData) muteDataLiveData.getValue();
            } else {
                muteData = null;
            }
            updateRegistration(1, muteData);
            // 0x127 adds bit 0x20, which field id 53 on PlayerMuteData sets. The unit list is
            // therefore reread when that field changes, as well as on the shared source bits.
            if ((dirtyFlags & 0x127L) != 0L && muteData != null) {
                units = (List) muteData.units.getValue(PlayerMuteViewModel.PlayerMuteData.properties[0]);
            } else {
                units = null;
            }
            // Bits 0x8 (field id 57) and 0x10 (field id 41) both reach this block. durationVisible
            // drives the duration spinner's visibility here, but only under 0x10f, which lacks
            // 0x10. It also drives the comment box's visibility below.
            long durationFlags = dirtyFlags & 0x11fL;
            if (durationFlags != 0L) {
                if (muteData != null) {
                    durationVisible = (Boolean) muteData.durationVisible.getValue(
                            PlayerMuteViewModel.PlayerMuteData.properties[3]);
                } else {
                    durationVisible = false;
                }
                if (durationFlags != 0L) {
                    if (durationVisible) {
                        // 0x1000 marks a visible duration and is the only trigger for looking up
                        // the selected duration value further down.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x10fL) != 0L) {
                    dirtyFlags |= durationVisible ? 0x4000L : 0x2000L;
                }
                // With no PlayerMuteData, durationVisible is false, so the duration spinner is
                // hidden.
                if ((dirtyFlags & 0x10fL) != 0L && !durationVisible) {
                    durationSpinnerVisibility = View.GONE;
                } else {
                    durationSpinnerVisibility = View.VISIBLE;
                }
            } else {
                durationVisible = false;
                durationSpinnerVisibility = View.VISIBLE;
            }
            // 0x187 includes 0x80, which field id 56 sets. hintVisible decides the reason input
            // box, which is hidden when the flag is false or when there is no PlayerMuteData.
            long hintFlags = dirtyFlags & 0x187L;
            if (hintFlags != 0L) {
                boolean hintVisible;
                if (muteData != null) {
                    hintVisible = (Boolean) muteData.hintVisible.getValue(
                            PlayerMuteViewModel.PlayerMuteData.properties[4]);
                } else {
                    hintVisible = false;
                }
                if (hintFlags != 0L) {
                    dirtyFlags |= hintVisible ? 0x400L : 0x200L;
                }
                if (!hintVisible) {
                    reasonInputBoxVisibility = View.GONE;
                } else {
                    reasonInputBoxVisibility = View.VISIBLE;
                }
            } else {
                reasonInputBoxVisibility = View.VISIBLE;
            }
            // The duration index refreshes on 0x10 (field id 41) and the unit index on 0x40 (field
            // id 42), each also on the shared bits 0x107; otherwise each defaults to 0.
            durationIndex = (dirtyFlags & 0x117L) != 0L && muteData != null ? muteData.getDurationIndex() : 0;
            unitIndex = (dirtyFlags & 0x147L) != 0L && muteData != null ? muteData.getUnitIndex() : 0;
        } else {
            muteData = null;
            reasonInputBoxVisibility = View.VISIBLE;
            unitSelectedListener = null;
            durationSpinnerVisibility = View.VISIBLE;
            units = null;
            reasonErrorVisibility = View.VISIBLE;
            typeItems = null;
            reasonErrorText = null;
            commentErrorText = null;
            reason = null;
            typeSelectedListener = null;
            comment = null;
            typeIndex = 0;
            durationIndex = 0;
            durationVisible = false;
            unitIndex = 0;
        }
        // the comment box is shown for a visible duration whose value is -1
        boolean commentVisible;
        // Rereads the index from muteData instead of using the local value. That value is 0 when
        // only 0x8 was dirty, because 0x8 is outside mask 0x117.
        if ((dirtyFlags & 0x1000L) != 0L) {
            int[] durations;
            if (viewmodel != null) {
                durations = viewmodel.durations;
            } else {
                durations = null;
            }
            if (muteData != null) {
                durationIndex = muteData.getDurationIndex();
            }
            int durationValue;
            // Example: with durations {60, -1}, index 1 gives -1 and shows the comment box. Index
            // 2 or -1, or a null array, falls back to 0 and hides it.
            if (durations != null && durationIndex >= 0 && durationIndex < durations.length) {
                durationValue = durations[durationIndex];
            } else {
                durationValue = 0;
            }
            commentVisible = durationValue == -1;
        } else {
            commentVisible = false;
        }
        long commentFlags = dirtyFlags & 0x11fL;
        int commentInputBoxVisibility;
        if (commentFlags != 0L) {
            if (!durationVisible) {
                commentVisible = false;
            }
            if (commentFlags != 0L) {
                dirtyFlags |= commentVisible ? 0x40000L : 0x20000L;
            }
            commentInputBoxVisibility = !commentVisible ? View.GONE : View.VISIBLE;
        } else {
            commentInputBoxVisibility = View.VISIBLE;
        }
        // Applies everything read from the viewmodel's plain fields. commentError receives its
        // text here, but its visibility is never changed.
        if ((dirtyFlags & 0x104L) != 0L) {
            androidx.savedstate.a_2.h(reasonInput, reason);
            androidx.savedstate.a_2.h(commentInput, comment);
            MaterialSpinner.Bindings.setItems(typeSpinner, typeItems);
            MaterialSpinner.Bindings.setSelectedPosition(typeSpinner, typeIndex);
            typeSpinner.setItemSelectedListener(typeSelectedListener);
            unitSpinner.setItemSelectedListener(unitSelectedListener);
            BindingAdapters.setText(reasonError, reasonErrorText);
            reasonError.setVisibility(reasonErrorVisibility);
            BindingAdapters.setText(commentError, commentErrorText);
        }
        // The text watchers and position-changed listeners are attached only on 0x100, which only
        // invalidateAll sets, so a new viewmodel keeps the existing ones. They read this.viewmodel
        // at the moment they fire.
        if ((dirtyFlags & 0x100L) != 0L) {
            BindingAdapters.setTextWatcher(reasonInput, null, null, null, reasonListener);
            BindingAdapters.setTextWatcher(commentInput, null, null, null, commentListener);
            MaterialSpinner.Bindings.setPositionChangedListener(typeSpinner, typeSelectListener);
            MaterialSpinner.Bindings.setPositionChangedListener(durationSpinner, durationSelectListener);
            MaterialSpinner.Bindings.setPositionChangedListener(unitSpinner, unitSelectListener);
        }
        if ((dirtyFlags & 0x187L) != 0L) {
            reasonInputBox.setVisibility(reasonInputBoxVisibility);
        }
        if ((dirtyFlags & 0x11fL) != 0L) {
            this.commentInputBox.setVisibility(commentInputBoxVisibility);
        }
        if ((dirtyFlags & 0x10fL) != 0L) {
            durationSpinner.setVisibility(durationSpinnerVisibility);
        }
        if ((dirtyFlags & 0x117L) != 0L) {
            MaterialSpinner.Bindings.setSelectedPosition(durationSpinner, durationIndex);
        }
        if ((dirtyFlags & 0x127L) != 0L) {
            MaterialSpinner.Bindings.setItems(unitSpinner, units);
        }
        if ((dirtyFlags & 0x147L) != 0L) {
            MaterialSpinner.Bindings.setSelectedPosition(unitSpinner, unitIndex);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still waiting for executeBindings.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x100 alone is enough, because every mask tested in
            // executeBindings contains it.
            mDirtyFlags = 0x100L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by slot: 0 is the muteData LiveData and 1 is the PlayerMuteData value,
        // as registered in executeBindings. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeMuteData((BindingSource) object, fieldId);
            case 1:
                return onChangeMuteDataValue((PlayerMuteViewModel.PlayerMuteData) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 marks the whole source as changed (0x1). Ids 57 and 41 set the same bits, 0x8 and
     * 0x10, that onChangeMuteDataValue uses for those ids.
     */
    private boolean onChangeMuteData(BindingSource muteData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps each PlayerMuteData field id to one bit: 0 to 0x2, 53 to 0x20 (unit items), 42 to 0x40
     * (unit index), 57 to 0x8 (duration spinner and comment box), 41 to 0x10 (duration index and
     * comment box) and 56 to 0x80 (reason box). Any other id returns false.
     */
    private boolean onChangeMuteDataValue(PlayerMuteViewModel.PlayerMuteData muteData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 56) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x4, which every value mask contains, then notifies observers of variable 55 and
     * schedules a rebind. The listeners are not attached again, because 0x100 stays clear.
     */
    @Override
    public void setViewmodel(PlayerMuteViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Only variable id 55 is accepted, as the viewmodel; any other id returns false.
        switch (variableId) {
            case 55:
                setViewmodel((PlayerMuteViewModel) object);
                return true;
        }
        return false;
    }
}
