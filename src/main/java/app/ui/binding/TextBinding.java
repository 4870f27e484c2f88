/*
 * Abstract base binding holding one TextView and an untyped data slot, with no observable fields
 * registered.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;


public abstract class TextBinding extends ViewDataBinding {

  public final TextView textView;

  public Object data;

  public TextBinding(Object component, View root, TextView textView) {
    super(component, root, 0);
    this.textView = textView;
  }
}
