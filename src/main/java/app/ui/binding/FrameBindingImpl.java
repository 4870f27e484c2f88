/*
 * Shows a FastCmdVM's value in a TextView inside a FrameLayout and enables that view from the
 * model's enabled flag. Work is marked only by setVariable (bit 0x1) and invalidateAll (bit 0x2),
 * because onFieldChange observes nothing. Later changes to value or enabled therefore reach the
 * view only when one of those two calls marks a bit.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.renrilin.gscp.R;
import app.player.FastCmdVM;
import app.serverconfig.ViewBindingsKt;

public final class FrameBindingImpl extends TextBinding {

    public final FrameLayout container;
    // 0x1: data, 0x2: full rebind.
    public long dirtyFlags = -1L;

    public FrameBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private FrameBindingImpl(View view, DataBindingComponent bindingComponent, Object[] binding) {
        super(bindingComponent, view, (TextView) binding[1]);
        this.container = (FrameLayout) binding[0];
        container.setTag(null);
        textView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        FastCmdVM viewModel = (FastCmdVM) data;
        String s = null;
        boolean enabled = false;
        // Mask 3 matches either bit. With no view model the text is set to null and the view is
        // disabled.
        long mask = flags & 3L;
        if (mask != 0L && viewModel != null) {
            s = viewModel.value;
            enabled = viewModel.enabled;
        }
        if (mask != 0L) {
            textView.setEnabled(enabled);
            ViewBindingsKt.setTextSpannable(textView, s);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so every change report is ignored.
     */
    @Override
    protected boolean onFieldChange(int id, Object object, int index) {
        return false;
    }

    @Override
    public final boolean setVariable(int id, Object object) {
        if (64 != id) return false;
        data = (FastCmdVM) object;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        requestRebind();
        return true;
    }
}
