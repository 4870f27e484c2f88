/*
 * Declares the view references of a large form layout: action buttons, button-style inputs, image
 * buttons, text inputs each paired with a boxed field, switches, guidelines, a toolbar and a
 * title. It also holds a DataModel slot. The constructor copies each view it receives into a final
 * field and passes the root and an observable-slot count to ViewDataBinding. It does no binding
 * itself; executeBindings and variable handling are left to a concrete subclass.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.server4.DataModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;


import ru.renrilin.gscp.components.views.ActionProcessButton;
import ru.renrilin.gscp.components.views.ButtonEditText;
import ru.renrilin.gscp.components.views.ColorView;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.PasswordTextFieldBoxes;
import ru.renrilin.gscp.components.views.TextFieldBoxes;

/**
 * Abstract, so the ViewDataBinding methods that push data into views must come from a subclass;
 * this class only stores references.
 */
public abstract class FormBinding2 extends ViewDataBinding {

  /**
   * The three ActionProcessButton fields are stored exactly as given, with no checks, so a null
   * argument stays null here.
   */
  public final ActionProcessButton loginButton;
  public final ActionProcessButton signInButton;
  public final ActionProcessButton registerButton;
  /**
   * Three ButtonEditText inputs, kept apart from the ExtendedEditText fields further down;
   * emailInput here and emailEdit2 below are separate views.
   */
  public final ButtonEditText phoneInput;
  public final ButtonEditText emailInput;
  public final ButtonEditText codeInput;
  /**
   * Image buttons are held only as references; no click handling is attached in this class.
   */
  public final AppCompatImageButton backButton;
  public final AppCompatImageButton clearButton;
  public final AppCompatImageButton showPasswordButton;
  /**
   * cardView and colorView are containers or decorations referenced for subclasses, and this class
   * never changes their state.
   */
  public final CardView cardView;
  public final ColorView colorView;
  /**
   * Four plain View separators, held so that each divider in the layout can be reached by name.
   */
  public final View divider1;
  public final View divider2;
  public final View divider3;
  public final View divider4;
  /**
   * Each ExtendedEditText below is followed by a field with the same prefix ending in Boxes. The
   * password, confirm-password and pin pairs use PasswordTextFieldBoxes instead of TextFieldBoxes,
   * so code that handles every box must accept both types.
   */
  public final ExtendedEditText nameEdit;
  public final TextFieldBoxes nameBoxes;
  public final ExtendedEditText surnameEdit;
  public final TextFieldBoxes surnameBoxes;
  public final ExtendedEditText cityEdit;
  public final TextFieldBoxes cityBoxes;
  public final ExtendedEditText streetEdit;
  public final TextFieldBoxes streetBoxes;
  public final ExtendedEditText passwordEdit;
  public final PasswordTextFieldBoxes passwordBoxes;
  public final ExtendedEditText addressEdit;
  public final TextFieldBoxes addressBoxes;
  public final ExtendedEditText zipEdit;
  public final TextFieldBoxes zipBoxes;
  public final ExtendedEditText houseEdit;
  public final TextFieldBoxes houseBoxes;
  public final ExtendedEditText flatEdit;
  public final TextFieldBoxes flatBoxes;
  public final ExtendedEditText commentEdit;
  public final TextFieldBoxes commentBoxes;
  /**
   * This second email input is a different view from emailInput above, and the constructor needs
   * both.
   */
  public final ExtendedEditText emailEdit2;
  public final TextFieldBoxes emailBoxes;
  public final ExtendedEditText confirmPasswordEdit;
  public final PasswordTextFieldBoxes confirmPasswordBoxes;
  public final ExtendedEditText nicknameEdit;
  public final TextFieldBoxes nicknameBoxes;
  public final ExtendedEditText pinEdit;
  public final PasswordTextFieldBoxes pinBoxes;
  public final ExtendedEditText secretEdit;
  public final TextFieldBoxes secretBoxes;
  public final ExtendedEditText promoEdit;
  public final TextFieldBoxes promoBoxes;
  public final ExtendedEditText notesEdit;
  public final TextFieldBoxes notesBoxes;
  /**
   * The floating action button is stored like every other view, and no listener is set on it here.
   */
  public final FloatingActionButton saveFab;
  /**
   * ConstraintLayout guidelines have no content; they are held only as positioning anchors.
   */
  public final Guideline leftGuideline;
  public final Guideline rightGuideline;
  public final NestedScrollView scrollView;
  /**
   * Five SwitchCompat toggles whose checked state is neither read nor written in this class.
   */
  public final SwitchCompat notifySwitch;
  public final SwitchCompat rememberSwitch;
  public final SwitchCompat termsSwitch;
  public final SwitchCompat marketingSwitch;
  public final SwitchCompat autoSaveSwitch;
  /**
   * toolbar and titleView complete the header references.
   */
  public final Toolbar toolbar;
  public final TextView titleView;

  /**
   * Not set by the constructor, so it stays null until something else assigns it.
   */
  public DataModel viewModel;

  /**
   * Parameter order must match the order a subclass passes its views in. Swapping two arguments of
   * the same type still compiles but stores the wrong view in a field.
   */
  public FormBinding2(Object component, View root, ActionProcessButton loginButton,
      ActionProcessButton signInButton, ActionProcessButton registerButton, ButtonEditText phoneInput,
      ButtonEditText emailInput, ButtonEditText codeInput, AppCompatImageButton backButton,
      AppCompatImageButton clearButton, AppCompatImageButton showPasswordButton, CardView cardView,
      ColorView colorView, View divider1, View divider2, View divider3, View divider4, ExtendedEditText nameEdit,
      TextFieldBoxes nameBoxes, ExtendedEditText surnameEdit, TextFieldBoxes surnameBoxes,
      ExtendedEditText cityEdit, TextFieldBoxes cityBoxes, ExtendedEditText streetEdit,
      TextFieldBoxes streetBoxes, ExtendedEditText passwordEdit, PasswordTextFieldBoxes passwordBoxes,
      ExtendedEditText addressEdit, TextFieldBoxes addressBoxes, ExtendedEditText zipEdit,
      TextFieldBoxes zipBoxes, ExtendedEditText houseEdit, TextFieldBoxes houseBoxes,
      ExtendedEditText flatEdit, TextFieldBoxes flatBoxes, ExtendedEditText commentEdit,
      TextFieldBoxes commentBoxes, ExtendedEditText emailEdit2, TextFieldBoxes emailBoxes,
      ExtendedEditText confirmPasswordEdit, PasswordTextFieldBoxes confirmPasswordBoxes,
      ExtendedEditText nicknameEdit, TextFieldBoxes nicknameBoxes, ExtendedEditText pinEdit,
      PasswordTextFieldBoxes pinBoxes, ExtendedEditText secretEdit, TextFieldBoxes secretBoxes,
      ExtendedEditText promoEdit, TextFieldBoxes promoBoxes, ExtendedEditText notesEdit,
      TextFieldBoxes notesBoxes, FloatingActionButton saveFab, Guideline leftGuideline,
      Guideline rightGuideline, NestedScrollView scrollView, SwitchCompat notifySwitch,
      SwitchCompat rememberSwitch, SwitchCompat termsSwitch, SwitchCompat marketingSwitch,
      SwitchCompat autoSaveSwitch, Toolbar toolbar, TextView titleView) {
    // The third argument is the number of observable slots this binding may register. Five are
    // reserved here even though this class registers none itself.
    super(component, root, 5);
    this.loginButton = loginButton;
    this.signInButton = signInButton;
    this.registerButton = registerButton;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.codeInput = codeInput;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.showPasswordButton = showPasswordButton;
    this.cardView = cardView;
    this.colorView = colorView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.nameEdit = nameEdit;
    this.nameBoxes = nameBoxes;
    this.surnameEdit = surnameEdit;
    this.surnameBoxes = surnameBoxes;
    this.cityEdit = cityEdit;
    this.cityBoxes = cityBoxes;
    this.streetEdit = streetEdit;
    this.streetBoxes = streetBoxes;
    this.passwordEdit = passwordEdit;
    this.passwordBoxes = passwordBoxes;
    this.addressEdit = addressEdit;
    this.addressBoxes = addressBoxes;
    this.zipEdit = zipEdit;
    this.zipBoxes = zipBoxes;
    this.houseEdit = houseEdit;
    this.houseBoxes = houseBoxes;
    this.flatEdit = flatEdit;
    this.flatBoxes = flatBoxes;
    this.commentEdit = commentEdit;
    this.commentBoxes = commentBoxes;
    this.emailEdit2 = emailEdit2;
    this.emailBoxes = emailBoxes;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.confirmPasswordBoxes = confirmPasswordBoxes;
    this.nicknameEdit = nicknameEdit;
    this.nicknameBoxes = nicknameBoxes;
    this.pinEdit = pinEdit;
    this.pinBoxes = pinBoxes;
    this.secretEdit = secretEdit;
    this.secretBoxes = secretBoxes;
    this.promoEdit = promoEdit;
    this.promoBoxes = promoBoxes;
    this.notesEdit = notesEdit;
    this.notesBoxes = notesBoxes;
    this.saveFab = saveFab;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.notifySwitch = notifySwitch;
    this.rememberSwitch = rememberSwitch;
    this.termsSwitch = termsSwitch;
    this.marketingSwitch = marketingSwitch;
    this.autoSaveSwitch = autoSaveSwitch;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }
}
