/*
 * Binds an AddonLabel to a card layout. The label's text goes into primaryText and its iconTint
 * into the image view. The card background is the label's iconRes resolved as a colour, or the
 * fixed card colour when iconRes is null. setVariable marks bit 1 dirty and invalidateAll sets bit
 * 2. executeBindings copies and clears those bits under the lock before it writes any view, so
 * anything flagged during a pass waits for the next one.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.player.AddonLabel;
import app.serverconfig.ViewBindingsKt;

import ru.renrilin.gscp.R;

public final class ColoredCardBinding extends TextBaseBinding {

  public final CardView cardView;

  /**
   * Starts with every bit set, but the constructor's invalidateAll narrows it at once to the
   * full-refresh bit 2.
   */
  public long dirtyFlags = -1L;

  public ColoredCardBinding(View root, DataBindingComponent component) {
    this(root, component, ViewDataBinding.mapBindings(component, root, 3, null, null));
  }

  private ColoredCardBinding(View root, DataBindingComponent component, Object[] bindings) {
    super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    ((ImageView) this.secondaryView).setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.primaryText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long flags;
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    AddonLabel label = (AddonLabel) data;
    boolean hasIcon = false;
    int iconColor = 0;
    Integer icon = null;
    SpannableStringBuilder text = null;
    Integer tint = null;
    int color = 0;
    // Mask 3 covers both a new model (bit 1) and a full refresh (bit 2). Bits 4 and 8 only record
    // which colour branch was taken; 8 means the label has an icon.
    if ((flags & 3L) != 0) {
      if (label != null) {
        icon = label.iconRes;
        text = label.text;
        tint = label.iconTint;
      }
      hasIcon = icon != null;
      if ((flags & 3L) != 0) {
        flags |= hasIcon ? 8L : 4L;
      }
    }
    // Example: a label whose iconRes is null sets bit 4 and skips this lookup, so the card falls
    // back to R.color.colorCardView. A null label takes the same path, with a null tint and null
    // text.
    if ((8L & flags) != 0) {
      int resId = safeUnbox(icon);
      iconColor = getRoot().getContext().getColor(resId);
    }
    if ((flags & 3L) != 0) {
      color = hasIcon ? iconColor : getColorFromResource(cardView, R.color.colorCardView);
    }
    if ((flags & 3L) != 0) {
      ViewBindingsKt.setImageResourceIfValid((ImageView) this.secondaryView, tint);
      this.cardView.setCardBackgroundColor(color);
      ViewBindingsKt.setTextSpannable(this.primaryText, text);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object value, int fieldId) {
    // No observable fields are registered, so there is never a field change to react to.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object value) {
    boolean handled = true;
    // 64 is the id of the bound model variable
    if (64 == variableId) {
      data = value;
      synchronized (this) {
        dirtyFlags |= 1L;
      }
      notifyPropertyChanged(64);
      requestRebind();
    } else {
      // Returning false tells the caller that this binding does not own the given variable id.
      handled = false;
    }
    return handled;
  }
}
