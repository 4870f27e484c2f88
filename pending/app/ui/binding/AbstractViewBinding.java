package app.ui.binding;

import android.view.View;

import databinding.ViewBindingBase;

public abstract class AbstractViewBinding extends ViewBindingBase {
    /**
     * Passes its arguments to ViewBindingBase unchanged and adds no state of its own.
     */
    public AbstractViewBinding(int i, View view, Object bindingComponent) {
        super(i, view, bindingComponent);
    }
}
