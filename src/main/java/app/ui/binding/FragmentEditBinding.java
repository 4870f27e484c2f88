/*
 * Wraps the inflated server edit form so code that holds the binding can reach each input, button,
 * list and switch through typed final fields, and keeps the DataModel assigned to it. The
 * two-argument constructor maps the root's tagged and id-listed views into a 68-slot array. The
 * private constructor then casts chosen slots into the long positional constructor, and field
 * initializers find the hosting inputs by id. Setting the model or invalidating only raises dirty
 * bits and requests a rebind. executeBindings writes nothing to the views and just clears those
 * bits, so nothing in this class puts values into the form.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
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

import app.server4.DataModel;
import ru.renrilin.gscp.R;

/**
 * Holds the view references of the server edit form (fragment_edit) and the DataModel bound to
 * it. The layout carries no binding expressions, so the binding only maps the views and keeps the
 * model; the form's fragment fills and reads the views.
 */
public class FragmentEditBinding extends ViewDataBinding {
  /**
   * Views that have ids but no bound values, with their slots in the bindings array.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 50 to 67 sit above the tagged views in 1 to 49, so the size of 68 passed to
    // mapBindings just covers index 67. An index here past 67 would need that size raised too.
    // Slot 50 is cast to AppBarLayout, and slot 51 fills the scrollView field.
    sViewsWithIds.put(R.id.appBar, 50);
    sViewsWithIds.put(R.id.scrollView, 51);
    // 52, 56 and 60 are each cast to ConstraintLayout: 60 goes to the first select-layout
    // parameter, 52 to the second and 56 to the third.
    sViewsWithIds.put(R.id.layoutServer, 52);
    // Divider slots map out of id order: 57 becomes dividerOne, 53 dividerTwo, 65 dividerThree and
    // 61 dividerFour.
    sViewsWithIds.put(R.id.divider2, 53);
    // Guideline slots 66, 62, 54, 63 and 58 fill the first, second, third, fifth and sixth
    // guideline parameters. The guideline field gets the fourth parameter, which comes from tagged
    // slot 6, not from this table.
    sViewsWithIds.put(R.id.guidelineMain, 54);
    // Text slots 55 and 59 fill the two bottom title parameters, and 67 and 64 the two top ones.
    // The titleView field comes from tagged slot 43 instead.
    sViewsWithIds.put(R.id.textMain, 55);
    sViewsWithIds.put(R.id.layoutWeb, 56);
    sViewsWithIds.put(R.id.divider, 57);
    sViewsWithIds.put(R.id.guidelineWeb, 58);
    sViewsWithIds.put(R.id.textWeb, 59);
    sViewsWithIds.put(R.id.layoutApi, 60);
    sViewsWithIds.put(R.id.divider5, 61);
    sViewsWithIds.put(R.id.guidelineHost, 62);
    sViewsWithIds.put(R.id.guidelineSelfHost, 63);
    sViewsWithIds.put(R.id.txtHost, 64);
    sViewsWithIds.put(R.id.divider4, 65);
    sViewsWithIds.put(R.id.guidelineExtra, 66);
    sViewsWithIds.put(R.id.txtExtra, 67);
  }

  /**
   * Starts at -1, so hasPendingBindings reports pending even before the constructor's
   * invalidateAll narrows it to 0x2. Bit 0x1 marks a new model and 0x2 a full invalidate. Every
   * read and write of this field holds the binding's own lock.
   */
  private long dirtyFlags = -1L;

  /**
   * Public and mutable. Set it through setViewModel, so the binding is marked for a rebind.
   */
  @Nullable
  public DataModel viewModel;
  /**
   * View fields are final and set once in the constructor, so a binding stays tied to the views it
   * was created with.
   */
  public final ActionProcessButton firstButton;
  /**
   * The three buttons come from slots 38, 15 and 25 in that order, so first, second and third
   * follow the argument order, not the slot order.
   */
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
  /**
   * Each ExtendedEditText pairs with the boxes field declared after it, and every pair sits in
   * adjacent slots with the boxes one lower. For example, firstEdit is 42 with firstBoxes 41, and
   * thirdEdit is 37 with thirdPasswordBoxes 36.
   */
  public final ExtendedEditText firstEdit;
  public final TextFieldBoxes firstBoxes;
  public final ExtendedEditText secondEdit;
  public final TextFieldBoxes secondBoxes;
  public final ExtendedEditText thirdEdit;
  /**
   * The third, eighth and tenth boxes are the password type, at slots 36, 23 and 11.
   */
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
  /**
   * fab is slot 49, the highest slot whose tag the private constructor clears.
   */
  public final FloatingActionButton fab;
  public final Guideline guideline;
  /**
   * The two lists come from slots 4 and 29, the spinners below from 3 and 28, and the four
   * switches from consecutive slots 45 to 48.
   */
  public final RecyclerView recyclerView;
  public final RecyclerView secondRecyclerView;
  public final NestedScrollView scrollView;
  public final MaterialSpinner firstSpinner;
  public final MaterialSpinner secondSpinner;
  public final SwitchCompat firstSwitch;
  public final SwitchCompat secondSwitch;
  public final SwitchCompat thirdSwitch;
  public final SwitchCompat fourthSwitch;
  /**
   * toolbar is slot 1, the lowest slot the private constructor reads.
   */
  public final Toolbar toolbar;
  public final TextView titleView;

  /**
   * The hosting panel's server and OAuth client inputs, which carry ids rather than binding tags:
   * looked up in the root once the base constructor has set it.
   */
  public final TextFieldBoxes hostingContainerIdBoxes = getRoot().findViewById(R.id.boxesHostingContainerId);
  /**
   * These initializers run after the base constructor returns and before the long constructor's
   * body, so getRoot() already gives the inflated root. findViewById searches that root's subtree
   * and returns null for an absent id, so a layout without the hosting panel leaves these fields
   * null.
   */
  public final ExtendedEditText hostingContainerIdEdit = getRoot().findViewById(R.id.editHostingContainerId);
  public final TextFieldBoxes hostingContainerNameBoxes = getRoot().findViewById(R.id.boxesHostingContainerName);
  public final ExtendedEditText hostingContainerNameEdit = getRoot().findViewById(R.id.editHostingContainerName);
  public final TextFieldBoxes hostingOAuthIdBoxes = getRoot().findViewById(R.id.boxesHostingOAuthId);
  public final ExtendedEditText hostingOAuthIdEdit = getRoot().findViewById(R.id.editHostingOAuthId);
  public final PasswordTextFieldBoxes hostingOAuthSecretBoxes = getRoot().findViewById(R.id.boxesHostingOAuthSecret);
  public final ExtendedEditText hostingOAuthSecretEdit = getRoot().findViewById(R.id.editHostingOAuthSecret);

  /**
   * Arguments are positional, and many share a type: thirteen ExtendedEditText, ten
   * TextFieldBoxes, three PasswordTextFieldBoxes, six Guideline, four SwitchCompat, three
   * ActionProcessButton. Swapping two of one type still compiles but stores the wrong view. The
   * caller's order must match exactly.
   */
  public FragmentEditBinding(View root, DataBindingComponent bindingComponent) {
    // Root comes first here but second in the private constructor. mapBindings walks the
    // hierarchy, placing each tagged view in its tag's slot and each id listed in sViewsWithIds in
    // the slot given there. A slot with no matching view stays null, and the casts pass that null
    // on.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 68, null, sViewsWithIds));
  }

  private FragmentEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable slots, which is why onFieldChange has nothing to handle. Each cast
    // selects a slot by index, so the slot listed for a parameter, not the parameter's type,
    // decides which view a field gets.
    this(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[50]
        , (ru.renrilin.gscp.components.views.ActionProcessButton) bindings[38]
        , (ru.renrilin.gscp.components.views.ActionProcessButton) bindings[15]
        , (ru.renrilin.gscp.components.views.ActionProcessButton) bindings[25]
        , (ru.renrilin.gscp.components.views.ButtonEditText) bindings[39]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[26]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[40]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[27]
        , (androidx.cardview.widget.CardView) bindings[16]
        , (ru.renrilin.gscp.components.views.ColorView) bindings[44]
        , (android.view.View) bindings[57]
        , (android.view.View) bindings[53]
        , (android.view.View) bindings[65]
        , (android.view.View) bindings[61]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[42]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[41]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[33]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[32]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[37]
        , (ru.renrilin.gscp.components.views.PasswordTextFieldBoxes) bindings[36]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[35]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[34]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[31]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[30]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[10]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[9]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[22]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[21]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[24]
        , (ru.renrilin.gscp.components.views.PasswordTextFieldBoxes) bindings[23]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[8]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[7]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[12]
        , (ru.renrilin.gscp.components.views.PasswordTextFieldBoxes) bindings[11]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[14]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[13]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[20]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[19]
        , (ru.renrilin.gscp.components.views.ExtendedEditText) bindings[18]
        , (ru.renrilin.gscp.components.views.TextFieldBoxes) bindings[17]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[49]
        , (androidx.constraintlayout.widget.Guideline) bindings[66]
        , (androidx.constraintlayout.widget.Guideline) bindings[62]
        , (androidx.constraintlayout.widget.Guideline) bindings[54]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[63]
        , (androidx.constraintlayout.widget.Guideline) bindings[58]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[29]
        , (androidx.core.widget.NestedScrollView) bindings[51]
        , (ru.renrilin.shared.views.MaterialSpinner) bindings[3]
        , (ru.renrilin.shared.views.MaterialSpinner) bindings[28]
        , (androidx.appcompat.widget.SwitchCompat) bindings[45]
        , (androidx.appcompat.widget.SwitchCompat) bindings[46]
        , (androidx.appcompat.widget.SwitchCompat) bindings[47]
        , (androidx.appcompat.widget.SwitchCompat) bindings[48]
        , (android.widget.TextView) bindings[55]
        , (android.widget.TextView) bindings[59]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[43]
        , (android.widget.TextView) bindings[67]
        , (android.widget.TextView) bindings[64]
        );
    ((View) bindings[1]).setTag(null);
    ((View) bindings[3]).setTag(null);
    ((View) bindings[4]).setTag(null);
    ((View) bindings[6]).setTag(null);
    ((View) bindings[7]).setTag(null);
    ((View) bindings[8]).setTag(null);
    ((View) bindings[9]).setTag(null);
    ((View) bindings[10]).setTag(null);
    ((View) bindings[11]).setTag(null);
    ((View) bindings[12]).setTag(null);
    ((View) bindings[13]).setTag(null);
    ((View) bindings[14]).setTag(null);
    ((View) bindings[15]).setTag(null);
    ((View) bindings[16]).setTag(null);
    ((View) bindings[17]).setTag(null);
    ((View) bindings[18]).setTag(null);
    ((View) bindings[19]).setTag(null);
    ((View) bindings[20]).setTag(null);
    ((View) bindings[21]).setTag(null);
    ((View) bindings[22]).setTag(null);
    ((View) bindings[23]).setTag(null);
    ((View) bindings[24]).setTag(null);
    ((View) bindings[25]).setTag(null);
    ((View) bindings[26]).setTag(null);
    ((View) bindings[27]).setTag(null);
    ((View) bindings[28]).setTag(null);
    ((View) bindings[29]).setTag(null);
    ((View) bindings[30]).setTag(null);
    ((View) bindings[31]).setTag(null);
    ((View) bindings[32]).setTag(null);
    ((View) bindings[33]).setTag(null);
    ((View) bindings[34]).setTag(null);
    ((View) bindings[35]).setTag(null);
    ((View) bindings[36]).setTag(null);
    ((View) bindings[37]).setTag(null);
    ((View) bindings[38]).setTag(null);
    ((View) bindings[39]).setTag(null);
    ((View) bindings[40]).setTag(null);
    ((View) bindings[41]).setTag(null);
    ((View) bindings[42]).setTag(null);
    ((View) bindings[43]).setTag(null);
    ((View) bindings[44]).setTag(null);
    ((View) bindings[45]).setTag(null);
    ((View) bindings[46]).setTag(null);
    ((View) bindings[47]).setTag(null);
    ((View) bindings[48]).setTag(null);
    ((View) bindings[49]).setTag(null);
    // The setTag calls above clear the layout tags that mapBindings used to place each view. A
    // null in any of those slots would already have thrown NullPointerException there. setRootTag
    // records this binding on the root view.
    setRootTag(root);
    // Sets the flags to 0x2 and asks for a rebind, so the first executeBindings pass runs and
    // clears the pending state.
    invalidateAll();
  }

  /**
   * _bindingComponent is typed Object here and handed straight to the base constructor together
   * with the root and slot count.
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
    // Each field is assigned from the parameter of the same name, so the slot a field holds is
    // fixed solely by the cast order in the private constructor.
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
    // guideline takes the fourth guideline parameter, which the private constructor fills from
    // slot 6.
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
    // titleView takes the parameter between toolbar and the top title views, filled from slot 43.
    this.titleView = titleView;
  }

  /**
   * Stores the model before raising bit 0x1 under the lock, so a rebind started by requestRebind
   * sees the new reference. A null model is allowed and stored as is.
   */
  public void setViewModel(@Nullable DataModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Observers of this binding hear that property 64 changed before the rebind is scheduled.
    notifyPropertyChanged(64);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 64 is the id of the form's model.
    if (variableId != 64)
      return false;
    // A value that is not a DataModel throws ClassCastException here. A null value passes the cast
    // and clears the model.
    setViewModel((DataModel) variable);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observable slots nothing ever calls in with a change worth handling, so no field
    // change can dirty this binding.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, which drops a pending 0x1. Nothing is lost, because
      // executeBindings treats every bit alike.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings pass, and again after each
      // setViewModel or invalidateAll.
      return dirtyFlags != 0L;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flags. No view is written, so a rebind leaves every input's current
      // contents and the stored model untouched.
      dirtyFlags = 0L;
    }
  }
}
