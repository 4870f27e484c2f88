package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import bindings.ViewBindingBase;
import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

/**
 * Abstract binding for a ViewPager2 with a CenteringTabLayout. Both variables are nullable and are
 * set only through the abstract setters.
 */
public abstract class TabPagerBinding extends ViewBindingBase {
    @NonNull
    public final ViewPager2 pager;
    public final CenteringTabLayout tabLayout;
    @Nullable
    public ViewPager2.e_2 pageChangeCallback;
    @Nullable
    public FragmentTabAdapter adapter;

    public TabPagerBinding(Object bindings, @NonNull View component,
                           @NonNull ViewPager2 pager, @NonNull CenteringTabLayout tabLayout) {
        // No observed fields. Changes arrive only through the setters.
        super(0, component, bindings);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    public abstract void setPagerAdapter(@Nullable FragmentTabAdapter vm);

    public abstract void setPageChangeCallback(@Nullable ViewPager2.e_2 vm);
}
