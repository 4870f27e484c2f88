package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;


public abstract class AbstractViewBinding extends ViewDataBinding {
    /**
     * Passes its arguments to ViewDataBinding unchanged and adds no state of its own.
     */
    public AbstractViewBinding(int i, View view, Object bindingComponent) {
        super(bindingComponent, view, i);
    }
}
