package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;


public abstract class AbstractViewBinding extends ViewDataBinding {
    /**
     * Passes its arguments to ViewDataBinding unchanged and adds no state of its own.
     */
    public AbstractViewBinding(Object bindingComponent, View view, int i) {
        super(bindingComponent, view, i);
    }
}
