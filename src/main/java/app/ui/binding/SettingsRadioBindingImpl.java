/*
 * Keeps a settings panel and a SettingsChangeListener in step in both directions. setSettings
 * stores the listener and marks bit 0x1, invalidateAll marks bit 0x2, and executeBindings then
 * copies the listener's flags and indices onto the checkbox and radio views. It also installs the
 * listener as the checked-change callback of the checkbox and both groups. Only the checkbox
 * writes a value back into the settings object itself, through checkedListener. The two groups
 * report their changes to the settings object as their listener.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.dialogs2.SettingsChangeListener;
import com.google.android.material.radiobutton.MaterialRadioButton;
import ru.renrilin.gscp.R;

public final class SettingsRadioBindingImpl extends SettingsRadioBinding {

    /**
     * Views located by resource id instead of by binding tag: txtProvider fills slot 9 and
     * txtAutocomplete slot 10 of the 11-slot array. They are not kept as fields.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Inverse half of the checkbox binding: it runs when the checkbox changes and copies isChecked
     * into settings.lineWrap. With no settings bound the change is dropped.
     */
    public final InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = checkBox.isChecked();
            SettingsChangeListener settings = mSettings;
            if (settings != null) {
                settings.lineWrap = checked;
            }
        }
    };

    /**
     * Pending-change bits: 0x1 for a new settings object and 0x2 for a full rebind. The all-ones
     * start is overwritten with 0x2 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.txtProvider, 9);
        sViewsWithIds.put(R.id.txtAutocomplete, 10);
    }

    public SettingsRadioBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private SettingsRadioBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout. The checkbox is slot 1 and the groups are slots 5 and
        // 2. The buttons come from slots 6, 7, 3, 4 and 8 in the order of the superclass
        // parameters.
        super(bindingComponent, root, (AppCompatCheckBox) bindings[1]
                , (MaterialRadioButton) bindings[6], (MaterialRadioButton) bindings[7]
                , (MaterialRadioButton) bindings[3], (MaterialRadioButton) bindings[4]
                , (MaterialRadioButton) bindings[8], (RadioGroup) bindings[5]
                , (RadioGroup) bindings[2]);
        this.checkBox.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.radioOne.setTag(null);
        this.radioTwo.setTag(null);
        this.radioThree.setTag(null);
        this.radioFour.setTag(null);
        this.radioFive.setTag(null);
        this.firstGroup.setTag(null);
        this.secondGroup.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // With a null settings object every flag below stays false and both indices stay 0. All
        // five buttons and both groups are then disabled.
        SettingsChangeListener settings = mSettings;
        boolean settingsIsLineWrap = false;
        boolean settingsHasFeatures = false;
        int settingsProviderIndex = 0;
        int settingsAutocompleteIndex = 0;
        boolean settingsIsGameAndHosting = false;

        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            if (settings != null) {
                settingsIsLineWrap = settings.lineWrap;
                settingsHasFeatures = settings.hasFeatures;
                settingsProviderIndex = settings.providerIndex;
                settingsAutocompleteIndex = settings.autocompleteIndex;
                settingsIsGameAndHosting = settings.gameAndHosting;
            }
        }
        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, settingsIsLineWrap);
            // settings is passed as the checkbox's OnCheckedChangeListener and as the RadioGroup
            // listener below, so SettingsChangeListener has to implement both interfaces.
            // checkedListener runs in addition, to write lineWrap back.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, settings, checkedListener);
            // radioOne, radioTwo, radioFive and firstGroup are enabled by hasFeatures. radioThree,
            // radioFour and secondGroup are enabled by gameAndHosting.
            this.radioOne.setEnabled(settingsHasFeatures);
            this.radioTwo.setEnabled(settingsHasFeatures);
            this.radioThree.setEnabled(settingsIsGameAndHosting);
            this.radioFour.setEnabled(settingsIsGameAndHosting);
            this.radioFive.setEnabled(settingsHasFeatures);
            this.firstGroup.setEnabled(settingsHasFeatures);
            int firstGroupAutocompleteIndex = settingsAutocompleteIndex;
            // check() selects by button view id, so the stored value is compared with and passed
            // as an id. Skipping the call when the id is already checked avoids firing the group
            // listener for a value it already holds.
            if (firstGroupAutocompleteIndex != this.firstGroup.getCheckedRadioButtonId()) this.firstGroup.check(firstGroupAutocompleteIndex);
            // The listener is set after check(). On the first pass the programmatic selection
            // therefore reaches no listener, while on later passes the listener set by the
            // previous pass still receives it.
            this.firstGroup.setOnCheckedChangeListener(settings);
            this.secondGroup.setEnabled(settingsIsGameAndHosting);
            int secondGroupProviderIndex = settingsProviderIndex;
            if (secondGroupProviderIndex != this.secondGroup.getCheckedRadioButtonId()) this.secondGroup.check(secondGroupProviderIndex);
            this.secondGroup.setOnCheckedChangeListener(settings);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces a pending 0x1, which is harmless because 0x2 alone passes the
            // 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int field, Object object) {
        boolean variableSetChanged = true;
        // Only variable id 64 is accepted; any other id returns false.
        if (64 == field) {
            setSettings((SettingsChangeListener) object);
        } else {
            variableSetChanged = false;
        }
        return variableSetChanged;
    }

    @Override
    public final void setSettings(SettingsChangeListener Settings) {
        // The new object is stored before the dirty bit is set, and the rebind is requested last
        // so the scheduled pass reads it.
        this.mSettings = Settings;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }

}
