/*
 * Binds a FastcmdItemViewModel to a row by copying its cmd field into the text view on each
 * rebind. setViewmodel and invalidateAll set dirty bits and request a rebind, and executeBindings
 * consumes them. cmd is not observed, so a later change shows only after the row is marked dirty
 * again.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.FastcmdItemViewModel;

import ru.renrilin.gscp.R;

import u0.BindingAdapters;

public class ItemFastcmdBindingImpl extends ItemFastcmdBinding {

    /**
     * Bit 0x1 is a new viewmodel and 0x2 is a full rebind. The all-ones start value is replaced by
     * invalidateAll in the constructor.
     */
    public long dirtyFlags = 0xffffffffffffffffL;
    // views
    public final FrameLayout rootLayout;

    public ItemFastcmdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the FrameLayout root at 0, which is kept as rootLayout, and the text view at
        // 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemFastcmdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the full-rebind bit so the first pass fills in the command text.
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
            setViewmodel((FastcmdItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(FastcmdItemViewModel viewmodel) {
        this.viewmodel = viewmodel;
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
        FastcmdItemViewModel viewmodel = this.viewmodel;
        String viewmodelCmd = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With no viewmodel, null is passed as the text.
            if (viewmodel != null) {
                // read viewmodel.cmd
                viewmodelCmd = viewmodel.cmd;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.textView, viewmodelCmd);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
