/*
 * Binds a dialog form to a MuteDialogVM in both directions: two text boxes, three spinners and two
 * labels. setVariable and invalidateAll set bits in dirtyFlags and request a rebind, while
 * onFieldChange and onDirtyIndexChanged set bits and return whether they did. executeBindings
 * later takes and clears those bits under the lock and updates only the views whose bits are set.
 * The five InverseBindingListener fields carry edits back, either into the view model or into the
 * MuteDialogState held by its LiveData; that LiveData and the state object are observed in slots 0
 * and 1.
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

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import app.dialogs2.MuteDialogVM;
import app.dialogs2.MuteSpinnerListener;
import app.dialogs2.SwitchSpinnerListener;
import app.serverconfig.ViewBindingsKt;
import app.livedata.LoaderViewModel;

public final class AddressFormBinding extends FormBinding3 {

    /**
     * Copies the titleEdit text into the view model's reason on each edit. The Kotlin non-null
     * check throws if the text comes back null, and with no view model the edit stays only in the
     * view.
     */
    public final InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            AddressFormBinding binding = AddressFormBinding.this;
            String name = TextViewBindingAdapter.getTextString(binding.titleEdit);
            MuteDialogVM viewModel = (MuteDialogVM) binding.model;
            if (viewModel != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "<set-?>");
                viewModel.reason = name;
            }
        }
    };

    /**
     * The same round trip for descEdit, stored in customTime; executeBindings writes customTime
     * back into descEdit, so the pair stays in step.
     */
    public final InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            AddressFormBinding binding = AddressFormBinding.this;
            String email = TextViewBindingAdapter.getTextString(binding.descEdit);
            MuteDialogVM viewModel = (MuteDialogVM) binding.model;
            if (viewModel != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "<set-?>");
                viewModel.customTime = email;
            }
        }
    };

    /**
     * Stores the firstSpinner position through setSelectedMode. It is read back with
     * getSelectedMode when bit 0x4 or 0x100 is set.
     */
    public final InverseBindingListener genderWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            AddressFormBinding binding = AddressFormBinding.this;
            int pos = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(binding.firstSpinner);
            MuteDialogVM viewModel = (MuteDialogVM) binding.model;
            if (viewModel != null) {
                viewModel.setSelectedMode(pos);
            }
        }
    };

    /**
     * Writes the secondSpinner position into the current MuteDialogState as the selected time.
     * Nothing is written if the view model, its state LiveData or the LiveData's value is null,
     * since the change then has no object to land in.
     */
    public final InverseBindingListener countryWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            AddressFormBinding binding = AddressFormBinding.this;
            int pos = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(binding.secondSpinner);
            MuteDialogVM viewModel = (MuteDialogVM) binding.model;
            if (viewModel != null) {
                LiveData dataValue = viewModel.getState();
                if (dataValue != null) {
                    MuteDialogVM.MuteDialogState state = (MuteDialogVM.MuteDialogState) dataValue.getValue();
                    if (state != null) {
                        Integer value = pos;
                        state.setSelectedTime(value);
                    }
                }
            }
        }
    };

    /**
     * Works like countryWatcher, but for thirdSpinner and the state's selected type.
     */
    public final InverseBindingListener cityWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            AddressFormBinding binding = AddressFormBinding.this;
            int pos = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(binding.thirdSpinner);
            MuteDialogVM viewModel = (MuteDialogVM) binding.model;
            if (viewModel != null) {
                LiveData dataValue = viewModel.getState();
                if (dataValue != null) {
                    MuteDialogVM.MuteDialogState state = (MuteDialogVM.MuteDialogState) dataValue.getValue();
                    if (state != null) {
                        Integer value = pos;
                        state.setSelectedType(value);
                    }
                }
            }
        }
    };

    // 0x1: state LiveData, 0x2: state object, 0x4: view model,
    // 0x8-0x80: state properties, 0x100: full rebind.
    public long dirtyFlags = -1L;

    /**
     * Collects ten views from the layout into an array, which the private constructor casts by
     * index.
     */
    public AddressFormBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, null));
    }

    private AddressFormBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (ExtendedEditText) bindings[9],
                (TextFieldBoxes) bindings[8],
                (ExtendedEditText) bindings[7],
                (TextFieldBoxes) bindings[6],
                (MaterialSpinner) bindings[3],
                (MaterialSpinner) bindings[5],
                (MaterialSpinner) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[1]);
        // Clears each view's tag, then tags the root with this binding under R.id.dataBinding.
        // invalidateAll then sets only bit 0x100, replacing the initial -1, so the first pass does
        // a full bind that includes the watchers.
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
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change that arrives while
            // views are being set marks a fresh bit for the next pass instead of being lost.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        MuteDialogVM viewModel = (MuteDialogVM) model;

        MuteDialogVM.MuteDialogState state = null;
        boolean isTime = false;
        int reasonVisibility = 0;
        int timeVisibility = 0;
        int genderVisibility = 0;
        String email = null;
        String time = null;
        ArrayList genderList = null;
        String gender = null;
        int genderState = 0;
        MuteSpinnerListener genderListener = null;
        SwitchSpinnerListener countryListener = null;
        String type = null;

        int timeSelectedIdx = 0;
        int timeDisabled = 0;
        List reasonList = null;
        int reasonState = 0;

        int mask0x1000 = 0;

        // 0x1ff covers every input bit. The larger bits ORed in below only record which branch was
        // taken, and of those only 0x1000 is read again.
        if ((0x1ffL & localDirtyFlags) != 0L) {
            // 0x104 means a new view model or a full rebind. Every value read straight from the
            // view model is refreshed together, and each stays null, false or 0 when the model is
            // null.
            long genderEmailMask = localDirtyFlags & 0x104L;
            if (genderEmailMask != 0L) {
                if (viewModel != null) {
                    email = viewModel.reason;
                    time = viewModel.playerName;
                    genderList = viewModel.getModeNames();
                    gender = viewModel.playerInfo;
                    genderState = viewModel.getSelectedMode();
                    genderListener = viewModel.getModeSpinnerListener();
                    countryListener = viewModel.getTimeListener();
                    type = viewModel.customTime;
                }
                // A null playerInfo counts as not empty, so firstLabel stays VISIBLE (0); only an
                // empty string hides it with GONE (8).
                boolean isEmptyGender = gender != null ? gender.isEmpty() : false;
                if (genderEmailMask != 0L) {
                    localDirtyFlags |= isEmptyGender ? 65536L : 32768L;
                }
                genderVisibility = isEmptyGender ? 8 : 0;
            }

            // The LiveData and the state it holds are registered again on every pass, so slots 0
            // and 1 follow the current objects and report their changes to onFieldChange.
            LiveData countryState = viewModel != null ? viewModel.getState() : null;
            updateLiveDataRegistration(0, countryState);
            state = countryState != null ? (MuteDialogVM.MuteDialogState) countryState.getValue() : null;
            updateRegistration(1, state);

            // Items for thirdSpinner are refreshed when the LiveData, the state, the model, a full
            // rebind or bit 0x20 (state property index 62) changes.
            if ((localDirtyFlags & 0x127L) != 0L && state != null) {
                reasonList = (List) state.getTypeItems();
            }
            // 0x11f adds bits 0x8 and 0x10 to the core bits. visibleTime feeds both the
            // secondSpinner visibility and descBox below, and it stays false when there is no
            // state.
            long timeStateMask = localDirtyFlags & 0x11fL;
            if (timeStateMask != 0L) {
                if (state != null) {
                    isTime = (Boolean) state.getVisibleTime();
                }
                if (timeStateMask != 0L) {
                    localDirtyFlags |= isTime ? 0x1000L : 0x800L;
                }
                if ((localDirtyFlags & 0x10fL) != 0L) {
                    localDirtyFlags |= isTime ? 0x4000L : 0x2000L;
                }
                // secondSpinner is GONE (8) only when its bits are set and visibleTime is false.
                // For example, bit 0x8 with visibleTime false gives 8, and with visibleTime true
                // gives 0.
                timeVisibility = (localDirtyFlags & 0x10fL) != 0L && !isTime ? 8 : 0;
            }
            // 0x187 adds bit 0x80 (state property index 65). titleBox is VISIBLE (0) only when
            // visibleReason is true, so with no state it is GONE (8).
            long reportStateMask = localDirtyFlags & 0x187L;
            if (reportStateMask != 0L) {
                boolean isReport = false;
                if (state != null) {
                    isReport = (Boolean) state.getVisibleReason();
                }
                if (reportStateMask != 0L) {
                    localDirtyFlags |= isReport ? 0x400L : 0x200L;
                }
                reasonVisibility = isReport ? 0 : 8;
            }
            // Without a state the selected time falls back to 0, and the custom-value check below
            // uses the same fallback.
            if ((localDirtyFlags & 0x117L) != 0L) {
                timeSelectedIdx = state != null ? state.getSelectedTime() : 0;
            }
            // getSelectedType is unboxed through Number; with no state the selection stays 0.
            if ((localDirtyFlags & 0x147L) != 0L) {
                if (state != null) {
                    reasonState = ((Number) state.getSelectedType()).intValue();
                }
            }
        }

        // The custom value box is shown only when the selected time option maps to -1.
        if ((0x1000L & localDirtyFlags) != 0L) {
            // The selected time indexes timeValues with both bounds checked. For timeValues {5,
            // 10, -1}, selection 2 gives 1, while selection 3 or -1 leaves 0.
            int[] count = viewModel != null ? viewModel.timeValues : null;
            int timeV = state != null ? state.getSelectedTime() : 0;
            if (count != null && timeV >= 0) {
                mask0x1000 = (timeV < count.length) && (count[timeV] == -1) ? 1 : 0;
            }
        }
        long genderTimeMask = localDirtyFlags & 0x11fL;
        if (genderTimeMask != 0L) {
            // descBox shows only if visibleTime is true and the custom-value check passed. When
            // visibleTime is false, 0x1000 was never set and mask0x1000 is still 0, so the box is
            // GONE (8).
            int maskWhite = isTime ? mask0x1000 : 0;
            if (genderTimeMask != 0L) {
                localDirtyFlags |= maskWhite != 0 ? 0x40000L : 0x20000L;
            }
            timeDisabled = maskWhite != 0 ? 0 : 8;
        }

        // On a new view model or a full rebind, titleEdit gets reason and descEdit gets
        // customTime, which closes the loop with the watchers. firstSpinner receives the listener
        // from getTimeListener and thirdSpinner the one from getModeSpinnerListener.
        if ((localDirtyFlags & 0x104L) != 0L) {
            TextViewBindingAdapter.setText(titleEdit, email);
            TextViewBindingAdapter.setText(descEdit, type);
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(firstSpinner, genderList);
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(firstSpinner, genderState);
            firstSpinner.addItemSelectedListener(countryListener);
            thirdSpinner.addItemSelectedListener(genderListener);
            ViewBindingsKt.setTextSpannable(firstLabel, gender);
            firstLabel.setVisibility(genderVisibility);
            ViewBindingsKt.setTextSpannable(secondLabel, time);
        }

        // Watchers are attached only on a full rebind (bit 0x100), so later passes do not attach
        // them again.
        if ((0x100L & localDirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(titleEdit, null, null, null, nameWatcher);
            TextViewBindingAdapter.setTextWatcher(descEdit, null, null, null, emailWatcher);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(firstSpinner, genderWatcher);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(secondSpinner, countryWatcher);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(thirdSpinner, cityWatcher);
        }

        if ((0x187L & localDirtyFlags) != 0L) {
            titleBox.setVisibility(reasonVisibility);
        }
        // From here each view is refreshed only when a bit it reads is set. For example, bit 0x40
        // alone (state property index 50) touches just thirdSpinner's selection.
        if ((localDirtyFlags & 0x11fL) != 0L) {
            descBox.setVisibility(timeDisabled);
        }
        if ((localDirtyFlags & 0x10fL) != 0L) {
            secondSpinner.setVisibility(timeVisibility);
        }
        if ((0x117L & localDirtyFlags) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(secondSpinner, timeSelectedIdx);
        }
        if ((localDirtyFlags & 0x127L) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(thirdSpinner, reasonList);
        }
        if ((localDirtyFlags & 0x147L) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(thirdSpinner, reasonState);
        }
    }

    /**
     * Returns true while any bit is waiting for executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Replaces every pending bit with 0x100, which every view's mask includes, so the next pass
     * refreshes all views and attaches the watchers again.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Slot 0 is the state LiveData and defers to onDirtyIndexChanged. In slot 1, the state object,
     * index 0 marks the whole object (0x2), and indices 62, 50, 66, 49 and 65 map to bits 0x20,
     * 0x40, 0x8, 0x10 and 0x80. Any other index or slot returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int index) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                LiveData liveData = (LiveData) object;
                changed = onDirtyIndexChanged(index);
                break;
            case 1:
                MuteDialogVM.MuteDialogState state = (MuteDialogVM.MuteDialogState) object;
                if (index == 0) {
                    synchronized (this) {
                        dirtyFlags |= 2L;
                    }
                    changed = true;
                } else if (index == 62) {
                    synchronized (this) {
                        dirtyFlags |= 0x20L;
                    }
                    changed = true;
                } else if (index == 50) {
                    synchronized (this) {
                        dirtyFlags |= 0x40L;
                    }
                    changed = true;
                } else if (index == 66) {
                    synchronized (this) {
                        dirtyFlags |= 8L;
                    }
                    changed = true;
                } else if (index == 49) {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                    changed = true;
                } else if (index == 65) {
                    synchronized (this) {
                        dirtyFlags |= 0x80L;
                    }
                    changed = true;
                }
                break;
        }
        return changed;
    }

    /**
     * Accepts only variable id 0x40 and returns false for any other, leaving the model as it was.
     * A new model sets bit 0x4, which reaches every value read from the view model and registers
     * the state LiveData again; property 64 is then announced and a rebind requested.
     */
    @Override
    public final boolean setVariable(int id, Object object) {
        if (0x40 != id) return false;
        model = (MuteDialogVM) object;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(64);
        requestRebind();
        return true;
    }

    /**
     * Index 0 from the LiveData marks the LiveData itself (0x1). Indices 66 and 49 reuse bits 0x8
     * and 0x10, the same ones the state object sets, so either source refreshes the same views.
     */
    public final boolean onDirtyIndexChanged(int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else if (index == 66) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        } else if (index == 49) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
}
