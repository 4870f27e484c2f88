/*
 * Holds the views of the console output layout, a swipe-down refresh layout, a scroll view and
 * three text views for header, output and footer, along with the bound ConsoleViewModel;
 * subclasses supply setViewmodel and the binding logic.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import ru.renrilin.gscp.components.views.SwipeDownRefreshLayout;

import viewmodels.ConsoleViewModel;

public abstract class FragmentConsoleOutputBinding extends ViewDataBinding {
  public ConsoleViewModel viewmodel;
  public final SwipeDownRefreshLayout swipeRefresh;
  public final NestedScrollView scrollView;
  public final TextView headerView;
  public final TextView outputView;
  public final TextView footerView;

  /**
   * Keeps the views the subclass passes in; _localFieldCount is how many observer slots the
   * subclass registers.
   */
  public FragmentConsoleOutputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeDownRefreshLayout swipeRefresh, NestedScrollView scrollView, TextView headerView,
      TextView outputView, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
    this.scrollView = scrollView;
    this.headerView = headerView;
    this.outputView = outputView;
    this.footerView = footerView;
  }

  public abstract void setViewmodel(ConsoleViewModel viewmodel);
}
