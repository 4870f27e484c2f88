/*
 * Binds a KeyedItem to a row with an icon, a radio button and an auto-scaling text view. Three
 * dirty bits drive executeBindings: 1 when the item's enabledState LiveData emits, 2 when a new
 * item is set, and 4 for a full refresh. Icon, text and minimum scale are recomputed only for bits
 * 2 or 4. The radio's checked state is read from the LiveData for any of the three, so a LiveData
 * emission updates only the button.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.lifecycle.MutableLiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.lifecycle.LiveData;

import app.player.KeyedItem;
import app.serverconfig.ViewBindingsKt;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.AutoScaleTextView;

public final class RadioItemBinding2 extends ItemBindingBase {

  public long dirtyFlags = -1L;

  public RadioItemBinding2(View view, DataBindingComponent bindingComponent) {
    this(view, bindingComponent, mapBindings(bindingComponent, view, 4, null, null));
  }

  private RadioItemBinding2(View view, DataBindingComponent bindingComponent, Object[] bindings) {
    // The 1 reserves a single observable slot, slot 0, which executeBindings uses for the item's
    // enabledState LiveData.
    super(bindingComponent, view, 1, (ImageView) bindings[1],
        (AppCompatRadioButton) bindings[3],
        (AutoScaleTextView) bindings[2]);
    this.iconView.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    ((AppCompatRadioButton) this.titleView).setTag(null);
    ((AutoScaleTextView) this.subtitleView).setTag(null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long flags = 0;
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    KeyedItem item = (KeyedItem) data;
    int icon = 0;
    float minScale = 0;
    String text = null;
    boolean checked = false;

    if ((flags & 7L) != 0) {
      if ((flags & 6L) != 0) {
        boolean enabled = false;
        if (item != null) {
          enabled = item.isEnabled();
          icon = item.id;
          text = item.getTitle();
        }
        if ((flags & 6L) != 0) {
          // Bits 8 and 16 only record the enabled branch; nothing later in this class tests them.
          flags |= enabled ? 16L : 8L;
        }
        // Example: an enabled item sets a minimum scale of 0.7 on the text view, while a disabled
        // or null item sets 1.0.
        minScale = enabled ? 0.7f : 1.0f;
      }

      LiveData<?> ldv = null;
      if (item != null) {
        ldv = item.enabledState;
      }
      // Moves observation to the current item's LiveData and drops any earlier one; with a null
      // item the slot is cleared.
      updateLiveDataRegistration(0, ldv);
      // A missing LiveData or a null value unboxes to false, so the radio shows as unchecked.
      checked = safeUnbox(ldv != null ? (Boolean) ldv.getValue() : null);
    }

    if ((flags & 6L) != 0) {
      ViewBindingsKt.setImageResourceIfValid(this.iconView, icon);
      ViewBindingsKt.setTextSpannable((AutoScaleTextView) subtitleView, text);
      ((AutoScaleTextView) subtitleView).setMinScale(minScale);
    }
    if ((flags & 7L) != 0) {
      CompoundButtonBindingAdapter.setChecked((AppCompatRadioButton) titleView, checked);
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
      // Bit 4 alone satisfies both masks 6 and 7, so the first pass fills every view.
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean result = false;
    switch (localFieldId) {
      case 0:
        MutableLiveData stateData = (MutableLiveData) object;
        // Only a whole-value change (field id 0) marks the row dirty; any other id returns false
        // and no rebind follows.
        if (fieldId == 0) {
          synchronized (this) {
            dirtyFlags |= 1L;
            result = true;
          }
        }
        break;
    }
    return result;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean retVal = true;
    // 64 is the id of the bound model variable
    if (64 == variableId) {
      this.data = (KeyedItem) variable;
      synchronized (this) {
        dirtyFlags |= 2L;
      }
      notifyPropertyChanged(64);
      requestRebind();
    } else {
      retVal = false;
    }
    return retVal;
  }
}
