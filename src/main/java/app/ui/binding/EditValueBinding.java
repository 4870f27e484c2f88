/*
 * Two-way binds an edit field to the input LiveData of an InputDialogState and shows an optional
 * hint text above it. setText and setUiModel store their variable and set bits 2 and 4, a change
 * of the observed input LiveData sets bit 1, and invalidateAll sets bit 8. executeBindings clears
 * the flags and pushes only the views those bits cover. Typing flows back through textCallback,
 * which writes the field's string into input, so the LiveData and the field follow each other in
 * both directions.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;


import app.serverconfig.ViewBindingsKt;
import app.dialogs2.InputDialogState;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;

public final class EditValueBinding extends InputFieldBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * This callback is attached to the edit text only on a full rebind. It reads mUiModel at each
    * change, so it always writes into the current model's input. When there is no model or no
    * input, the typed text is not stored anywhere.
    */
   public final InverseBindingListener textCallback = new InverseBindingListener() {
      @Override
      public final void onChange() {
         String value = TextViewBindingAdapter.getTextString(EditValueBinding.this.editText);
         InputDialogState state = EditValueBinding.this.mUiModel;
         if (state != null) {
            MutableLiveData input = state.input;
            if (input != null) {
               input.setValue(value);
            }
         }

      }
   };
   /**
    * Bit 1 means the input value changed, bit 2 a new hint text, bit 4 a new ui model and bit 8 a
    * full rebind. Bits 16 and 32 exist only in the local copy and mark whether the text was null.
    */
   public long dirtyFlags = -1L;

   static {
      // The field layout has no binding tag, so mapBindings finds it by this id and places it at
      // index 3.
      sViewsWithIds.put(R.id.editValueLayout, 3);
   }

   public EditValueBinding(View view, DataBindingComponent bindingComponent) {
      // Four views are resolved: index 0 is the root LinearLayout, 1 the hint, 2 the edit text and
      // 3 the field layout.
      this(view, bindingComponent, mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
   }

   // Takes the views resolved from the layout so they can be handed to the super constructor.
   private EditValueBinding(View view, DataBindingComponent bindingComponent, Object[] views) {
      super(bindingComponent, view, (ExtendedEditText)views[2], (TextFieldBoxes)views[3], (TextView)views[1]);
      this.editText.setTag(null);
      ((LinearLayout)views[0]).setTag(null);
      this.hintView.setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      String text = this.mText;
      InputDialogState uiModel = this.mUiModel;
      // Mask 10 is bits 2 and 8, so the hint is recomputed only for a new text or a full rebind.
      long textDirty = dirty & 10L;
      String inputValue = null;
      int hintVisibility = 0;
      int textIsNull;
      if (textDirty != 0L) {
         if (text == null) {
            textIsNull = 1;
         } else {
            textIsNull = 0;
         }

         if (textDirty != 0L) {
            if (textIsNull != 0) {
               dirty |= 32L;
            } else {
               dirty |= 16L;
            }
         }

         // Only null hides the hint, and 8 is View.GONE. Example: setText(null) gives dirty 2,
         // textIsNull 1 and a hidden hint, while an empty string keeps the hint visible.
         if (textIsNull != 0) {
            hintVisibility = 8;
         }
      }

      // Mask 13 is bits 1, 4 and 8, which covers a new input value, a new ui model or a full
      // rebind.
      if ((13L & dirty) != 0L) {
         LiveData input;
         if (uiModel != null) {
            input = uiModel.input;
         } else {
            input = null;
         }

         // Slot 0 observes the current model's input. Passing null drops the observation, and a
         // new model moves it to that model's input.
         this.updateLiveDataRegistration(0, input);
         if (input != null) {
            inputValue = (String)input.getValue();
         }
      }

      if ((13L & dirty) != 0L) {
         // TextViewBindingAdapter.setText does nothing when the field already holds the same
         // contents. So a value that textCallback just wrote into input does not reset the text or
         // the cursor.
         TextViewBindingAdapter.setText(this.editText, inputValue);
      }

      if ((8L & dirty) != 0L) {
         // Bit 8 comes only from invalidateAll, so the watcher is attached on a full rebind and is
         // not re-added when the model changes.
         TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.textCallback);
      }

      if ((10L & dirty) != 0L) {
         ViewBindingsKt.setTextSpannable(this.hintView, text);
         this.hintView.setVisibility(hintVisibility);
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
         this.dirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only slot 0, the input LiveData, is observed. Its field id 0 is the change notification
      // that sets bit 1. Other ids are ignored.
      boolean changed = false;
      if (localFieldId != 0) {
         return false;
      }
      MutableLiveData input = (MutableLiveData)object;
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Id 23 is the hint text and id 64 the ui model. Any other id returns false.
      if (23 == variableId) {
         this.setText((String)value);
      } else {
         if (64 != variableId) {
            return false;
         }

         this.setUiModel((InputDialogState)value);
      }

      return true;
   }

   @Override
   public final void setText(String text) {
      this.mText = text;
      synchronized (this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(23);
      this.requestRebind();
   }

   @Override
   public final void setUiModel(InputDialogState uiModel) {
      this.mUiModel = uiModel;
      synchronized (this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(64);
      this.requestRebind();
   }
}
