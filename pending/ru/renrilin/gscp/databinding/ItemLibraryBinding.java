/*
 * Holds the seven child views of a library list item, two dividers and five texts, together with
 * the LibraryViewModel they display. Filling them is left to the generated subclass.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodels.LibraryViewModel;

public abstract class ItemLibraryBinding
        extends ViewDataBinding {
    public ItemLibraryBinding(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              View topDivider,
                              TextView titleText,
                              TextView subtitleText,
                              View descriptionDivider,
                              TextView descriptionText,
                              TextView authorText,
                              TextView versionText) {
        // localFieldCount goes straight to ViewDataBinding as the number of observable slots.
        super(bindingComponent, root, localFieldCount);
        this.topDivider = topDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionDivider = descriptionDivider;
        this.descriptionText = descriptionText;
        this.authorText = authorText;
        this.versionText = versionText;
    }

    public final View topDivider;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View descriptionDivider;
    public final TextView descriptionText;
    public final TextView authorText;
    public final TextView versionText;
    /**
     * Public and mutable. The subclass's setViewmodel assigns it and schedules a rebind, and it is
     * null before that call.
     */
    public LibraryViewModel viewmodel;

    public abstract void setViewmodel(LibraryViewModel viewmodel);
}
