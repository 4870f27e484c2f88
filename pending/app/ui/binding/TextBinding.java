package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import databinding.ViewBindingBase;

public abstract class TextBinding extends ViewBindingBase {

  public final TextView textView;

  /**
   * Null until assigned and untyped at this level.
   */
  public Object data;

  public TextBinding(Object component, View root, TextView textView) {
    super(0, root, component);
    this.textView = textView;
  }
}
