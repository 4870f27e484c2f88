/*
 * Two-way binds a PlayerBanDialog to a form of two text boxes, three spinners and two labels.
 * Edits flow back through five InverseBindingListeners, either into the model or into the
 * PlayerBanState held by model.state. The binding observes that LiveData as local field 0 and the
 * state object as local field 1. setVariable, invalidateAll and both observers set bits in
 * dirtyFlags. executeBindings takes and clears those bits under the lock, derives visibilities and
 * selections, and updates only the matching views.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import app.dialogs2.SortSpinnerListener;
import app.dialogs2.PlayerBanDialog;
import app.dialogs2.TypeSelectedListener;
import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

public final class SettingsFormBinding
    extends FormBinding3
{
    /**
     * Copies the first edit box's text into model.reason. With no model the edit is dropped and
     * the box keeps its text.
     */
    public final InverseBindingListener reasonChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            FormBinding3 binding = SettingsFormBinding.this;
            String text = TextViewBindingAdapter.getTextString(binding.titleEdit);
            PlayerBanDialog model = (PlayerBanDialog) binding.model;
            if (model != null) {
                model.reason = text;
            }
        }
    };
    public final InverseBindingListener detailsChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            FormBinding3 binding = SettingsFormBinding.this;
            String text = TextViewBindingAdapter.getTextString(binding.descEdit);
            PlayerBanDialog model = (PlayerBanDialog) binding.model;
            if (model != null) {
                model.details = text;
            }
        }
    };
    /**
     * Each spinner listener writes the selected position. The first writes to the model; the
     * second and third write to whatever state object the LiveData holds when the change fires.
     * Each is dropped when the model, the LiveData or its value is null.
     */
    public final InverseBindingListener modeSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            FormBinding3 binding = SettingsFormBinding.this;
            int selection = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(binding.firstSpinner);
            PlayerBanDialog model = (PlayerBanDialog) binding.model;
            if (model != null) {
                model.selectedModeIndex = selection;
            }
        }
    };
    public final InverseBindingListener timeSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            FormBinding3 binding = SettingsFormBinding.this;
            int selection = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(binding.secondSpinner);
            PlayerBanDialog model = (PlayerBanDialog) binding.model;
            if (model != null) {
                LiveData stateData = model.state;
                if (stateData != null) {
                    PlayerBanDialog.PlayerBanState state = (PlayerBanDialog.PlayerBanState) stateData.getValue();
                    if (state != null) {
                        state.setSelectedTime(selection);
                    }
                }
            }
        }
    };
    public final InverseBindingListener typeSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            FormBinding3 binding = SettingsFormBinding.this;
            int selection = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(binding.thirdSpinner);
            PlayerBanDialog model = (PlayerBanDialog) binding.model;
            if (model != null) {
                LiveData stateData = model.state;
                if (stateData != null) {
                    PlayerBanDialog.PlayerBanState state = (PlayerBanDialog.PlayerBanState) stateData.getValue();
                    if (state != null) {
                        state.setSelectedType(selection);
                    }
                }
            }
        }
    };
    /**
     * Bit 1 is the state LiveData value, 2 the whole state object, 4 a new model and 0x100 a full
     * rebind. 8, 0x10, 0x20, 0x40 and 0x80 mark state field ids 66, 49, 62, 50 and 65. Higher bits
     * are added only in executeBindings. The all-ones start value becomes 0x100 through the
     * constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    
    public SettingsFormBinding(final View view, final DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 10, null, null));
    }
    
    private SettingsFormBinding(final View view, final DataBindingComponent bindingComponent, final Object[] bindings) {
        // Views are taken from ten mapped slots by index, with slot 0 as the root LinearLayout
        // whose tag is cleared below.
        super(bindingComponent, view, (ExtendedEditText) bindings[9], (TextFieldBoxes) bindings[8], (ExtendedEditText) bindings[7],
                (TextFieldBoxes) bindings[6], (MaterialSpinner) bindings[3], (MaterialSpinner) bindings[5], (MaterialSpinner) bindings[4],
                (TextView) bindings[2], (TextView) bindings[1]);
        titleEdit.setTag(null);
        titleBox.setTag(null);
        descEdit.setTag(null);
        descBox.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        firstSpinner.setTag(null);
        secondSpinner.setTag(null);
        thirdSpinner.setTag(null);
        firstLabel.setTag(null);
        secondLabel.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        long dirty;
        // Copying and clearing the bits under the lock lets changes made during this pass schedule
        // another pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        PlayerBanDialog model = (PlayerBanDialog) this.model;
        // 8 is View.GONE and 0 is View.VISIBLE in all visibility values below.
        int gone = 8;
        boolean visibleTime;
        int customTime;
        int selectedType;
        String playerName;
        int playerInfoVisibility;
        List typeItems;
        int reasonVisibility;
        PlayerBanDialog.PlayerBanState state;
        String details;
        TypeSelectedListener typeListener;
        String playerInfo;
        SortSpinnerListener modeListener;
        int selectedModeIndex;
        ArrayList modeItems;
        String reason;
        int selectedTime;
        int timeSpinnerVisibility;
        // 0x1ff covers every bit set from outside. Bits 0x104 (new model or full rebind) re-read
        // the model's own fields; otherwise they stay null or zero and are not applied.
        if ((0x1ffL & dirty) != 0L) {
            long modelChanged = dirty & 0x104L;
            if (modelChanged != 0L) {
                if (model != null) {
                    reason = model.reason;
                    playerName = model.playerName;
                    modeItems = model.modeItems;
                    playerInfo = model.playerInfo;
                    selectedModeIndex = model.selectedModeIndex;
                    typeListener = model.typeListener;
                    modeListener = model.modeListener;
                    details = model.details;
                } else {
                    reason = null;
                    playerName = null;
                    modeItems = null;
                    playerInfo = null;
                    selectedModeIndex = 0;
                    typeListener = null;
                    modeListener = null;
                    details = null;
                }
                boolean empty;
                // A null playerInfo counts as non-empty, so the label stays visible with no text.
                // Only an empty string hides it.
                if (playerInfo != null) {
                    empty = playerInfo.isEmpty();
                } else {
                    empty = false;
                }
                if (modelChanged != 0L) {
                    dirty |= empty ? 65536L : 32768L;
                }
                if (empty) {
                    playerInfoVisibility = 8;
                } else {
                    playerInfoVisibility = 0;
                }
            } else {
                reason = null;
                playerName = null;
                modeItems = null;
                playerInfo = null;
                selectedModeIndex = 0;
                typeListener = null;
                modeListener = null;
                details = null;
                playerInfoVisibility = 0;
            }
            LiveData stateData;
            if (model != null) {
                stateData = model.state;
            } else {
                stateData = null;
            }
            // Both registrations are renewed on every pass. Observation therefore moves to the
            // current model's LiveData and to whatever state object it holds now, so replacing the
            // state is noticed.
            updateLiveDataRegistration(0, stateData);
            if (stateData != null) {
                state = (PlayerBanDialog.PlayerBanState) stateData.getValue();
            } else {
                state = null;
            }
            updateRegistration(1, state);
            // Each state value is read only when one of its bits is set: 0x20 for type items, 0x10
            // for the selected time, 0x40 for the selected type, 0x80 for reason visibility, and 8
            // or 0x10 for time visibility. Bits 1, 2, 4 and 0x100 refresh them all.
            if ((dirty & 0x127L) != 0L && state != null) {
                typeItems = state.getTypeItems();
            } else {
                typeItems = null;
            }
            long timeChanged = dirty & 0x11fL;
            if (timeChanged != 0L) {
                if (state != null) {
                    visibleTime = state.getVisibleTime();
                } else {
                    visibleTime = false;
                }
                if (timeChanged != 0L) {
                    if (visibleTime) {
                        dirty |= 0x1000L;
                    } else {
                        dirty |= 0x800L;
                    }
                }
                if ((dirty & 0x10fL) != 0L) {
                    dirty |= visibleTime ? 16384L : 8192L;
                }
                // The time spinner is hidden when getVisibleTime is false. A null state also gives
                // false, so a missing state hides it.
                if ((dirty & 0x10fL) != 0L && !visibleTime) {
                    timeSpinnerVisibility = 8;
                } else {
                    timeSpinnerVisibility = 0;
                }
            } else {
                visibleTime = false;
                timeSpinnerVisibility = 0;
            }
            long reasonChanged = dirty & 0x187L;
            if (reasonChanged != 0L) {
                boolean visibleReason;
                if (state != null) {
                    visibleReason = state.getVisibleReason();
                } else {
                    visibleReason = false;
                }
                if (reasonChanged != 0L) {
                    dirty |= visibleReason ? 1024L : 512L;
                }
                // As with the time spinner, the reason box is hidden when getVisibleReason is
                // false or there is no state.
                if (!visibleReason) {
                    reasonVisibility = 8;
                } else {
                    reasonVisibility = 0;
                }
            } else {
                reasonVisibility = 0;
            }
            selectedTime = (dirty & 0x117L) != 0L && state != null ? state.getSelectedTime() : 0;
            // customTime starts at 1 on every path. It is cleared below unless every condition for
            // showing the details box holds.
            if ((dirty & 0x147L) != 0L && state != null) {
                customTime = 1;
                selectedType = state.getSelectedType();
            } else {
                customTime = 1;
                selectedType = 0;
            }
        } else {
            customTime = 1;
            details = null;
            state = null;
            reasonVisibility = 0;
            playerInfoVisibility = 0;
            modeListener = null;
            reason = null;
            playerName = null;
            timeSpinnerVisibility = 0;
            modeItems = null;
            playerInfo = null;
            selectedModeIndex = 0;
            typeListener = null;
            selectedTime = 0;
            selectedType = 0;
            typeItems = null;
            visibleTime = false;
        }
        // The details box is shown only for a selected time whose value is -1.
        if ((dirty & 0x1000L) != 0L) {
            // Bit 0x1000 is set only when visibleTime was true, so this check runs only while the
            // time spinner is shown.
            int[] timeValues;
            if (model != null) {
                timeValues = model.timeValues;
            } else {
                timeValues = null;
            }
            if (state != null) {
                selectedTime = state.getSelectedTime();
            }
            // A null timeValues array or an index outside the array also hides the box. Example:
            // with timeValues {60, -1}, selectedTime 1 keeps customTime at 1, while 0 or 2 clears
            // it.
            if (timeValues == null || selectedTime < 0 || (selectedTime >= timeValues.length || timeValues[selectedTime] != -1)) {
                customTime = 0;
            }
        } else {
            customTime = 0;
        }
        long detailsChanged = dirty & 0x11fL;
        int detailsVisibility;
        if (detailsChanged != 0L) {
            // A hidden time spinner hides the details box whatever the selection is.
            if (!visibleTime) {
                customTime = 0;
            }
            if (detailsChanged != 0L) {
                dirty |= customTime != 0 ? 262144L : 131072L;
            }
            detailsVisibility = customTime != 0 ? 0 : gone;
        } else {
            detailsVisibility = 0;
        }
        // Model fields and the item-selected listeners are applied only for a new model or a full
        // rebind; state changes never reach this block.
        if ((dirty & 0x104L) != 0L) {
            TextViewBindingAdapter.setText(titleEdit, reason);
            TextViewBindingAdapter.setText(descEdit, details);
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(firstSpinner, modeItems);
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(firstSpinner, selectedModeIndex);
            firstSpinner.addItemSelectedListener(modeListener);
            thirdSpinner.addItemSelectedListener(typeListener);
            ViewBindingsKt.setTextSpannable(firstLabel, playerInfo);
            firstLabel.setVisibility(playerInfoVisibility);
            ViewBindingsKt.setTextSpannable(secondLabel, playerName);
        }
        // Inverse listeners are attached only on a full rebind, so setting a new model keeps the
        // ones already attached. Each listener reads binding.model when it fires.
        if ((0x100L & dirty) != 0L) {
            TextViewBindingAdapter.setTextWatcher(titleEdit, null, null, null, reasonChangedListener);
            TextViewBindingAdapter.setTextWatcher(descEdit, null, null, null, detailsChangedListener);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(firstSpinner, modeSpinnerListener);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(secondSpinner, timeSpinnerListener);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(thirdSpinner, typeSpinnerListener);
        }
        if ((0x187L & dirty) != 0L) {
            titleBox.setVisibility(reasonVisibility);
        }
        if ((dirty & 0x11fL) != 0L) {
            descBox.setVisibility(detailsVisibility);
        }
        if ((dirty & 0x10fL) != 0L) {
            secondSpinner.setVisibility(timeSpinnerVisibility);
        }
        if ((0x117L & dirty) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(secondSpinner, selectedTime);
        }
        if ((dirty & 0x127L) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(thirdSpinner, typeItems);
        }
        if ((dirty & 0x147L) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(thirdSpinner, selectedType);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 256L;
        }
        requestRebind();
    }
    
    // Local field 0 is the state LiveData, local field 1 the state object it holds.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For the state object, field id 0 marks the whole object with bit 2, and each listed id
        // marks its own bit. An unknown id returns false, so no rebind follows.
        if (localFieldId != 0) {
            boolean handled = false;
            if (localFieldId != 1) {
                return false;
            }
            PlayerBanDialog.PlayerBanState state = (PlayerBanDialog.PlayerBanState) object;
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
            } else if (fieldId == 62) {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
            } else if (fieldId == 50) {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
            } else if (fieldId == 66) {
                synchronized (this) {
                    dirtyFlags |= 8L;
                }
            } else if (fieldId == 49) {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
            } else {
                if (fieldId != 65) {
                    return handled;
                }
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
            }
            return true;
        }
        // Changes on the LiveData itself are routed to onStateDataChanged.
        LiveData stateData = (LiveData) object;
        return onStateDataChanged(fieldId);
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Accepts only variable id 64, whose value is cast to PlayerBanDialog, so any other type
        // throws ClassCastException. It marks bit 4, which refreshes the model fields and every
        // state value.
        if (64 == variableId) {
            model = (PlayerBanDialog) variable;
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            notifyPropertyChanged(64);
            requestRebind();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
    
    /**
     * Field id 0 marks bit 1, and ids 66 and 49 mark the same bits the state object uses for them.
     * Other ids return false.
     */
    public final boolean onStateDataChanged(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        if (fieldId == 66) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == 49) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
}
