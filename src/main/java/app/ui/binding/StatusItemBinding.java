/*
 * Binds a PlayerLinkVM to a card row with two icons and two text views. setVariable marks bit 1
 * and invalidateAll sets bit 2. On either bit, executeBindings copies icon, title, value, enabled
 * flag and badge from the model. It enables or disables the card and all four child views to match
 * the enabled flag, greys both icons when disabled, and hides the right icon when badge is 0. The
 * model's title is written to subtitleView and its value to primaryText.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.player.PlayerLinkVM;
import app.serverconfig.ViewBindingsKt;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import ru.renrilin.gscp.R;
import engine.response.ResponseEngineUtils;

public final class StatusItemBinding extends TextBaseBinding {

  public final AppCompatImageView leftIconView;
  public final AppCompatImageView rightIconView;
  public final TextView subtitleView;

  public long dirtyFlags = -1L;

  public StatusItemBinding(View root, DataBindingComponent component) {
    this(root, component, ViewDataBinding.mapBindings(component, root, 5, null, null));
  }

  private StatusItemBinding(View root, DataBindingComponent component, Object[] bindings) {
    // The superclass receives the card as secondaryView and bindings[4] as primaryText; this class
    // holds the three remaining views in its own fields.
    super(component, root, 0, (CardView) bindings[0], (TextView) bindings[4]);
    ((CardView) this.secondaryView).setTag(null);
    this.leftIconView = (AppCompatImageView) bindings[1];
    this.leftIconView.setTag(null);
    this.rightIconView = (AppCompatImageView) bindings[2];
    this.rightIconView.setTag(null);
    this.subtitleView = (TextView) bindings[3];
    this.subtitleView.setTag(null);
    this.primaryText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Sets bit 2 so the first pass writes every view.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long flags;
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }
    PlayerLinkVM vm = (PlayerLinkVM) data;
    int badge = 0;
    int icon = 0;
    String title = null;
    String subtitle = null;
    int visibility = 0;
    boolean enabled = false;
    boolean disableClickable = false;
    if ((flags & 3L) != 0) {
      boolean itemEnabled = false;
      if (vm != null) {
        // With a null model, icon and badge stay 0, both texts stay null and itemEnabled stays
        // false, so every view is disabled and both icons are greyed.
        icon = vm.icon;
        title = vm.title;
        subtitle = vm.value;
        itemEnabled = vm.isEnabled;
        badge = vm.badge;
      }
      enabled = itemEnabled;
      // Example: badge 0 sets bit 8 and hides the right icon with GONE. Any other badge sets bit
      // 4, shows the icon and uses the badge as its image resource.
      boolean hidden = badge == 0;
      if ((flags & 3L) != 0) {
        flags |= hidden ? 8L : 4L;
      }
      visibility = hidden ? View.GONE : View.VISIBLE;
      disableClickable = itemEnabled;
    }
    if ((flags & 3L) != 0) {
      ((CardView) this.secondaryView).setEnabled(disableClickable);
      this.leftIconView.setEnabled(disableClickable);
      ViewBindingsKt.setImageResourceIfValid(this.leftIconView, icon);
      setGrayscale(this.leftIconView, enabled);
      this.rightIconView.setEnabled(disableClickable);
      this.rightIconView.setVisibility(visibility);
      ViewBindingsKt.setImageResourceIfValid(this.rightIconView, badge);
      setGrayscale(this.rightIconView, enabled);
      this.subtitleView.setEnabled(disableClickable);
      ViewBindingsKt.setTextSpannable(this.subtitleView, title);
      this.primaryText.setEnabled(disableClickable);
      ViewBindingsKt.setTextSpannable(this.primaryText, subtitle);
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
      handled = false;
    }
    return handled;
  }

  /**
   * A disabled item shows its icons without colour.
   */
  private static void setGrayscale(ImageView view, boolean enabled) {
    if (enabled) {
      // Removes a grey filter left on the same view by an earlier disabled binding.
      view.clearColorFilter();
    } else {
      // A new ColorMatrix starts as the identity, and a saturation of 0 then maps each pixel to
      // its grey luminance.
      ColorMatrix matrix = new ColorMatrix();
      matrix.setSaturation(0f);
      view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
  }
}
