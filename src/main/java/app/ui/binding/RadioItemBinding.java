/*
 * Binds a row with a radio button and a text view to a MessageViewModel kept in the base field
 * data. The radio's checked state follows the model's getVisible LiveData, registered at field
 * index 0 so that a new value sets bit 1 through onFieldChange, and the text comes from the
 * model's message command resource. setVariable sets bit 2 and invalidateAll bit 4, and
 * executeBindings takes all three bits at once under the lock.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.player.MessageViewModel;
import ru.renrilin.gscp.R;

public final class RadioItemBinding extends TextBaseBinding {
    /**
     * Bit 1 is a LiveData value change, bit 2 a new model, bit 4 a full rebind.
     */
    public long mDirtyFlags;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MessageViewModel viewModel = (MessageViewModel) this.data;
        boolean mViewModelRunningvalue = false;
        int messageRes;
        // Mask 7 covers every bit, so the LiveData registration and checked state are refreshed on
        // each pass, including one caused only by a new LiveData value.
        if ((7L & dirtyFlags) != 0) {
            // Mask 6 leaves out bit 1, so a LiveData change alone keeps messageRes at 0 and the
            // text untouched.
            if ((dirtyFlags & 6L) != 0 && viewModel != null) {
                messageRes = viewModel.getMessageCommand().getName();
            } else {
                messageRes = 0;
            }
            LiveData running = null;
            if (viewModel != null) {
                running = viewModel.getVisible();
            }
            // Registering at index 0 replaces any LiveData observed before, so a new model's
            // LiveData takes over; passing null removes the observation.
            updateLiveDataRegistration(0, running);
            // safeUnbox turns a missing LiveData or a null value into false, leaving the radio
            // unchecked.
            mViewModelRunningvalue = ViewDataBinding.safeUnbox(running != null ? (Boolean) running.getValue() : null);
        } else {
            messageRes = 0;
        }
        if ((dirtyFlags & 7L) != 0) {
            // secondaryView is cast to AppCompatRadioButton, so the base must hold one; the
            // constructor supplies it from slot 2.
            CompoundButtonBindingAdapter.setChecked((AppCompatRadioButton) secondaryView, mViewModelRunningvalue);
        }
        if ((dirtyFlags & 6L) != 0) {
            TextView textView = this.primaryText;
            // A zero resource id leaves the current text in place.
            if (messageRes > 0) {
                textView.setText(messageRes);
            }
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
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int localFieldId) {
        // Index 0 is the only observed field; any other index asks for no rebind.
        switch (index) {
            case 0:
                return changeViewModelRunning((MutableLiveData) obj, localFieldId);
        }
        return false;
    }


    private boolean changeViewModelRunning(MutableLiveData value, int state) {
        // Field id 0 means the LiveData value changed; other ids are ignored.
        if (state == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 64 is accepted; the value is stored untyped and cast to
        // MessageViewModel in executeBindings, so a wrong type fails there.
        if (64 == variableId) {
            data = variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(64);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    public RadioItemBinding(View view, DataBindingComponent bindingComponent) {
        // Three slots and no id map: the root, text view and radio button are found by their
        // binding tags.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private RadioItemBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // The 1 reserves one observed-field slot, the one the LiveData uses.
        super(bindingComponent, view, 1,
                (AppCompatRadioButton) bindings[2],
                (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        ((AppCompatRadioButton) secondaryView).setTag(null);
        this.primaryText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
