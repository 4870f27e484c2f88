/*
 * Keeps references to a main screen's views, from the app bar and toolbar to the tab layout,
 * pager, search view, floating buttons and list, together with a MainViewModel and a
 * FragmentTabAdapter variable. It passes 2 to ViewDataBinding as the number of observed fields a
 * subclass may register. Subclasses supply setSearchViewModel, while getContainer and getTabs hand
 * out the pager and tab layout.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import app.ui.settings.MainViewModel;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

public abstract class MainContentBindingBase extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final FABRevealMenu fabMenu;
    public final LinearProgressIndicator progressIndicator;
    public final StateLayout stateLayout;
    public final Toolbar toolbar;
    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final SimpleSearchView searchView;
    public final CenteringTabLayout tabLayout;
    /**
     * Not set by this constructor; stays null until a subclass assigns it.
     */
    public MainViewModel mViewModel;
    /**
     * The base never assigns this; it is filled only through a subclass's setSearchViewModel.
     */
    public FragmentTabAdapter mSearchViewModel;
    public final View overlay;
    public final ViewPager2 viewPager;

    /**
     * Implemented by subclasses to take the adapter in as the search variable.
     */
    public abstract void setSearchViewModel(FragmentTabAdapter searchViewModel);

    /** The pager of the sub-addon tabs, as the addon manager reads it. */
    public ViewPager2 getContainer() {
        return viewPager;
    }

    /** The tabs over the pager, as the addon manager reads them. */
    public CenteringTabLayout getTabs() {
        return tabLayout;
    }

    public MainContentBindingBase(Object bindingComponent, View view, AppBarLayout appBar, View overlay, ViewPager2 viewPager, FloatingActionButton fab, FABRevealMenu fabMenu, LinearProgressIndicator progressIndicator, RecyclerView recyclerView,
                                   SimpleSearchView searchView, StateLayout stateLayout, CenteringTabLayout tabLayout, Toolbar toolbar) {
        // The 2 sizes the table of observed fields that a subclass can register.
        super(bindingComponent, view, 2);
        this.appBar = appBar;
        this.overlay = overlay;
        this.viewPager = viewPager;
        this.fab = fab;
        this.fabMenu = fabMenu;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.stateLayout = stateLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }
}
