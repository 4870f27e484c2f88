package app.ui.binding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import bindingcore.ViewBindingBase;
import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

/**
 * Holds the pager and its tab strip for one layout. Subclasses decide how a FragmentTabAdapter
 * passed to setModel is applied to them.
 */
public abstract class ViewPagerTabsBinding extends ViewBindingBase {
    public final ViewPager2 pager;

    public final CenteringTabLayout tabs;

    public FragmentTabAdapter mModel;

    public ViewPagerTabsBinding(Object _bindingComponent, View _root
            , ViewPager2 pager
            , CenteringTabLayout tabs
    ) {
        super(0, _root, _bindingComponent);
        this.pager = pager;
        this.tabs = tabs;
    }

    public abstract void setModel(FragmentTabAdapter model);

}
