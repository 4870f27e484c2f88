/*
 * Abstract binding for a dialog that shows a linear progress indicator above a RecyclerView item
 * list. The bound FastcmdViewModel is kept in a public field. Subclasses supply both views and
 * implement setViewmodel to attach a model.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import viewmodels.FastcmdViewModel;

public  abstract class DialogFastcmdBinding extends ViewDataBinding {
    public final LinearProgressIndicator progressBar;
    public final RecyclerView itemList;

    public FastcmdViewModel viewmodel;

    public DialogFastcmdBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearProgressIndicator progressBar,
            RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.itemList = itemList;
    }

    public abstract void setViewmodel(FastcmdViewModel viewmodel);
}
