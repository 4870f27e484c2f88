/*
 * Abstract binding for a pager layout: it holds the ViewPager2 and CenteringTabLayout found in the
 * inflated view and declares setters that a subclass implements to store their values.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ki.InfoViewModel;

import oi.ActivityPagerAdapter;

import ru.renrilin.shared.views.CenteringTabLayout;

public abstract class FragmentInfoBinding extends ViewDataBinding {
    public final ViewPager2 viewPager;
    public final CenteringTabLayout tabLayout;
    /**
     * Null until setAdapter runs; the subclass reads it during each binding pass when it fills the
     * pager.
     */
    public ActivityPagerAdapter mAdapter;
    public ViewPager2.OnPageChangeCallback mPageChangeCallback;

    public FragmentInfoBinding(Object dataBindingComponent, View root, int localFieldCount, ViewPager2 viewPager, CenteringTabLayout tabLayout) {
        super(dataBindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    public abstract void setViewmodel(InfoViewModel viewmodel);

    public abstract void setAdapter(ActivityPagerAdapter adapter);

    public abstract void setPageChangeCallback(ViewPager2.OnPageChangeCallback pageChangeCallback);
}
