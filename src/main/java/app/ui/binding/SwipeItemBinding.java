/*
 * Holds the views of a swipeable list row, plus the ServerLinkVM it shows. The views are title,
 * subtitle and time text, left and right icons, a status view, remove and action buttons, a
 * constraint layout and the swipe layout. Subclasses supply the binding logic; this base only
 * stores the views passed to its constructor, whose parameter order differs from the field order.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.ServerLinkVM;
import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class SwipeItemBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public final ImageButton removeButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final StatusView statusView;
    /**
     * Not set by the constructor; stays null until something assigns it.
     */
    public ServerLinkVM viewModel;
    public final TextView subtitleView;
    public final TextView titleView;
    public final ConstraintLayout rootLayout;
    public final SwipeLayout swipeLayout;
    public final AutoScaleTextView timeView;

    public SwipeItemBinding(
            Object bindings, @NonNull View root,
            @NonNull ImageButton removeButton, @NonNull ImageButton actionButton,
            @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull StatusView statusView,
            @NonNull ConstraintLayout rootLayout, @NonNull SwipeLayout swipeLayout,
            @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull AutoScaleTextView timeView
    ) {
        // The 1 is the number of observed slots, so one observable can be registered by a
        // subclass.
        super(bindings, root, 1);
        this.removeButton = removeButton;
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.statusView = statusView;
        this.rootLayout = rootLayout;
        this.swipeLayout = swipeLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
    }
}
