/*
 * Abstract binding base for a layout with a ViewPager2, a RecyclerView, a StateLayout and a
 * TabLayout. It holds them as final fields beside a ListModel field for the bound view model.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.server4.ListModel;
import ru.renrilin.gscp.components.views.StateLayout;

public abstract class TabsPagerBinding extends ViewDataBinding {

    public final ViewPager2 viewPager;
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;
    public final TabLayout tabLayout;
    public ListModel viewModel;

    public TabsPagerBinding(Object obj, View view, ViewPager2 viewPager, RecyclerView recyclerView, StateLayout stateLayout, TabLayout tabLayout) {
        // The 1 passed to ViewDataBinding is the number of observable field slots this binding can
        // register.
        super(obj, view, 1);
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
        this.tabLayout = tabLayout;
    }

}
