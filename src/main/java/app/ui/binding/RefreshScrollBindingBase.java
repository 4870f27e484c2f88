/*
 * Holds a pull-to-refresh layout, a scroll view, three text views and the RefreshViewModel for a
 * binding subclass to bind.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import ru.renrilin.gscp.components.views.SwipeDownRefreshLayout;
import app.server4.RefreshViewModel;

public abstract class RefreshScrollBindingBase extends ViewDataBinding {
   public final SwipeDownRefreshLayout refreshLayout;
   /**
    * Unlike the final view fields, the view model is not set in the constructor and can be
    * replaced later.
    */
   public RefreshViewModel refreshViewModel;
   public final NestedScrollView scrollView;
   public final TextView subtitleText;
   public final TextView titleText;
   public final TextView footerText;

   /**
    * The parameters come in the order title, subtitle, footer, which differs from the field
    * declaration order, so callers must follow the parameter list.
    */
   public RefreshScrollBindingBase(Object bindingComponent, View view, SwipeDownRefreshLayout refreshLayout, NestedScrollView scrollView, TextView titleText, TextView subtitleText, TextView footerText) {
      // The 2 is the slot count handed to ViewDataBinding, as the player row base passes 3 and the
      // scanner 0.
      super(bindingComponent, view, 2);
      this.refreshLayout = refreshLayout;
      this.scrollView = scrollView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
   }
}
