/*
 * Base binding that holds an image and a label for a feature indicator item, plus the
 * FeatureIndicatorVM slot that ImageItemBinding reads.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import app.player.FeatureIndicatorVM;
import ru.renrilin.shared.views.ImageViewEx;

public abstract class ImageTextBinding3 extends ViewDataBinding {
    public FeatureIndicatorVM itemState;
    public final ImageViewEx image;
    public final TextView label;

    public ImageTextBinding3(Object bindingComponent, View root, ImageViewEx image, TextView label) {
        // Zero observable field slots: the item is read when it is set and is never observed.
        super(bindingComponent, root, 0);
        this.image = image;
        this.label = label;
    }
}
