/*
 * Binds a CvarViewModel to one list row: name goes to the label, value goes to the value text, and
 * hasError picks the value text's color. Values are read as plain fields once per rebind and are
 * not observed. A changed viewmodel field therefore shows only after setViewmodel or invalidateAll
 * marks the row dirty.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.CvarViewModel;

import ru.renrilin.gscp.R;

import u0.BindingAdapters;

public class ItemCvarBindingImpl extends ItemCvarBinding {

    /**
     * Bit 0x1 is a new viewmodel and 0x2 is a full rebind. invalidateAll replaces the all-ones
     * start value in the constructor.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    public ItemCvarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the LinearLayout root at 0 and the label and value text views at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemCvarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Id 55 is the only variable accepted; any other id returns false.
        if (55 == variableId) {
            setViewmodel((CvarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(CvarViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a change during the pass schedules
            // another.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CvarViewModel viewModel = this.viewModel;
        String viewModelValue = null;
        String viewModelName = null;
        boolean viewModelHasError = false;
        int viewModelHasErrorColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // With no viewmodel, name and value bind as null and hasError stays false.
            if (viewModel != null) {
                // read viewModel.value
                viewModelValue = viewModel.value;
                // read viewModel.hasError
                viewModelHasError = viewModel.hasError;
                // read viewModel.name
                viewModelName = viewModel.name;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasError) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read (viewModel.hasError) ? (@color/colorEditError) : (@color/colorTextPrimary)
            viewModelHasErrorColor = ViewDataBinding.getColorFromResource(this.valueText, viewModelHasError ? R.color.colorEditError : R.color.colorTextPrimary);
        }
        // Example: hasError true colors the value text with colorEditError, resolved through the
        // value view; false or no viewmodel gives colorTextPrimary.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.labelText, viewModelName);
            BindingAdapters.setText(this.valueText, viewModelValue);
            this.valueText.setTextColor(viewModelHasErrorColor);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
