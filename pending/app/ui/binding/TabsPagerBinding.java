package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.server4.ListModel;
import ru.renrilin.gscp.components.views.StateLayout;
import bindingruntime.ViewBindingBase;

/**
 * Holds the pager, list, state layout and tab views. The viewModel field here has no dirty
 * tracking of its own.
 */
public abstract class TabsPagerBinding extends ViewBindingBase {

    public final ViewPager2 viewPager;
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;
    public final TabLayout tabLayout;
    public ListModel viewModel;

    public TabsPagerBinding(Object obj, View view, ViewPager2 viewPager, RecyclerView recyclerView, StateLayout stateLayout, TabLayout tabLayout) {
        super(1, view, obj);
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
        this.tabLayout = tabLayout;
    }

}
