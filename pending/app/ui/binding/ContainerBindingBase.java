package app.ui.binding;

import android.view.View;

import databinding.ViewBindingBase;

/**
 * Plain base for container bindings. It passes the observable count, the root view and the
 * component straight to the superclass.
 */
public abstract class ContainerBindingBase extends ViewBindingBase {
    public ContainerBindingBase( int i, View view,  Object obj) {
        super(i, view, obj);
    }
}
