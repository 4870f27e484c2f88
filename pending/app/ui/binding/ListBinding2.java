package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs2.BanDialogModel;
import databinding.ViewBindingBase;

/**
 * Holds the RecyclerView; subclasses decide how setItems binds the model to it.
 */
public abstract class ListBinding2 extends ViewBindingBase {

  public final RecyclerView recyclerView;

  public BanDialogModel items;

  public ListBinding2(Object component, View root, RecyclerView recyclerView) {
    super(0, root, component);
    this.recyclerView = recyclerView;
  }

  public abstract void setItems(BanDialogModel items);
}
