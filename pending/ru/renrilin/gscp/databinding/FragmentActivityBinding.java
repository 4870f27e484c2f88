/*
 * Abstract base that holds its layout's ViewPager2 and CenteringTabLayout plus a pager adapter
 * field, leaving setViewmodel and setPagerAdapter to a subclass.
 */
package ru.renrilin.gscp.databinding;

import adapters.ActivityPagerAdapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ru.renrilin.shared.views.CenteringTabLayout;

import viewmodels.ActivityViewModel;

public abstract class FragmentActivityBinding extends ViewDataBinding {

    /**
     * Assigned by setPagerAdapter and read by the subclass when it binds.
     */
    public ActivityPagerAdapter adapter;
    public final ViewPager2 pager;
    public final CenteringTabLayout tabLayout;

    public FragmentActivityBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 pager, CenteringTabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    public abstract void setViewmodel(ActivityViewModel viewmodel);

    public abstract void setPagerAdapter(ActivityPagerAdapter adapter);
}
