/*
 * Binds a FeatureIndicatorVM to an image and a label by enabling or disabling both from its
 * enabled flag. setVariable stores the item and sets bit 0, and invalidateAll sets bit 1.
 * executeBindings clears the flags under the lock and applies the flag when either bit is set;
 * with no item, both views are disabled.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.FeatureIndicatorVM;
import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.ImageViewEx;

public final class ImageItemBinding extends ImageTextBinding3 {

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 2.
     */
    public long dirtyFlags = -1L;

    public ImageItemBinding(View root, DataBindingComponent component) {
        // Maps three views by tag only, with no id lookup.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    // bindings[0] is the root layout, bindings[1] the image, bindings[2] the label
    private ImageItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ImageViewEx) bindings[1], (TextView) bindings[2]);

        this.image.setTag(null);

        ((LinearLayout) bindings[0]).setTag(null);

        this.label.setTag(null);

        // Stores this binding on the root under R.id.dataBinding before the first pass is
        // scheduled.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeatureIndicatorVM itemState = this.itemState;

        boolean enabled = false;
        // Mask 3 covers bit 0 (new item) and bit 1 (full rebind); with neither set, the views keep
        // their current state.
        if ((flags & 3) != 0 && itemState != null) {
            enabled = itemState.enabled;
        }

        if ((flags & 3) != 0) {
            this.image.setEnabled(enabled);
            this.label.setEnabled(enabled);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object obj, int propertyId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object itemState) {
        if (64 == variableId) {
            this.itemState
                    = (FeatureIndicatorVM) itemState;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(64);
            requestRebind();
            return true;
        }
        return false;
    }
}
