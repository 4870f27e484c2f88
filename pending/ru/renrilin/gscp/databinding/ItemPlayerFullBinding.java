/*
 * Declares the abstract binding for a full-size player item: one field per bound view, a bindable
 * view model field, and an abstract setViewmodel left to a subclass. The constructor only stores
 * the view references a subclass hands it and passes localFieldCount on to ViewDataBinding.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import player.PlayerViewModel;

import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class ItemPlayerFullBinding extends ViewDataBinding {

    // views

    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final ImageButton prevButton;
    @NonNull
    public final AppCompatImageView shuffleIcon;
    @NonNull
    public final ShapeableImageView coverImage;
    @NonNull
    public final AppCompatImageView favoriteIcon;
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final TextView albumView;
    @NonNull
    public final TextView artistView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final AutoScaleTextView titleText;

    @Bindable
    public PlayerViewModel viewmodel;

    /**
     * Each view is supplied by a subclass, and localFieldCount tells ViewDataBinding how many
     * observer slots to allocate for onFieldChange.
     */
    public ItemPlayerFullBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.ImageButton nextButton
            , android.widget.ImageButton playButton
            , android.widget.ImageButton prevButton
            , androidx.appcompat.widget.AppCompatImageView shuffleIcon
            , com.google.android.material.imageview.ShapeableImageView coverImage
            , androidx.appcompat.widget.AppCompatImageView favoriteIcon
            , LinearLayout layoutBtns
            , androidx.constraintlayout.widget.ConstraintLayout controlsLayout
            , ru.renrilin.gscp.components.views.SwipeLayout swipeLayout
            , android.widget.TextView albumView
            , android.widget.TextView artistView
            , android.widget.TextView titleView
            , android.widget.TextView timeView
            , ru.renrilin.shared.views.AutoScaleTextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.prevButton = prevButton;
        this.shuffleIcon = shuffleIcon;
        this.coverImage = coverImage;
        this.favoriteIcon = favoriteIcon;
        this.controlsLayout = controlsLayout;
        this.swipeLayout = swipeLayout;
        this.albumView = albumView;
        this.artistView = artistView;
        this.titleView = titleView;
        this.timeView = timeView;
        this.titleText = titleText;
    }
    public abstract void setViewmodel(@Nullable PlayerViewModel Viewmodel);
}
