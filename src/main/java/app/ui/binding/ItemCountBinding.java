/*
 * Binds one TextEventViewModel to two text views inside a FrameLayout. setVariable stores the
 * model and sets bit 1, and invalidateAll sets bit 2. executeBindings takes both bits under a
 * lock, then shows the model's message as spannable text and uses its playerId as a string
 * resource. Nothing is observed, so updates arrive only through setVariable or invalidateAll.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.player.TextEventViewModel;
import app.serverconfig.ViewBindingsKt;

import ru.renrilin.gscp.R;

public final class ItemCountBinding extends TextBaseBinding {

    // Each bit marks a binding expression that has to be evaluated again.
    public long dirtyFlags = -1L;

    public final FrameLayout rootLayout;

    public ItemCountBinding(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    /**
     * Expects three views from mapBindings, with the root FrameLayout at index 0. It clears their
     * tags and registers this binding on the root view before the first full invalidation.
     */
    private ItemCountBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryText.setTag(null);
        ((TextView) this.secondaryView).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TextEventViewModel vm = (TextEventViewModel) this.data;
        long vmDirty = dirty & 3L;
        int textRes;
        String message;
        // With no model, the resource falls to 0 and the message to null.
        if (vmDirty != 0L && vm != null) {
            textRes = vm.playerId;
            message = vm.message;
        } else {
            textRes = 0;
            message = null;
        }
        if (vmDirty != 0L) {
            ViewBindingsKt.setTextSpannable(this.primaryText, message);
            TextView secondary = (TextView) this.secondaryView;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(secondary, "view");
            // Only positive ids are applied, so a resource of 0 leaves the secondary view's
            // earlier text in place.
            if (textRes > 0) {
                secondary.setText(textRes);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is folded into this full rebind; bit 2
            // alone satisfies the 3 mask in executeBindings.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 64 is accepted; false reports any other id as unknown here.
        if (64 != variableId) {
            return false;
        }
        this.data = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        requestRebind();
        return true;
    }
}
