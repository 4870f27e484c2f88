/*
 * Concrete binding for the console-properties dialog. It takes the views out of the inflated
 * layout, tags itself on the root, and copies the ConsolePropsViewModel's plain fields into the
 * check box and radio groups. Dirty state is one long guarded by the instance lock: setViewmodel
 * and invalidateAll set bits and request a rebind, and executeBindings takes and clears them. The
 * check box writes back through an inverse listener, while the radio groups report to the model
 * directly as their listener.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import bindingadapters.CompoundButtonAdapters;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ru.renrilin.gscp.R;

import viewmodels.ConsolePropsViewModel;

public class DialogConsolePropsBindingImpl extends DialogConsolePropsBinding {

    /**
     * Maps the two layout ids that have no binding expression to slots 9 and 10 of the
     * eleven-entry array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txtProvider, 9);
        sViewsWithIds.put(R.id.txtAutocomplete, 10);
    }

    /**
     * Starts with all bits set, so nothing counts as clean before the constructor's invalidateAll.
     * Bit 0x1 marks a new view model and 0x2 a full refresh.
     */
    public long mDirtyFlags = -1L;

    public DialogConsolePropsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private DialogConsolePropsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The slot order differs from the parameter order. For example, radioOne comes from slot
        // 6, radioThree from slot 3, and the two groups from slots 5 and 2.
        super(bindingComponent, root, 0, (MaterialCheckBox) bindings[1],
                (MaterialRadioButton) bindings[6],
                (MaterialRadioButton) bindings[7],
                (MaterialRadioButton) bindings[3],
                (MaterialRadioButton) bindings[4],
                (MaterialRadioButton) bindings[8],
                (RadioGroup) bindings[5],
                (RadioGroup) bindings[2],
                (TextView) bindings[10],
                (TextView) bindings[9]
        );

        // Clears the tags on the bound views and the root layout. The root is then tagged with
        // this binding under R.id.dataBinding.
        checkBox.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        radioOne.setTag(null);
        radioTwo.setTag(null);
        radioThree.setTag(null);
        radioFour.setTag(null);
        radioFive.setTag(null);
        groupOne.setTag(null);
        groupTwo.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. 0x2 alone still passes the
            // 0x3 mask in executeBindings and updates every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int lastDirtyLocalFieldId, Object object,
            int bindingFlag) {
        // No observable fields are registered, so field changes never dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 55 is accepted. Any other id returns false, so the caller can see that
        // the variable was not handled.
        if (55 == variableId) {
            setViewmodel((ConsolePropsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(ConsolePropsViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are taken and zeroed under the lock. A change that arrives while the views
        // update sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConsolePropsViewModel viewmodel = this.viewmodel;
        boolean viewmodelCheckBoxChecked = false;
        int groupTwoCheckedId = 0;
        boolean groupTwoEnabled = false;
        boolean groupOneEnabled = false;
        int groupOneCheckedId = 0;
        // With a null view model the defaults stay: the check box is unchecked, all radio buttons
        // and both groups are disabled, and both checked ids are 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.groupOneEnabled
                groupOneEnabled = viewmodel.groupOneEnabled;
                // read viewmodel.groupOneCheckedId
                groupOneCheckedId = viewmodel.groupOneCheckedId;
                // read viewmodel.groupTwoCheckedId
                groupTwoCheckedId = viewmodel.groupTwoCheckedId;
                // read viewmodel.groupTwoEnabled
                groupTwoEnabled = viewmodel.groupTwoEnabled;
                // read viewmodel.checkBoxChecked
                viewmodelCheckBoxChecked = viewmodel.checkBoxChecked;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CompoundButtonAdapters.setChecked(this.checkBox, viewmodelCheckBoxChecked);
            CompoundButtonAdapters.setListeners(this.checkBox, viewmodel, checkBoxListener);
            this.radioOne.setEnabled(groupOneEnabled);
            this.radioTwo.setEnabled(groupOneEnabled);
            this.radioThree.setEnabled(groupTwoEnabled);
            this.radioFour.setEnabled(groupTwoEnabled);
            this.radioFive.setEnabled(groupOneEnabled);
            this.groupOne.setEnabled(groupOneEnabled);
            // only check again when the selection differs
            if (groupOneCheckedId != this.groupOne.getCheckedRadioButtonId()) {
                this.groupOne.check(groupOneCheckedId);
            }
            // The view model itself is the checked-change listener, so group selections reach it
            // directly and not through an inverse listener.
            this.groupOne.setOnCheckedChangeListener(viewmodel);
            this.groupTwo.setEnabled(groupTwoEnabled);
            if (groupTwoCheckedId != this.groupTwo.getCheckedRadioButtonId()) {
                this.groupTwo.check(groupTwoCheckedId);
            }
            this.groupTwo.setOnCheckedChangeListener(viewmodel);
        }
    }
    /**
     * Inverse listener for the check box. It copies the current checked state into
     * viewmodel.checkBoxChecked and does nothing while no model is set. Because it writes the
     * field directly, it requests no rebind.
     */
    public androidx.databinding.InverseBindingListener checkBoxListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.checkBoxChecked
            //         is viewmodel.checkBoxChecked = checkBox.isChecked()
            boolean callbackArg_0 = checkBox.isChecked();
            ConsolePropsViewModel viewmodel = DialogConsolePropsBindingImpl.this.viewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.checkBoxChecked = callbackArg_0;
            }
        }
    };
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
