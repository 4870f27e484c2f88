/*
 * Declares the views of the widget settings screen for its binding implementation to fill: a FAB,
 * a preview frame, a scroll view, a slider, three spinners, a state layout and a switch. The
 * constructor only stores the views it is given, and the implementation decides which layout slot
 * each one comes from.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hi.WidgetViewModel;

import ru.renrilin.gscp.components.views.Slider;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.MaterialSpinner;

public abstract class ActivityWidgetBinding extends ViewDataBinding {
  /**
   * The views arrive already cast by the implementation's private constructor, in this parameter
   * order.
   */
  public ActivityWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton fab,
      FrameLayout frPreview, NestedScrollView scrollView, Slider slider, MaterialSpinner spinner1,
      MaterialSpinner spinner2, MaterialSpinner spinner3, StateLayout stateLayout,
      SwitchCompat switchCompat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.previewFrame = frPreview;
    this.scrollView = scrollView;
    this.slider = slider;
    this.spinnerFirst = spinner1;
    this.spinnerSecond = spinner2;
    this.spinnerThird = spinner3;
    this.stateLayout = stateLayout;
    this.switchCompat = switchCompat;
  }

  /**
   * Set through setViewmodel in the implementation, which also marks it for rebinding; assigning
   * it directly marks nothing.
   */
  public WidgetViewModel viewModel;

  public final FloatingActionButton fab;

  public final FrameLayout previewFrame;

  public final NestedScrollView scrollView;

  public final Slider slider;

  public final MaterialSpinner spinnerFirst;

  public final MaterialSpinner spinnerSecond;

  public final MaterialSpinner spinnerThird;

  public final StateLayout stateLayout;

  public final SwitchCompat switchCompat;

  /**
   * Implemented to store the view model, set its dirty bit and schedule a rebind.
   */
  public abstract void setViewmodel(WidgetViewModel viewmodel);
}
