package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of a selectable row: an icon, a title view and a subtitle view, bound to one item.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    public Object data;
    public final ImageView iconView;
    public final View titleView;
    public final View subtitleView;

    public ItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView iconView,
                           View titleView, View subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
