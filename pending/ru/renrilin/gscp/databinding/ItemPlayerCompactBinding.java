/*
 * Declares the views of a compact player item together with the PlayerViewModel they show. The
 * views are the previous, play/pause and next buttons, the shuffle and repeat icons, a cover
 * image, the title, artist and duration texts, and the container and swipe layouts around them.
 * Reading the viewmodel and writing to these views is left to a concrete subclass through
 * setViewmodel.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import player.PlayerViewModel;

import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class ItemPlayerCompactBinding
        extends ViewDataBinding {
    public ItemPlayerCompactBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    ImageButton previousButton,
                                    ImageButton playPauseButton,
                                    ImageButton nextButton,
                                    AppCompatImageView shuffleIcon,
                                    ShapeableImageView coverImage,
                                    AppCompatImageView repeatIcon,
                                    LinearLayout layout,
                                    ConstraintLayout containerLayout,
                                    SwipeLayout swipeLayout,
                                    TextView titleText,
                                    TextView artistText,
                                    AutoScaleTextView durationText) {
        // localFieldCount goes to ViewDataBinding as the number of observable slots. The view
        // references are fixed here and never reassigned.
        super(bindingComponent, root, localFieldCount);
        this.previousButton = previousButton;
        this.playPauseButton = playPauseButton;
        this.nextButton = nextButton;
        this.shuffleIcon = shuffleIcon;
        this.coverImage = coverImage;
        this.repeatIcon = repeatIcon;
        this.containerLayout = containerLayout;
        this.swipeLayout = swipeLayout;
        this.titleText = titleText;
        this.artistText = artistText;
        this.durationText = durationText;
    }

    public final ImageButton previousButton;
    public final ImageButton playPauseButton;
    public final ImageButton nextButton;
    public final AppCompatImageView shuffleIcon;
    public final ShapeableImageView coverImage;
    public final AppCompatImageView repeatIcon;
    public final ConstraintLayout containerLayout;
    public final SwipeLayout swipeLayout;
    public final TextView titleText;
    public final TextView artistText;
    public final AutoScaleTextView durationText;
    /**
     * Null until the subclass's setViewmodel assigns it.
     */
    public PlayerViewModel viewmodel;

    /**
     * The subclasses shown in this package store the viewmodel, set a dirty bit, notify variable
     * id 55 and request a rebind.
     */
    public abstract void setViewmodel(PlayerViewModel viewmodel);
}
