/*
 * Declares the two views of a feature indicator row, an image and a text, plus the
 * FeatureViewModel slot. How they are filled is left to the concrete subclass.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodels.FeatureViewModel;

import ru.renrilin.shared.views.ImageViewEx;

public abstract class ItemFeatureIndicatorBinding
        extends ViewDataBinding {
    public ItemFeatureIndicatorBinding(Object bindingComponent,
                                       View root,
                                       int localFieldCount,
                                       ImageViewEx indicatorIcon,
                                       TextView indicatorText) {
        super(bindingComponent, root, localFieldCount);
        this.indicatorIcon = indicatorIcon;
        this.indicatorText = indicatorText;
    }

    public final ImageViewEx indicatorIcon;
    public final TextView indicatorText;
    /**
     * Assigned by the subclass's setViewmodel. Until that first call it is null.
     */
    public FeatureViewModel viewmodel;

    public abstract void setViewmodel(FeatureViewModel viewmodel);
}
