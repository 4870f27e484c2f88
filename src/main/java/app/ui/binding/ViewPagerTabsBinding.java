/*
 * Declares a ViewPager2 and a CenteringTabLayout, plus the FragmentTabAdapter variable mModel that
 * a subclass installs on the pager through setModel. Passing 0 to the superclass means no
 * observable fields are tracked.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

public abstract class ViewPagerTabsBinding extends ViewDataBinding {
    public final ViewPager2 pager;

    public final CenteringTabLayout tabs;

    public FragmentTabAdapter mModel;

    public ViewPagerTabsBinding(Object _bindingComponent, View _root
            , ViewPager2 pager
            , CenteringTabLayout tabs
    ) {
        super(_bindingComponent, _root, 0);
        this.pager = pager;
        this.tabs = tabs;
    }

    public abstract void setModel(FragmentTabAdapter model);

}
