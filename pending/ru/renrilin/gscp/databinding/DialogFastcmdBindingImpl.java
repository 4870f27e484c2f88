/*
 * Binds a FastcmdViewModel to the dialog: the model's loading LiveData switches between the
 * progress indicator and the item list, and its click handler is passed to the list. Loading is
 * observed as local field 0, so a new value marks bit 0x1 and triggers a rebind without the view
 * model being set again. executeBindings reads only the inputs whose bits are dirty and applies
 * them.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import handlers.ClickHandler;

import items.FastcmdItem;

import lists.ListBindingAdapters;

import ru.renrilin.gscp.BR;
import ru.renrilin.gscp.R;

import viewmodels.FastcmdViewModel;

import views.ViewAdapters;

public class DialogFastcmdBindingImpl extends DialogFastcmdBinding {

    public final FrameLayout mboundView0;
    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;

    public DialogFastcmdBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private DialogFastcmdBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One local field slot is reserved, matching the single LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1, (LinearProgressIndicator) bindings[1],
                (RecyclerView) bindings[2]);

        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.itemList.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Only slot 0, the loading LiveData, is watched. A change in any other slot reports no
        // change.
        if (lastDirtyLocalFieldId != 0) {
            return false;
        }
        return onChangeViewmodelLoading((MutableLiveData<Boolean>) object,
                bindingFlag);
    }

    private boolean onChangeViewmodelLoading(MutableLiveData<Boolean> viewmodelLoading, int fieldId) {
        // Only a whole-value change (BR._all) dirties the binding. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewmodel((FastcmdViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(FastcmdViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelLoadingBoolean = false;
        int RecyclerviewGoneViewVISIBLEViewGONE = 0;
        Boolean viewmodelLoadingGetValue = null;
        FastcmdViewModel viewmodel = this.viewmodel;
        ClickHandler<FastcmdItem> viewmodelClickHandler = null;
        LiveData<Boolean> viewmodelLoading = null;

        // Mask 0x7 covers all three input bits. Loading and the list visibility are therefore
        // recomputed on any change, even when only the view model was replaced.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.loading
                viewmodelLoading = viewmodel.loading;
            }
            // Registering slot 0 on every pass moves the observer to the current loading LiveData.
            // It unregisters the observer when the model or its LiveData is null.
            updateLiveDataRegistration(0, viewmodelLoading);

            if (viewmodelLoading != null) {
                // read viewmodel.loading.getValue()
                viewmodelLoadingGetValue = viewmodelLoading.getValue();
            }
            // a missing value counts as false
            viewmodelLoadingBoolean = viewmodelLoadingGetValue != null && viewmodelLoadingGetValue;
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodelLoadingBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read viewmodel.loading.getValue() ? View.GONE : View.VISIBLE
            RecyclerviewGoneViewVISIBLEViewGONE = (viewmodelLoadingBoolean) ? (View.GONE) : (View.VISIBLE);
            // The click handler depends only on the view model, so it is read on bits 0x2 or 0x4.
            // For example, flags of just 0x1 skip this read and also skip the setClickHandler call
            // below.
            if ((dirtyFlags & 0x6L) != 0 && viewmodel != null) {
                // read viewmodel.clickHandler
                viewmodelClickHandler = viewmodel.clickHandler;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views are driven from the same boolean, so they swap. Loading true makes the
            // list GONE; loading false or null makes it VISIBLE.
            ViewAdapters.setVisible(this.progressBar, viewmodelLoadingBoolean);
            this.itemList.setVisibility(RecyclerviewGoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ListBindingAdapters.setClickHandler(this.itemList, viewmodelClickHandler);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewmodel.loading
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewmodel.loading.getValue() is false
        flag 4 (0x10L): viewmodel.loading.getValue() is true
    flag mapping end*/
}
