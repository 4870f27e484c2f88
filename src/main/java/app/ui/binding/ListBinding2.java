/*
 * Base binding for a layout with a single RecyclerView. It holds a BanDialogModel, and setModel
 * forwards to the abstract setItems, so both names reach the same subclass code.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs2.BanDialogModel;

public abstract class ListBinding2 extends ViewDataBinding {

  public final RecyclerView recyclerView;

  public BanDialogModel items;

  public ListBinding2(Object component, View root, RecyclerView recyclerView) {
    super(component, root, 0);
    this.recyclerView = recyclerView;
  }

  public abstract void setItems(BanDialogModel items);

  /** The dialog sets its model under this name. */
  public void setModel(BanDialogModel model) {
    setItems(model);
  }
}
