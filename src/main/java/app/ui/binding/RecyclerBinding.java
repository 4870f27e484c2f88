/*
 * Holds the single RecyclerView of a list layout and an untyped data variable, mData, whose
 * expected type is fixed by the concrete subclass that reads it.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public abstract class RecyclerBinding extends ViewDataBinding {
    public final RecyclerView list;

    public Object mData;

    public RecyclerBinding(Object _bindingComponent, View _root
            , RecyclerView list
    ) {
        super(_bindingComponent, _root, 0);
        this.list = list;
    }

}
