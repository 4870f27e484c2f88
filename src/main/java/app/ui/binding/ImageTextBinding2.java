/*
 * Abstract binding base that pairs an image view with a text view and holds an untyped data slot;
 * each subclass picks its own count of observable local fields.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public abstract class ImageTextBinding2 extends ViewDataBinding {

    public Object data;

    public final ImageView imageView;

    public final TextView textView;

    public ImageTextBinding2(Object component, View view, int localFieldCount, ImageView imageView, TextView textView) {
        super(component, view, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
