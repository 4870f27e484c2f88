/*
 * Binds a CvarViewModel to a row with an icon, a progress bar and two texts. Each rebind reads
 * progress, progressMax, hasError, value, color, iconPath and name as plain fields. It then
 * derives the progress numbers, the error color and the icon's visibility, and writes all views in
 * one block. Nothing is observed, so changes show only after setViewmodel or invalidateAll marks
 * the row dirty.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import li.CvarViewModel;

import ru.renrilin.gscp.R;

import a0.ViewAdapters;

import u0.BindingAdapters;

public class ItemCvarexBindingImpl extends ItemCvarexBinding {

    /**
     * Bit 0x1 is a new viewmodel and 0x2 is a full rebind. The all-ones start value is replaced by
     * invalidateAll in the constructor.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    public ItemCvarexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the ConstraintLayout root at 0, then the progress bar, title, icon and value
        // views at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemCvarexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (LinearProgressIndicator) bindings[1], (TextView) bindings[2], (TextView) bindings[4]);
        this.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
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
        Integer viewModelColor = null;
        String viewModelIconPath = null;
        String viewModelValue = null;
        String viewModelName = null;
        int viewModelProgress = 0;
        int viewModelProgressMax = 0;
        int viewModelHasErrorColor = 0;
        boolean viewModelColorIsZero = false;
        boolean progressDeterminate = false;

        if ((dirtyFlags & 0x3L) != 0) {
            Integer viewModelProgressValue = null;
            Integer viewModelProgressMaxValue = null;
            boolean viewModelHasError = false;

            if (viewModel != null) {
                viewModelProgressValue = viewModel.progress;
                viewModelProgressMaxValue = viewModel.progressMax;
                viewModelHasError = viewModel.hasError;
                viewModelValue = viewModel.value;
                viewModelColor = viewModel.color;
                viewModelIconPath = viewModel.iconPath;
                viewModelName = viewModel.name;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasError) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // safeUnbox turns a null Integer into 0, so a missing progress or progressMax binds as
            // 0.
            viewModelProgress = ViewDataBinding.safeUnbox(viewModelProgressValue);
            viewModelProgressMax = ViewDataBinding.safeUnbox(viewModelProgressMaxValue);

            // read (viewModel.hasError) ? (@color/colorEditError) : (@color/colorTextPrimary)
            viewModelHasErrorColor = ViewDataBinding.getColorFromResource(this.valueText, viewModelHasError ? R.color.colorEditError : R.color.colorTextPrimary);
            int viewModelColorValue = ViewDataBinding.safeUnbox(viewModelColor);
            // Example: a progressMax of 100 makes the bar determinate, while a null or 0 max makes
            // it indeterminate.
            progressDeterminate = viewModelProgressMax > 0;
            // A null color also unboxes to 0, so null and 0 are both treated as having no color.
            viewModelColorIsZero = viewModelColorValue == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelColorIsZero) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // the icon is hidden when there is neither a color nor an icon path
        boolean iconHidden = (dirtyFlags & 0x80L) != 0 && viewModelIconPath == null;
        int iconVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // A non-zero color always keeps the icon shown, whatever iconPath holds.
            if (!viewModelColorIsZero) {
                iconHidden = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (iconHidden) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Example: a null color with a null iconPath gives 8 (gone). A null color with a path,
            // or any non-zero color, gives 0 (visible).
            iconVisibility = iconHidden ? 8 : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconView.setVisibility(iconVisibility);
            // The raw color and iconPath are handed on to ViewAdapters unchanged, including when
            // they are null.
            ViewAdapters.setIconTint(this.iconView, viewModelColor);
            ViewAdapters.setIconTintMode(this.iconView, viewModelIconPath);
            // The max is set before the progress because a progress bar clamps progress to its
            // current max. With an old max of 10, setting 50 first would be cut to 10.
            this.progressBar.setMax(viewModelProgressMax);
            this.progressBar.setProgress(viewModelProgress);
            ViewAdapters.setDeterminate(this.progressBar, progressDeterminate);
            BindingAdapters.setText(this.titleText, viewModelName);
            BindingAdapters.setText(this.valueText, viewModelValue);
            // As in the plain cvar row, hasError picks colorEditError and otherwise
            // colorTextPrimary.
            this.valueText.setTextColor(viewModelHasErrorColor);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
