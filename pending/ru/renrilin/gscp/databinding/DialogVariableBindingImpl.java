/*
 * Binds one editable value, its label and its hint to the VariableData held in a
 * VariableViewModel's variableData LiveData. Setting the viewmodel, or a change in that LiveData
 * or its value, ORs bits into mDirtyFlags and requests a rebind. executeBindings takes and clears
 * the bits and updates the label, hint, input filters and value text whose masks they hit.
 * valueListener works the other way, writing typed text into VariableData's value property. It is
 * attached only on a full invalidation, which the constructor performs.
 */
package ru.renrilin.gscp.databinding;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import bindingadapters.BindingAdapters;

import dialogs.VariableViewModel;

import observable.BindingSource;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;

@SuppressWarnings("unchecked")
public class DialogVariableBindingImpl extends DialogVariableBinding {

  /**
   * Has mapBindings find the view with id editNewvalueLayout and store it at index 4, which the
   * constructor passes on as the TextFieldBoxes.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.editNewvalueLayout, 4);
  }

  public InverseBindingListener valueListener;

  {
    // Copies the edit text's contents into VariableData's value property. If the viewmodel, its
    // LiveData or the current value is null, the edit is dropped.
    valueListener = new InverseBindingListener() {
      @Override
      public void onChange() {
        String inputString = BindingAdapters.getTextString(valueEditText);
        VariableViewModel vm = viewmodel;
        if (vm != null) {
          LiveData variableData = vm.variableData;
          if (variableData != null) {
            VariableViewModel.VariableData data =
                (VariableViewModel.VariableData) variableData.getValue();
            if (data != null) {
              data.value.setValue(VariableViewModel.VariableData.properties[0], inputString);
            }
          }
        }
      }
    };
  }

  // bits of the bindings still to be executed
  public long mDirtyFlags = -1L;

  public DialogVariableBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DialogVariableBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local slots, registered in executeBindings: slot 0 observes the variableData LiveData
    // and slot 1 the VariableData it holds.
    super(bindingComponent, root, 2
        // initialize components
        , (ExtendedEditText) bindings[3]
        , (TextFieldBoxes) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
    );
    // initialize views
    this.valueEditText.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    hintText.setTag(null);
    labelText.setTag(null);
    // invalidateAll replaces the initial -1 flags with 0x40, so the first pass binds every view
    // and attaches the text watcher.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Takes and clears the bits under the lock, so a change made during this pass schedules
    // another one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    VariableViewModel viewmodel = this.viewmodel;
    String label;
    String hint;
    int hintVisibility;
    InputFilter[] filters;
    String valueText;
    if ((dirtyFlags & 0x7fL) != 0L) {
      LiveData variableDataLiveData;
      if (viewmodel != null) {
        variableDataLiveData = viewmodel.variableData;
      } else {
        variableDataLiveData = null;
      }
      updateLiveDataRegistration(0, variableDataLiveData);
      VariableViewModel.VariableData variableData;
      if (variableDataLiveData != null) {
        variableData = (VariableViewModel.VariableData) variableDataLiveData.getValue();
      } else {
        variableData = null;
      }
      updateRegistration(1, variableData);
      // Bits: 0x1 source, 0x2 value, 0x4 viewmodel, 0x8 field id 21, 0x10 field id 32, 0x20 field
      // id 30, 0x40 full invalidation. The value text uses 0x20, the label 0x10 and the hint 0x8,
      // each together with the shared bits 0x47.
      valueText = (dirtyFlags & 0x67L) != 0L && variableData != null
          ? variableData.getValueText() : null;
      label = (dirtyFlags & 0x57L) != 0L && variableData != null
          ? (String) variableData.label.getValue(VariableViewModel.VariableData.properties[1])
          : null;
      long hintFlags = dirtyFlags & 0x4fL;
      if (hintFlags != 0L) {
        if (variableData != null) {
          hint = (String) variableData.hint.getValue(VariableViewModel.VariableData.properties[2]);
        } else {
          hint = null;
        }
        boolean hintEmpty;
        // A null hint leaves the hint view visible with null text; only an empty string hides it.
        if (hint != null) {
          hintEmpty = hint.isEmpty();
        } else {
          hintEmpty = false;
        }
        if (hintFlags != 0L) {
          dirtyFlags |= hintEmpty ? 0x100L : 0x80L;
        }
        if (hintEmpty) {
          hintVisibility = View.GONE;
        } else {
          hintVisibility = View.VISIBLE;
        }
      } else {
        hint = null;
        hintVisibility = View.VISIBLE;
      }
      // Filters come from the viewmodel only when it was replaced or on a full invalidation, not
      // on data changes.
      if ((dirtyFlags & 0x44L) != 0L && viewmodel != null) {
        filters = viewmodel.getFilters();
      } else {
        filters = null;
      }
    } else {
      filters = null;
      hint = null;
      label = null;
      valueText = null;
      hintVisibility = View.VISIBLE;
    }
    if ((dirtyFlags & 0x44L) != 0L) {
      // A null filter array leaves the edit text's current filters in place.
      if (filters != null) {
        valueEditText.setFilters(filters);
      }
    }
    if ((dirtyFlags & 0x67L) != 0L) {
      androidx.savedstate.a_2.h(valueEditText, valueText);
    }
    // The text watcher is attached only on a full invalidation, so a new viewmodel reuses it.
    if ((dirtyFlags & 0x40L) != 0L) {
      BindingAdapters.setTextWatcher(valueEditText, null, null, null, valueListener);
    }
    if ((dirtyFlags & 0x4fL) != 0L) {
      BindingAdapters.setText(hintText, hint);
      this.hintText.setVisibility(hintVisibility);
    }
    if ((dirtyFlags & 0x57L) != 0L) {
      BindingAdapters.setText(labelText, label);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    // 0x40 alone is enough, because every mask tested in executeBindings includes it.
    synchronized (this) {
      mDirtyFlags = 0x40L;
    }
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeVariableData((BindingSource) object, fieldId);
      case 1:
        return onChangeVariableDataValue((VariableViewModel.VariableData) object, fieldId);
    }
    return false;
  }

  /**
   * Field id 0 on the LiveData sets 0x1; id 21 sets 0x8, the hint bit, just as the same id does on
   * the value.
   */
  private boolean onChangeVariableData(BindingSource variableData, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    } else if (fieldId == 21) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Id 0 sets 0x2, 32 refreshes the label (0x10), 21 the hint (0x8) and 30 the value text (0x20).
   * Other ids return false and cause no rebind.
   */
  private boolean onChangeVariableDataValue(VariableViewModel.VariableData variableData,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    } else if (fieldId == 32) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    } else if (fieldId == 21) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    } else if (fieldId == 30) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * 0x4 reaches every data mask and the filter mask; variable 55 is then notified and a rebind
   * scheduled.
   */
  @Override
  public void setViewmodel(VariableViewModel Viewmodel) {
    this.viewmodel = Viewmodel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object object) {
    switch (variableId) {
      case 55:
        setViewmodel((VariableViewModel) object);
        return true;
    }
    return false;
  }
}
