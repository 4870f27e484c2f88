/*
 * Binds an ActionViewModel to a card that holds an icon and a title, and tints the card with a
 * faded color taken from the model. setVariable stores the model and sets bit 1 in dirtyFlags, and
 * invalidateAll sets bit 2. executeBindings takes and clears the flags, reads three resource ids
 * from the model and pushes the icon, the title and the background tint. No field of the model is
 * observed, so a change inside the model shows only after setVariable or invalidateAll is called
 * again.
 */
package app.ui.binding;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import androidx.databinding.DataBindingComponent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;


import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;
import app.player.ActionViewModel;

public final class CardItemBinding extends ImageTextBinding2 {
   public final CardView cardView;
   /**
    * Bit 1 means a new model was set and bit 2 means a full rebind. Bits 4 and 8 exist only in
    * executeBindings' local copy, where they record which color branch was taken.
    */
   public long dirtyFlags = -1L;

   public CardItemBinding(View view, DataBindingComponent bindingComponent) {
      // mapBindings resolves three views, which the constructor below reads as index 0 for the
      // card, 1 for the image and 2 for the text.
      this(view, bindingComponent, mapBindings(bindingComponent, view, 3, null, null));
   }

   // Takes the views resolved from the layout so they can be handed to the super constructor.
   private CardItemBinding(View view, DataBindingComponent bindingComponent, Object[] views) {
      super(bindingComponent, view, 0, (ImageView)views[1], (TextView)views[2]);
      this.imageView.setTag(null);
      this.cardView = (CardView)views[0];
      // These setTag(null) calls clear the tags that mapBindings used to find the views, and the
      // root then carries this binding under R.id.dataBinding so the binding can be looked up from
      // the view.
      this.cardView.setTag(null);
      this.textView.setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirty;
      // The flags are read and cleared under one lock, so a bit set by a setter on another thread
      // lands either in this pass or in the next one and is never lost.
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      ActionViewModel data = (ActionViewModel)this.data;
      long dataDirty = dirty & 3L;
      int icon = 0;
      int colorRes = 0;
      boolean hasColor = false;
      int backgroundColor = 0;
      int titleRes;
      if (dataDirty != 0L) {
         // A null model leaves all three ids at 0. The card then gets no icon id, keeps its old
         // title and falls back to the default card color.
         if (data != null) {
            colorRes = data.getActionSubtype();
            icon = data.getActionGroup();
            titleRes = data.getActionType();
         } else {
            titleRes = 0;
         }

         if (colorRes != 0) {
            hasColor = true;
         }

         if (dataDirty != 0L) {
            if (hasColor) {
               // Bit 8 is set only for a non-zero color id, and only bit 8 leads to
               // ContextCompat.getColor, so the lookup is never made with id 0.
               dirty |= 8L;
            } else {
               dirty |= 4L;
            }
         }
      } else {
         titleRes = 0;
      }

      int fadedColor;
      if ((8L & dirty) != 0L) {
         // Math.round(255 * 0.4F) is 102, so the resource color is kept but its alpha becomes 102
         // of 255, which is about 40 percent opacity.
         fadedColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(getRoot().getContext(), colorRes), Math.round(255 * 0.4F));
      } else {
         fadedColor = 0;
      }

      long bindDirty = 3L & dirty;
      if (bindDirty != 0L) {
         if (hasColor) {
            backgroundColor = fadedColor;
         } else {
            // Example: after invalidateAll with no model, dirty is 2, colorRes is 0 so bit 4 is
            // chosen, and the card gets R.color.colorCardView.
            backgroundColor = getColorFromResource(this.cardView, R.color.colorCardView);
         }
      }

      if (bindDirty != 0L) {
         ViewBindingsKt.setImageResourceIfValid(this.imageView, icon);
         TextView textView = this.textView;
         // Only a positive resource id replaces the text. Zero leaves whatever the TextView showed
         // before.
         if (titleRes > 0) {
            textView.setText(titleRes);
         }
         // Background tint lists are applied only on API 21 and above. On older builds the card
         // background is left untouched.
         if (getBuildSdkInt() >= 21) {
            this.cardView.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
         }
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No field is registered for observation, so no change notification ever marks this binding
      // dirty.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Variable id 64 is the model. Any other id returns false so the caller knows the variable
      // was not handled here.
      if (64 == variableId) {
         this.data = (ActionViewModel)value;
         synchronized (this) {
            this.dirtyFlags |= 1L;
         }

         this.notifyPropertyChanged(64);
         this.requestRebind();
         return true;
      } else {
         return false;
      }
   }
}
