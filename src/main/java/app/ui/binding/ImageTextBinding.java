/*
 * Abstract data binding holding an icon view, title and subtitle text views and an untyped data
 * variable; the field count goes straight to ViewDataBinding as the number of local observer
 * slots.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public Object data;

    public ImageTextBinding(Object component, View root, int field, ImageView icon, TextView title, TextView subtitle) {
        super(component, root, field);
        this.iconView = icon;
        this.titleView = title;
        this.subtitleView = subtitle;
    }

}
