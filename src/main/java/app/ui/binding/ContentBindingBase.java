/*
 * Holds the views of a content row for data-binding subclasses, which fill the final view fields
 * through one of two constructors. The long-click listener is a plain settable field.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class ContentBindingBase
    extends ViewDataBinding
{
    public View.OnLongClickListener longClickListener;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final TextView extraView;
    /**
     * Typed as View because the first constructor passes a TextView here and the second a
     * ShapeableImageView, so any cast must match the constructor that was used.
     */
    public final View iconView;
    public final TextView badgeView;
    
    public ContentBindingBase(final Object bindingComponent, final View view, final TextView titleView, final TextView subtitleView, final TextView valueView, final TextView extraView, final TextView iconView, final TextView badgeView) {
        super(bindingComponent, view, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.extraView = extraView;
        this.iconView = iconView;
        this.badgeView = badgeView;
    }
    
    /**
     * Declares two observable local fields instead of none. Its views come in a different order
     * from the first constructor: icon first, and badge before value and extra.
     */
    public ContentBindingBase(final Object bindingComponent, final View view, final ShapeableImageView iconView, final TextView titleView, final TextView subtitleView, final AutoScaleTextView badgeView, final TextView valueView, final TextView extraView) {
        super(bindingComponent, view, 2);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
        this.valueView = valueView;
        this.extraView = extraView;
    }
}
