/*
 * Declares the player app bar's views and its view-model variable as final fields filled by the
 * constructor. The concrete subclass casts the mapped views into that constructor and implements
 * setViewmodel to store the model and request a rebind.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import viewmodels.PlayerViewModel;

import ru.renrilin.shared.views.AutoScaleTextView;

public abstract class ActivityPlayerAppbarBinding extends ViewDataBinding {

    /**
     * Written by setViewmodel and read once per executeBindings pass; with null, every bound value
     * falls back to null or its default.
     */
    public PlayerViewModel viewmodel;

    public final ConstraintLayout rootLayout;
    public final ShapeableImageView avatarImage;
    public final TextView nameText;
    public final TextView levelText;
    public final AutoScaleTextView titleText;
    public final TextView infoText;
    public final TextView statusText;

    /**
     * Receives views that are already cast. localFieldCount is how many observed slots the
     * subclass registers, passed straight to ViewDataBinding.
     */
    public ActivityPlayerAppbarBinding(final Object bindingComponent, final View root,
                                       final int localFieldCount, final ConstraintLayout rootLayout,
                                       final ShapeableImageView avatarImage, final TextView nameText,
                                       final TextView levelText, final AutoScaleTextView titleText,
                                       final TextView infoText, final TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.levelText = levelText;
        this.titleText = titleText;
        this.infoText = infoText;
        this.statusText = statusText;
    }

    public abstract void setViewmodel(PlayerViewModel viewmodel);
}
