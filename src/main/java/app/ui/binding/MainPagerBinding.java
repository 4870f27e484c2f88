/*
 * Abstract data-binding holder for a pager screen that groups a state layout, ViewPager2, tab
 * layout, title and subtitle texts and a RecyclerView, with TabsViewModel and FragmentTabAdapter
 * variables; concrete subclasses supply setContent.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.server4.TabsViewModel;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

public abstract class MainPagerBinding extends ViewDataBinding
{
    public final StateLayout stateLayout;
    public final ViewPager2 pager;
    public final CenteringTabLayout tabLayout;
    public final TextView title;
    public final TextView subtitle;
    public final RecyclerView list;
    public TabsViewModel navigation;
    public FragmentTabAdapter content;

    /**
     * Constructor parameters arrive as pager, list, state layout, tabs, title, subtitle, which
     * differs from the field declaration order.
     */
    public MainPagerBinding(Object obj, View view, ViewPager2 viewpager2, RecyclerView recyclerview, StateLayout stateLayout, CenteringTabLayout centeringtablayout, TextView title, TextView subtitle)
    {
        // Three local field slots are reserved for observable values the subclass tracks.
        super(obj, view, 3);
        pager = viewpager2;
        list = recyclerview;
        this.stateLayout = stateLayout;
        tabLayout = centeringtablayout;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setContent(FragmentTabAdapter fragmenttabadapter);

}
