/*
 * Abstract base exposing its layout's send and clear buttons, its RecyclerView list and its
 * ProgressAutoCompleteTextView input, plus a ConsoleViewModel field that a subclass assigns in
 * setViewmodel.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.renrilin.gscp.components.views.ProgressAutoCompleteTextView;

import viewmodels.ConsoleViewModel;

public abstract class FragmentConsoleActionsBinding extends ViewDataBinding {

  public ConsoleViewModel viewmodel;

  public final AppCompatImageButton sendButton;

  public final AppCompatImageButton clearButton;

  public final RecyclerView consoleList;

  public final ProgressAutoCompleteTextView inputField;

  /**
   * Stores each view passed in. localFieldCount goes to ViewDataBinding as the number of
   * observable slots the subclass may register.
   */
  public FragmentConsoleActionsBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageButton sendButton, AppCompatImageButton clearButton, RecyclerView consoleList,
      ProgressAutoCompleteTextView inputField) {
    super(bindingComponent, root, localFieldCount);
    this.sendButton = sendButton;
    this.clearButton = clearButton;
    this.consoleList = consoleList;
    this.inputField = inputField;
  }

  public abstract void setViewmodel(ConsoleViewModel viewmodel);
}
