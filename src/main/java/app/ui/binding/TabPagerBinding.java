/*
 * Abstract base for a layout of a ViewPager2 with a tab strip. It holds the two views plus the
 * adapter and page-change callback that subclasses bind through the two setters.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 pager;
    public final CenteringTabLayout tabLayout;
    @Nullable
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    @Nullable
    public FragmentTabAdapter adapter;

    public TabPagerBinding(Object bindings, @NonNull View component,
                           @NonNull ViewPager2 pager, @NonNull CenteringTabLayout tabLayout) {
        // Zero observed slots: no observable is tracked by this base.
        super(bindings, component, 0);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    public abstract void setPagerAdapter(@Nullable FragmentTabAdapter vm);

    public abstract void setPageChangeCallback(@Nullable ViewPager2.OnPageChangeCallback vm);
}
