/*
 * Base holder for a swipeable server card bound to a ServerLinkVM. A subclass maps the layout and
 * passes in every button, icon, text view, status view and layout the card uses, and these
 * references stay fixed for the binding's life. The 1 given to ViewDataBinding reserves a single
 * observed-field slot, so a subclass can watch one LiveData.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.ServerLinkVM;
import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class ServerCardBinding extends ViewDataBinding {
    /**
     * The view model a subclass binds and reads; it stays null until one is set.
     */
    public ServerLinkVM item;
    public final ImageButton deleteButton;
    public final ImageButton editButton;
    public final AppCompatImageView mapButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final StatusView statusView;
    public final ConstraintLayout contentLayout;
    public final SwipeLayout swipeLayout;
    public final TextView nameText;
    public final TextView playersText;
    public final TextView pingText;
    public final TextView infoText;
    public final AutoScaleTextView titleText;

    public ServerCardBinding(Object obj, View view, ImageButton imageButton, ImageButton imageButton2, AppCompatImageView appCompatImageView, ImageView imageView, ImageView imageView2, StatusView statusView, ConstraintLayout constraintLayout, SwipeLayout swipeLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, AutoScaleTextView autoScaleTextView) {
        super(obj, view, 1);
        this.deleteButton = imageButton;
        this.editButton = imageButton2;
        this.mapButton = appCompatImageView;
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.statusView = statusView;
        this.contentLayout = constraintLayout;
        this.swipeLayout = swipeLayout;
        this.nameText = textView;
        this.playersText = textView2;
        this.pingText = textView3;
        this.infoText = textView4;
        this.titleText = autoScaleTextView;
    }
}
