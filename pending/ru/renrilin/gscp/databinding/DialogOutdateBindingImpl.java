/*
 * Fills the outdate dialog from an OutdateViewModel whose fields are plain values: a title chosen
 * by a boolean, a subtitle that also controls visibility, and a value string. Nothing is observed.
 * The views change only when setViewmodel or invalidateAll marks the binding dirty, and
 * executeBindings then rereads every field at once.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import bindingadapters.BindingAdapters;

import ru.renrilin.gscp.R;

import viewmodels.OutdateViewModel;

public class DialogOutdateBindingImpl extends DialogOutdateBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The icon and the server text view have ids but no expressions. They land in slots 5 and
        // 6 of the seven-entry bindings array.
        sViewsWithIds.put(R.id.imgIcon, 5);
        sViewsWithIds.put(R.id.txtServer, 6);
    }

    public long mDirtyFlags = -1L;

    public DialogOutdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DialogOutdateBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot order is title 1, subtitle 2, description label 3, value 4. The constructor
        // parameters list the description label before the subtitle.
        super(bindingComponent, root, 0, (ImageView) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[6],
                (TextView) bindings[4]
        );

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.descriptionLabel.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int lastDirtyLocalFieldId, Object object,
            int bindingFlag) {
        // There are no observable fields, so only setViewmodel and invalidateAll dirty this
        // binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewmodel((OutdateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(OutdateViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int descriptionLabelAndroidViewVISIBLEViewGONE = 0;
        String viewmodelSubtitle = null;
        boolean viewmodelAlternateTitle = false;
        String titleViewText = null;
        boolean subtitleViewAndroidViewVISIBLEViewGONE = false;
        OutdateViewModel viewmodel = this.viewmodel;
        int titleViewAndroidViewVISIBLEViewGONE = 0;
        String viewmodelValue = null;
        // The flags are taken and cleared under the lock before the model is read. A setViewmodel
        // call during the update therefore leaves bits for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bits 0x1 and 0x2 lead to the same full update, so every pass refreshes the title,
        // subtitle and value together.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.value
                viewmodelValue = viewmodel.value;
                // read viewmodel.subtitle
                viewmodelSubtitle = viewmodel.subtitle;
                // read viewmodel.alternateTitle
                viewmodelAlternateTitle = viewmodel.alternateTitle;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewmodelAlternateTitle) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // read viewmodel.alternateTitle ? 2131820873 : 2131820871
            titleViewText = titleView.getResources().getString((viewmodelAlternateTitle) ? (2131820873) : (2131820871));
            // read viewmodel.subtitle == null ? false : viewmodel.subtitle.isEmpty()
            subtitleViewAndroidViewVISIBLEViewGONE = (((viewmodelSubtitle) == (null)) ? (false) : (viewmodelSubtitle.isEmpty()));
            if ((dirtyFlags & 0x3L) != 0) {
                if (subtitleViewAndroidViewVISIBLEViewGONE) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // an empty subtitle hides the subtitle and its label
            descriptionLabelAndroidViewVISIBLEViewGONE = ((subtitleViewAndroidViewVISIBLEViewGONE) ? (View.GONE) : (View.VISIBLE));
            titleViewAndroidViewVISIBLEViewGONE = ((subtitleViewAndroidViewVISIBLEViewGONE) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.titleView, titleViewText);
            // The two visibility values are equal, so the description label and the subtitle
            // always show or hide together.
            this.descriptionLabel.setVisibility(titleViewAndroidViewVISIBLEViewGONE);
            BindingAdapters.setText(this.subtitleView, viewmodelSubtitle);
            this.subtitleView.setVisibility(descriptionLabelAndroidViewVISIBLEViewGONE);
            // The value text is set on every pass. With no model it receives null.
            BindingAdapters.setText(this.valueView, viewmodelValue);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewmodel.subtitle is not empty
        flag 3 (0x8L): viewmodel.subtitle is empty
        flag 4 (0x10L): viewmodel.alternateTitle is false
        flag 5 (0x20L): viewmodel.alternateTitle is true
    flag mapping end*/
}
