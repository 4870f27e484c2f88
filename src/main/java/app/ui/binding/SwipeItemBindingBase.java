/*
 * Holds the views of a swipeable list item, namely three action buttons, two images, a badge, a
 * content layout, the swipe layout and title texts, plus the PlayerInfoVM a subclass binds. It
 * passes 3 to ViewDataBinding as the number of observed fields a subclass may register; this class
 * itself only stores references.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.player.PlayerInfoVM;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class SwipeItemBindingBase extends ViewDataBinding {
    public final ImageButton actionButton1;
    public final ImageButton actionButton2;
    public final ImageButton actionButton3;
    public final AppCompatImageView badgeIcon;
    public final ConstraintLayout contentLayout;
    public final AutoScaleTextView autoScaleTitle;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatImageView thumbnail;
    public final SwipeLayout swipeLayout;
    public final ShapeableImageView shapedImage;
    /**
     * Left null by the constructor; a subclass assigns it.
     */
    public PlayerInfoVM mViewModel;

    public SwipeItemBindingBase(Object obj, View view, ImageButton actionButton1, ImageButton actionButton2, ImageButton actionButton3, AppCompatImageView thumbnail,
                                ShapeableImageView shapedImage, AppCompatImageView badgeIcon, ConstraintLayout contentLayout, ru.renrilin.gscp.components.views.SwipeLayout swipeLayout,
                                TextView primaryText, TextView titleView, AutoScaleTextView autoScaleTitle) {
        super(obj, view, 3);
        this.actionButton1 = actionButton1;
        this.actionButton2 = actionButton2;
        this.actionButton3 = actionButton3;
        this.thumbnail = thumbnail;
        this.shapedImage = shapedImage;
        this.badgeIcon = badgeIcon;
        this.contentLayout = contentLayout;
        this.swipeLayout = swipeLayout;
        // The argument named primaryText becomes titleView and the one named titleView becomes
        // subtitleView, so callers pass the title first.
        this.titleView = primaryText;
        this.subtitleView = titleView;
        this.autoScaleTitle = autoScaleTitle;
    }
}
