/*
 * Holds the player screen's views and its view-model variable for binding code to use, including a
 * nested ActivityPlayerAppbarBinding for the app bar views. The constructor stores the views it
 * receives in final fields. A concrete subclass must supply those views and implement
 * setViewmodel.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import viewmodels.PlayerViewModel;

public abstract class ActivityPlayerBinding extends ViewDataBinding {

  /**
   * Holds this screen's view model. It is a separate field from appbarBinding.viewmodel, so
   * setting one does not set the other.
   */
  public PlayerViewModel mViewmodel;

  /**
   * A full binding object of its own. The app bar's text and image views are reached through it,
   * not through fields of this class.
   */
  public final ActivityPlayerAppbarBinding appbarBinding;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final FloatingActionButton fab;

  public final FABRevealMenu fabMenu;

  public final RecyclerView recyclerView;

  public final RecyclerView playlistView;

  public final Toolbar toolbar;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed slots the subclass
   * registers.
   */
  public ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ActivityPlayerAppbarBinding appbarBinding,
      CollapsingToolbarLayout collapsingToolbar, FloatingActionButton fab, FABRevealMenu fabMenu,
      NestedScrollView scrollView, RecyclerView recyclerView, RecyclerView playlistView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarBinding = appbarBinding;
    this.collapsingToolbar = collapsingToolbar;
    this.fab = fab;
    this.fabMenu = fabMenu;
    this.recyclerView = recyclerView;
    this.playlistView = playlistView;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(PlayerViewModel viewmodel);
}
