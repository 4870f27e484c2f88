/*
 * Binds a feature indicator row so that its icon and label are enabled exactly when
 * FeatureViewModel.enabled is true. Nothing inside the viewmodel is observed. The row refreshes
 * only after setViewmodel sets bit 0x1 or invalidateAll sets 0x2, and executeBindings then reads
 * enabled once and applies it to both views.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewmodels.FeatureViewModel;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.ImageViewEx;

public class ItemFeatureIndicatorBindingImpl extends ItemFeatureIndicatorBinding {

    public long dirtyFlags = -1L;

    public ItemFeatureIndicatorBindingImpl(
            DataBindingComponent bindingComponent,
            View view) {
        // mapBindings fills three slots: 0 the LinearLayout root, 1 the icon and 2 the text.
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private ItemFeatureIndicatorBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(
                bindingComponent,
                view,
                0,
                (ImageViewEx) bindings[1],
                (TextView) bindings[2]);
        this.indicatorIcon.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.indicatorText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes mask 3 in executeBindings, so the first bind always applies the
            // enabled state.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewmodel(FeatureViewModel viewmodel) {
        this.viewmodel = viewmodel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (55 == variableId) {
            setViewmodel((FeatureViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirty;
        boolean enabled = false;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeatureViewModel viewmodel = this.viewmodel;

        // Mask 3 combines the viewmodel bit and the initial bit.
        long viewmodelDirty = dirty & 3L;
        // With a null viewmodel the default false is applied, so both views end up disabled.
        if (viewmodelDirty != 0 && viewmodel != null) {
            enabled = viewmodel.enabled;
        }
        if (viewmodelDirty != 0) {
            indicatorIcon.setEnabled(enabled);
            indicatorText.setEnabled(enabled);
        }
    }
/* flag mapping
    flag 0 (0x1L): viewmodel
    flag 1 (0x2L): null
    flag mapping end*/
}
