/*
 * Base for a data-bound layout that declares no views or variables and only passes its
 * observed-field count through to ViewDataBinding.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;


public abstract class ContainerBindingBase extends ViewDataBinding {
    public ContainerBindingBase(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
