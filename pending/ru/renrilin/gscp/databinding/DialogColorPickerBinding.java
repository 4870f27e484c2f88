/*
 * Declares the twenty ColorView fields of the color-picker dialog and the view model they share.
 * The constructor only stores the views passed in; the implementation chooses each view's layout
 * slot and tags it with its color name. setViewmodel is where the implementation stores the view
 * model and schedules the rebind that makes it every view's click listener.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ji.ColorPickerViewModel;

import ru.renrilin.gscp.components.views.ColorView;

public abstract class DialogColorPickerBinding extends ViewDataBinding {
  /**
   * Parameters are in alphabetical order by color name, not layout order; the implementation casts
   * its slots to match this order.
   */
  public DialogColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorView colorAmber, ColorView colorBlue, ColorView colorBlueGrey, ColorView colorBrown,
      ColorView colorCyan, ColorView colorDeepOrange, ColorView colorDeepPurple,
      ColorView colorDefault, ColorView colorGreen, ColorView colorGrey, ColorView colorIndigo,
      ColorView colorLightBlue, ColorView colorLightGreen, ColorView colorLime,
      ColorView colorOrange, ColorView colorPink, ColorView colorPurple, ColorView colorRed,
      ColorView colorTeal, ColorView colorYellow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorAmber = colorAmber;
    this.colorBlue = colorBlue;
    this.colorBlueGrey = colorBlueGrey;
    this.colorBrown = colorBrown;
    this.colorCyan = colorCyan;
    this.colorDeepOrange = colorDeepOrange;
    this.colorDeepPurple = colorDeepPurple;
    this.colorDefault = colorDefault;
    this.colorGreen = colorGreen;
    this.colorGrey = colorGrey;
    this.colorIndigo = colorIndigo;
    this.colorLightBlue = colorLightBlue;
    this.colorLightGreen = colorLightGreen;
    this.colorLime = colorLime;
    this.colorOrange = colorOrange;
    this.colorPink = colorPink;
    this.colorPurple = colorPurple;
    this.colorRed = colorRed;
    this.colorTeal = colorTeal;
    this.colorYellow = colorYellow;
  }

  /**
   * Assign through setViewmodel; a direct write marks nothing dirty, so the views keep their
   * previous listener until some other rebind happens.
   */
  public ColorPickerViewModel viewModel;

  public final ColorView colorAmber;

  public final ColorView colorBlue;

  public final ColorView colorBlueGrey;

  public final ColorView colorBrown;

  public final ColorView colorCyan;

  public final ColorView colorDeepOrange;

  public final ColorView colorDeepPurple;

  public final ColorView colorDefault;

  public final ColorView colorGreen;

  public final ColorView colorGrey;

  public final ColorView colorIndigo;

  public final ColorView colorLightBlue;

  public final ColorView colorLightGreen;

  public final ColorView colorLime;

  public final ColorView colorOrange;

  public final ColorView colorPink;

  public final ColorView colorPurple;

  public final ColorView colorRed;

  public final ColorView colorTeal;

  public final ColorView colorYellow;

  /**
   * Implemented to store the view model, set its dirty bit and request a rebind.
   */
  public abstract void setViewmodel(ColorPickerViewModel viewmodel);
}
