/*
 * Abstract base that holds the value edit text, the hint and label views and a VariableViewModel,
 * leaving setViewmodel to the subclass that does the binding.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dialogs.VariableViewModel;

import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;

public abstract class DialogVariableBinding extends ViewDataBinding {

  /**
   * Assigned by the subclass's setViewmodel and read on each binding pass.
   */
  public VariableViewModel viewmodel;

  public final ExtendedEditText valueEditText;

  public final TextView hintText;

  public final TextView labelText;

  public DialogVariableBinding(Object bindingComponent, View root, int localFieldCount,
      ExtendedEditText valueEditText, TextFieldBoxes valueEditTextBox, TextView hintText,
      TextView labelText) {
    super(bindingComponent, root, localFieldCount);
    this.valueEditText = valueEditText;
    this.hintText = hintText;
    this.labelText = labelText;
  }

  public abstract void setViewmodel(VariableViewModel viewmodel);
}
