/*
 * Abstract binding for a log screen that holds three checkboxes, a separator view, a swipe-up
 * refresh layout and two text views from the inflated layout, plus a MainlogViewModel variable.
 * The view references are fixed at construction, and a subclass must implement setViewmodel.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import ki.MainlogViewModel;

import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public abstract class FragmentMainlogBinding extends ViewDataBinding {
    public final AppCompatCheckBox firstCheckBox;
    public final AppCompatCheckBox secondCheckBox;
    public final AppCompatCheckBox thirdCheckBox;
    public final View separatorView;
    public final SwipeUpRefreshLayout swipeRefreshLayout;
    public final TextView firstTextView;
    public final TextView secondTextView;
    /**
     * Null until a subclass's setViewmodel assigns it; nothing in this class sets it.
     */
    public MainlogViewModel mViewmodel;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it.
     */
    public FragmentMainlogBinding(Object dataBindingComponent, View root, int localFieldCount, AppCompatCheckBox firstCheckBox, AppCompatCheckBox secondCheckBox, AppCompatCheckBox thirdCheckBox, View separatorView, SwipeUpRefreshLayout swipeRefreshLayout, TextView firstTextView, TextView secondTextView) {
        super(dataBindingComponent, root, localFieldCount);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.separatorView = separatorView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    public abstract void setViewmodel(MainlogViewModel viewmodel);
}
