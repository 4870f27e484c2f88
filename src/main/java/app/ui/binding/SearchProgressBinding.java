/*
 * Holds the views of one layout (two image buttons, a linear progress indicator, a RecyclerView
 * and a ProgressAutoCompleteTextView) as final fields assigned once in the constructor, plus a
 * mutable RefreshViewModel reference; being abstract, it leaves executeBindings and variable
 * handling to a concrete subclass.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.renrilin.gscp.components.views.ProgressAutoCompleteTextView;
import app.server4.RefreshViewModel;

public abstract class SearchProgressBinding extends ViewDataBinding {
  public final AppCompatImageButton leadingButton;

  public final AppCompatImageButton trailingButton;

  public final LinearProgressIndicator progressIndicator;

  public final RecyclerView recyclerView;

  public final ProgressAutoCompleteTextView autoCompleteText;

  public RefreshViewModel viewModel;

  public SearchProgressBinding(Object paramObject, View paramView, AppCompatImageButton paramAppCompatImageButton1, AppCompatImageButton paramAppCompatImageButton2, LinearProgressIndicator paramLinearProgressIndicator, RecyclerView paramRecyclerView, ProgressAutoCompleteTextView paramProgressAutoCompleteTextView) {
    // The 4 is the number of observable slots the binding may register.
    super(paramObject, paramView, 4);
    this.leadingButton = paramAppCompatImageButton1;
    this.trailingButton = paramAppCompatImageButton2;
    this.progressIndicator = paramLinearProgressIndicator;
    this.recyclerView = paramRecyclerView;
    this.autoCompleteText = paramProgressAutoCompleteTextView;
  }
}
