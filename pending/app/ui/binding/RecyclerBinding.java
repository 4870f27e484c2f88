package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bindingcore.ViewBindingBase;

/**
 * mData is untyped here. The subclass casts it to ItemListModel when binding.
 */
public abstract class RecyclerBinding extends ViewBindingBase {
    public final RecyclerView list;

    public Object mData;

    public RecyclerBinding(Object _bindingComponent, View _root
            , RecyclerView list
    ) {
        super(0, _root, _bindingComponent);
        this.list = list;
    }

}
