package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.renrilin.gscp.components.views.ActionProcessButton;
import ru.renrilin.gscp.components.views.ButtonEditText;
import ru.renrilin.gscp.components.views.ColorView;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.PasswordTextFieldBoxes;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import viewmodels.EditViewModel;

/**
 * Holds the view references of the edit layout and the bound EditViewModel. A subclass supplies
 * setViewmodel and the binding logic.
 */
public abstract class FragmentEditBinding extends ViewDataBinding {
  /**
   * Public and mutable. Set it through setViewmodel, because writing the field alone triggers no
   * rebind.
   */
  public EditViewModel viewmodel;
  /**
   * View fields are final and set once in the constructor, so a binding stays tied to the views it
   * was created with.
   */
  public final ActionProcessButton firstButton;
  public final ActionProcessButton secondButton;
  public final ActionProcessButton thirdButton;
  public final ButtonEditText buttonEdit;
  public final AppCompatImageButton firstIconButton;
  public final AppCompatImageButton secondIconButton;
  public final AppCompatImageButton thirdIconButton;
  public final CardView cardView;
  public final ColorView colorView;
  public final View dividerOne;
  public final View dividerTwo;
  public final View dividerThree;
  public final View dividerFour;
  public final ExtendedEditText firstEdit;
  public final TextFieldBoxes firstBoxes;
  public final ExtendedEditText secondEdit;
  public final TextFieldBoxes secondBoxes;
  public final ExtendedEditText thirdEdit;
  public final PasswordTextFieldBoxes thirdPasswordBoxes;
  public final ExtendedEditText fourthEdit;
  public final TextFieldBoxes fourthBoxes;
  public final ExtendedEditText fifthEdit;
  public final TextFieldBoxes fifthBoxes;
  public final ExtendedEditText sixthEdit;
  public final TextFieldBoxes sixthBoxes;
  public final ExtendedEditText seventhEdit;
  public final TextFieldBoxes seventhBoxes;
  public final ExtendedEditText eighthEdit;
  public final PasswordTextFieldBoxes eighthPasswordBoxes;
  public final ExtendedEditText ninthEdit;
  public final TextFieldBoxes ninthBoxes;
  public final ExtendedEditText tenthEdit;
  public final PasswordTextFieldBoxes tenthPasswordBoxes;
  public final ExtendedEditText eleventhEdit;
  public final TextFieldBoxes eleventhBoxes;
  public final ExtendedEditText twelfthEdit;
  public final TextFieldBoxes twelfthBoxes;
  public final ExtendedEditText thirteenthEdit;
  public final TextFieldBoxes thirteenthBoxes;
  public final FloatingActionButton fab;
  public final Guideline guideline;
  public final RecyclerView recyclerView;
  public final RecyclerView secondRecyclerView;
  public final NestedScrollView scrollView;
  public final MaterialSpinner firstSpinner;
  public final MaterialSpinner secondSpinner;
  public final SwitchCompat firstSwitch;
  public final SwitchCompat secondSwitch;
  public final SwitchCompat thirdSwitch;
  public final SwitchCompat fourthSwitch;
  public final Toolbar toolbar;
  public final TextView titleView;

  /**
   * Arguments are positional, and many share a type: thirteen ExtendedEditText, ten
   * TextFieldBoxes, three PasswordTextFieldBoxes, six Guideline, four SwitchCompat, three
   * ActionProcessButton. Swapping two of one type still compiles but stores the wrong view. The
   * caller's order must match exactly.
   */
  public FragmentEditBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar,
      ActionProcessButton firstButton, ActionProcessButton secondButton, ActionProcessButton thirdButton,
      ButtonEditText buttonEdit, AppCompatImageButton firstIconButton, AppCompatImageButton secondIconButton,
      AppCompatImageButton thirdIconButton, CardView cardView, ColorView colorView, View dividerOne,
      View dividerTwo, View dividerThree, View dividerFour, ExtendedEditText firstEdit, TextFieldBoxes firstBoxes,
      ExtendedEditText secondEdit, TextFieldBoxes secondBoxes, ExtendedEditText thirdEdit,
      PasswordTextFieldBoxes thirdPasswordBoxes, ExtendedEditText fourthEdit, TextFieldBoxes fourthBoxes,
      ExtendedEditText fifthEdit, TextFieldBoxes fifthBoxes, ExtendedEditText sixthEdit, TextFieldBoxes sixthBoxes,
      ExtendedEditText seventhEdit, TextFieldBoxes seventhBoxes, ExtendedEditText eighthEdit,
      PasswordTextFieldBoxes eighthPasswordBoxes, ExtendedEditText ninthEdit, TextFieldBoxes ninthBoxes,
      ExtendedEditText tenthEdit, PasswordTextFieldBoxes tenthPasswordBoxes, ExtendedEditText eleventhEdit,
      TextFieldBoxes eleventhBoxes, ExtendedEditText twelfthEdit, TextFieldBoxes twelfthBoxes,
      ExtendedEditText thirteenthEdit, TextFieldBoxes thirteenthBoxes, FloatingActionButton fab,
      Guideline firstGuideline, Guideline secondGuideline, Guideline thirdGuideline, Guideline guideline,
      Guideline fifthGuideline, Guideline sixthGuideline, ConstraintLayout firstSelectLayout,
      ConstraintLayout secondSelectLayout, ConstraintLayout thirdSelectLayout, RecyclerView recyclerView,
      RecyclerView secondRecyclerView, NestedScrollView scrollView, MaterialSpinner firstSpinner,
      MaterialSpinner secondSpinner, SwitchCompat firstSwitch, SwitchCompat secondSwitch, SwitchCompat thirdSwitch,
      SwitchCompat fourthSwitch, TextView titleBottomTitleTextView, TextView titleBottomTextView, Toolbar toolbar,
      TextView titleView, TextView topTitleTextView, TextView topTextView) {
    // _localFieldCount sizes the observer slots that the subclass registers into. It must be at
    // least the highest registration id plus one.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.buttonEdit = buttonEdit;
    this.firstIconButton = firstIconButton;
    this.secondIconButton = secondIconButton;
    this.thirdIconButton = thirdIconButton;
    this.cardView = cardView;
    this.colorView = colorView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.firstEdit = firstEdit;
    this.firstBoxes = firstBoxes;
    this.secondEdit = secondEdit;
    this.secondBoxes = secondBoxes;
    this.thirdEdit = thirdEdit;
    this.thirdPasswordBoxes = thirdPasswordBoxes;
    this.fourthEdit = fourthEdit;
    this.fourthBoxes = fourthBoxes;
    this.fifthEdit = fifthEdit;
    this.fifthBoxes = fifthBoxes;
    this.sixthEdit = sixthEdit;
    this.sixthBoxes = sixthBoxes;
    this.seventhEdit = seventhEdit;
    this.seventhBoxes = seventhBoxes;
    this.eighthEdit = eighthEdit;
    this.eighthPasswordBoxes = eighthPasswordBoxes;
    this.ninthEdit = ninthEdit;
    this.ninthBoxes = ninthBoxes;
    this.tenthEdit = tenthEdit;
    this.tenthPasswordBoxes = tenthPasswordBoxes;
    this.eleventhEdit = eleventhEdit;
    this.eleventhBoxes = eleventhBoxes;
    this.twelfthEdit = twelfthEdit;
    this.twelfthBoxes = twelfthBoxes;
    this.thirteenthEdit = thirteenthEdit;
    this.thirteenthBoxes = thirteenthBoxes;
    this.fab = fab;
    this.guideline = guideline;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.scrollView = scrollView;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  /**
   * Implementations should record the new viewmodel, mark the dependent bindings dirty and request
   * a rebind, as the console bindings do.
   */
  public abstract void setViewmodel(EditViewModel viewmodel);
}
