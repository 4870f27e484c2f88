/*
 * Binds a player-kick dialog to a PlayerKickViewModel using three stored dirty bits: 0x1 when the
 * observed canKick LiveData changes, 0x2 when a view model is set, and 0x4 for a full rebind.
 * executeBindings snapshots and clears them and pushes the reason, label, error text and duration
 * list into the views. It shows the reason box only when canKick holds true. Two inverse listeners
 * copy typed reason text and the chosen duration index back into the view model. One reusable
 * SpinnerSelectionListener forwards item selections to the current view model's onItemSelected.
 */
package ru.renrilin.gscp.databinding;

import adapters.BindingAdapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import java.util.List;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import viewmodels.PlayerKickViewModel;

public class DialogPlayerKickBindingImpl extends DialogPlayerKickBinding  {

    // Reused listener that forwards spinner selections to the view model
    public SpinnerSelectionListener mViewmodelSpinnerListenerAndroidWidgetAdapterViewOnItemSelectedListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener reasonInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.reason
            String reasonInputVal = BindingAdapters.getTextString(reasonInput);
            PlayerKickViewModel viewmodel = mViewmodel;
            // Typed text is dropped while no view model is set. The write is a plain field
            // assignment that sets no dirty bit.
            if ((viewmodel) != (null)) {
                viewmodel.reason = reasonInputVal;
            }
        }
    };
    public InverseBindingListener durationSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.durationIndex
            Integer tempViewmodelDurationIndex = MaterialSpinner.MaterialSpinnerBindingAdapter.getSelectedIndex(durationSpinner);
            PlayerKickViewModel viewmodel = mViewmodel;
            // Stores the spinner's current index. executeBindings pushes durationIndex back into
            // the spinner only on a 0x2 or 0x4 pass.
            if (viewmodel != null) {
                viewmodel.durationIndex = tempViewmodelDurationIndex;
            }
        }
    };

    // Bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;

    public DialogPlayerKickBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings expects 6 tagged views; slot 0 is the root LinearLayout, which is only
        // untagged. The 1 passed to super is the single observed slot, used for canKick.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }
    private DialogPlayerKickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ExtendedEditText) bindings[5]
                , (TextFieldBoxes) bindings[4]
                , (MaterialSpinner) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        this.reasonInput.setTag(null);
        this.reasonInputBox.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.durationSpinner.setTag(null);
        this.reasonError.setTag(null);
        this.reasonLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Tagging root with this binding allows lookup from the view, and invalidateAll schedules
        // the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // 0x4 is in every mask executeBindings tests. A full invalidate therefore refreshes
            // all views and reattaches the inverse listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0, canKick, is observed. Within it only field id 0 sets 0x1; anything
                // else returns false and causes no rebind.
                return onChangeViewmodelCanKick((t_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelCanKick(t_2 ViewmodelCanKick, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(PlayerKickViewModel Viewmodel) {
        // Sets 0x2 without touching 0x4, so the listeners stay attached and read the new
        // mViewmodel themselves.
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 55 is accepted, the same id passed to notifyPropertyChanged in
        // setViewmodel.
        if (55 == variableId) {
            setViewmodel((PlayerKickViewModel) variable);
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
            // Snapshot-and-clear under the lock keeps bits set during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerKickViewModel viewmodel = mViewmodel;
        // Starts at 0 because the null-view-model branch below never assigns it, so a missing view
        // model selects index 0.
        int viewmodelDurationIndex = 0;
        String viewmodelReason;
        String viewmodelLabelText;
        SpinnerSelectionListener viewmodelSpinnerListener;
        String viewmodelErrorText;
        List<String> viewmodelDurations;
        int reasonErrorVisibility;
        int reasonInputBoxVisibility;

        if ((dirtyFlags & 0x7L) != 0) {
            long viewmodelFlags = dirtyFlags & 0x6L;
            if (viewmodelFlags != 0) {
                if (viewmodel != null) {
                    viewmodelReason = viewmodel.reason;
                    viewmodelDurationIndex = viewmodel.durationIndex;
                    viewmodelLabelText = viewmodel.labelText;
                    // The listener object is created once and kept. Each pass only retargets its
                    // value to the current view model, so the spinner always forwards to the
                    // latest one.
                    viewmodelSpinnerListener = mViewmodelSpinnerListenerAndroidWidgetAdapterViewOnItemSelectedListener;
                    if (viewmodelSpinnerListener == null) {
                        viewmodelSpinnerListener = new SpinnerSelectionListener();
                        mViewmodelSpinnerListenerAndroidWidgetAdapterViewOnItemSelectedListener = viewmodelSpinnerListener;
                    }
                    viewmodelSpinnerListener.value = viewmodel;
                    viewmodelErrorText = viewmodel.errorText;
                    viewmodelDurations = viewmodel.durations;
                } else {
                    viewmodelDurations = null;
                    // With no view model the spinner gets a null listener, although the kept
                    // SpinnerSelectionListener still refers to the previous view model.
                    viewmodelSpinnerListener = null;
                    viewmodelErrorText = null;
                    viewmodelLabelText = null;
                    viewmodelReason = null;
                }

                // read viewmodel.errorText.empty
                boolean viewmodelErrorTextIsEmpty;
                // A null errorText counts as not empty, so reasonError stays VISIBLE; only ""
                // hides it.
                if (viewmodelErrorText != null) {
                    viewmodelErrorTextIsEmpty = viewmodelErrorText.isEmpty();
                } else {
                    viewmodelErrorTextIsEmpty = false;
                }
                if (viewmodelFlags != 0) {
                    // The 0x20/0x40 bits here and 0x8/0x10 below exist only in this local copy,
                    // and nothing reads them.
                    dirtyFlags |= viewmodelErrorTextIsEmpty ? 0x40L : 0x20L;
                }

                // read viewmodel.errorText.empty ? View.GONE : View.VISIBLE
                reasonErrorVisibility = viewmodelErrorTextIsEmpty ? View.GONE : View.VISIBLE;
            } else {
                viewmodelDurations = null;
                reasonErrorVisibility = 0;
                viewmodelSpinnerListener = null;
                viewmodelErrorText = null;
                viewmodelLabelText = null;
                viewmodelReason = null;
            }

            // read viewmodel.canKick
            LiveData viewmodelCanKick;
            if (viewmodel != null) {
                viewmodelCanKick = viewmodel.canKick;
            } else {
                viewmodelCanKick = null;
            }
            // Re-registering slot 0 each pass follows a replaced canKick LiveData and drops the
            // observer when it is null.
            updateLiveDataRegistration(0, viewmodelCanKick);

            // read viewmodel.canKick.getValue()
            Boolean viewmodelCanKickValue;
            if (viewmodelCanKick != null) {
                viewmodelCanKickValue = (Boolean) viewmodelCanKick.getValue();
            } else {
                viewmodelCanKickValue = null;
            }
            boolean viewmodelCanKickAsBoolean;
            // A null LiveData or a null value counts as false. For example, canKick holding true
            // gives VISIBLE for the reason box, while null gives GONE.
            if (viewmodelCanKickValue == null) {
                viewmodelCanKickAsBoolean = false;
            } else {
                viewmodelCanKickAsBoolean = viewmodelCanKickValue;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= viewmodelCanKickAsBoolean ? 0x10L : 0x8L;
            }

            // read viewmodel.canKick ? View.VISIBLE : View.GONE
            reasonInputBoxVisibility = viewmodelCanKickAsBoolean ? View.VISIBLE : View.GONE;
        } else {
            reasonInputBoxVisibility = 0;
            viewmodelDurations = null;
            reasonErrorVisibility = 0;
            viewmodelSpinnerListener = null;
            viewmodelErrorText = null;
            viewmodelLabelText = null;
            viewmodelReason = null;
        }

        // View-model fields are pushed only on 0x2 or 0x4 passes, since writes to them set no bit.
        // Items come before the index so the index applies to the new duration list.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.savedstate.a_2.h(this.reasonInput, viewmodelReason);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setItems(this.durationSpinner, viewmodelDurations);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectedIndex(this.durationSpinner, viewmodelDurationIndex);
            this.durationSpinner.setItemSelectedListener(viewmodelSpinnerListener);
            BindingAdapters.setText(this.reasonError, viewmodelErrorText);
            this.reasonError.setVisibility(reasonErrorVisibility);
            BindingAdapters.setText(this.reasonLabel, viewmodelLabelText);
        }
        // Text watcher and selection-changed listener are attached only on full rebinds.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setTextWatcher(this.reasonInput, null, null, null, reasonInputandroidTextAttrChanged);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectedIndexChanged(this.durationSpinner, durationSelectionListener);
        }
        // Runs on any dirty bit because the reason box's visibility depends on both the LiveData
        // (0x1) and the view model (0x2).
        if ((dirtyFlags & 0x7L) != 0) {
            this.reasonInputBox.setVisibility(reasonInputBoxVisibility);
        }
    }

    // Listener Stub Implementations
    public static class SpinnerSelectionListener implements MaterialSpinner.SpinnerItemSelectedListener {
        public PlayerKickViewModel value;

        /**
         * Forwards all four selection arguments unchanged to the view model held in value.
         * executeBindings sets value before handing this listener to the spinner.
         */
        @Override
        public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
            this.value.onItemSelected(adapterView, view, i, l);
        }
    }
}
