/*
 * Binds a variable-change layout to a VariableChangeViewModel in both directions. The ViewState
 * held in the view model's state LiveData feeds the new value into an ExtendedEditText, the
 * description into the title and the old value into the hint line. The view model's input filters
 * go onto the edit text, and typing flows back through newValueListener into
 * ViewState.setNewValue. Change notices reach onFieldChange or setVariable, which set bits in
 * dirtyFlags; executeBindings takes and clears those bits under the lock and refreshes only the
 * views whose masks they hit. The constructor ends with invalidateAll so the first pass binds
 * everything and installs the text watcher.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;


import app.dialogs2.VariableChangeViewModel;
import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import app.livedata.LoaderViewModel;

public final class EditValueBinding2 extends EditTextBinding {

    /**
     * Maps the new-value layout's id to binding slot 4; mapBindings fills slots 0 to 3 from view
     * tags.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Inverse binding for the edit text: it copies the current text into ViewState.setNewValue.
     * The write is dropped when the view model, its state LiveData or that LiveData's value is
     * null, so edits made before a state exists are not stored.
     */
    public final InverseBindingListener newValueListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String inverse = TextViewBindingAdapter.getTextString(editText);
            VariableChangeViewModel viewModel = EditValueBinding2.this.viewModel;
            if (viewModel != null) {
                LiveData<?> liveStateWatcher = viewModel.state;
                VariableChangeViewModel.ViewState state = liveStateWatcher != null ? (VariableChangeViewModel.ViewState) liveStateWatcher.getValue() : null;
                if (state != null) {
                    String value = inverse;
                    // Fails fast with an exception if the adapter returned a null string, since
                    // the Kotlin setter takes a non-null parameter.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<set-?>");
                    state.setNewValue(value);
                }
            }
        }
    };

    /**
     * Pending-update bits: 0x1 state LiveData, 0x2 whole ViewState, 0x4 view model variable, 0x8
     * old value, 0x10 description, 0x20 new value, 0x40 full invalidation. It starts with every
     * bit set until the constructor's invalidateAll narrows it to 0x40.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.editNewvalueLayout, 4);
    }

    public EditValueBinding2(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexes));
    }

    private EditValueBinding2(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ExtendedEditText) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        TextFieldBoxes newValueLayout = (TextFieldBoxes) bindings[4];
        // Clears the tags mapBindings used to find the views, then tags the root so it can find
        // this binding again.
        this.editText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.hintView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {

        long localUpdateFlags;

        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized (this) {
            localUpdateFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        VariableChangeViewModel viewModel = this.viewModel;

        int variableTitleTitleVisibility = 0;
        String editNewvalue1;
        String variableOldvalueLabel;
        int variableOldvalueLabelVisibility;
        String variableTitleText;
        InputFilter[] editNewvalueFilters1;

        if ((0x7fL & localUpdateFlags) != 0L) {
            LiveData<?> liveStateWatcher2 = viewModel != null ? viewModel.state : null;

            // Re-subscribes local field 0 to the current state LiveData and local field 1 to its
            // ViewState, so onFieldChange hears from whichever objects the view model holds now.
            updateLiveDataRegistration(0, liveStateWatcher2);

            VariableChangeViewModel.ViewState state = liveStateWatcher2 != null ? (VariableChangeViewModel.ViewState) liveStateWatcher2.getValue() : null;
            updateRegistration(1, state);

            // Example: a description change alone (0x10) misses 0x67, so the new value stays null
            // here and setText below is skipped rather than clearing the edit text.
            if ((localUpdateFlags & 0x67L) != 0L && state != null) {
                editNewvalue1 = (String) state.getNewValue();
            } else {
                editNewvalue1 = null;
            }

            long oldValueFlags = localUpdateFlags & 0x4fL;
            if (oldValueFlags != 0L) {
                String oldValue;
                if (state != null) {
                    oldValue = (String) state.getOldValue();
                } else {
                    oldValue = null;
                }
                int hasOldValue = oldValue != null ? 1 : 0;

                // Formatted from the old value in every case; only the visibility decides whether
                // the hint shows.
                variableOldvalueLabel = hintView.getResources().getString(R.string.dialog_variable_oldvalue, oldValue);
                if (oldValueFlags != 0L) {
                    localUpdateFlags |= hasOldValue != 0 ? 1024L : 512L;
                }
                // hidden but keeps its space while there is no old value
                variableOldvalueLabelVisibility = hasOldValue == 0 ? 4 : 0;
            } else {
                variableOldvalueLabel = null;
                variableOldvalueLabelVisibility = 0;
            }

            long titleFlags = localUpdateFlags & 0x57L;
            if (titleFlags != 0L) {
                if (state != null) {
                    variableTitleText = (String) state.getDescription();
                } else {
                    variableTitleText = null;
                }
                // Only an empty description hides the title, with 8 being View.GONE; a null
                // description leaves empty false. Example: "" gives visibility 8, null gives 0.
                boolean empty = variableTitleText != null ? variableTitleText.isEmpty() : false;
                if (titleFlags != 0L) {
                    localUpdateFlags |= empty ? 256L : 128L;
                }
                if (empty) {
                    variableTitleTitleVisibility = 8;
                }
            } else {
                variableTitleText = null;
            }

            // Filters depend only on the view model variable, so they refresh on 0x4 or a full
            // invalidation, not on state changes.
            if ((localUpdateFlags & 0x44L) != 0L && viewModel != null) {
                editNewvalueFilters1 = viewModel.inputFilters;
            } else {
                editNewvalueFilters1 = null;
            }
        } else {
            editNewvalueFilters1 = null;
            variableTitleText = null;
            variableOldvalueLabel = null;
            editNewvalue1 = null;
            variableOldvalueLabelVisibility = 0;
        }
        if ((0x44L & localUpdateFlags) != 0L) {

            TextView view = this.editText;

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

            // A null filter array leaves the edit text's current filters in place.
            if (editNewvalueFilters1 != null) {
                view.setFilters(editNewvalueFilters1);
            }
        }
        if ((0x67L & localUpdateFlags) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the contents already match, so
            // the watcher's own write-back does not loop.
            TextViewBindingAdapter.setText(this.editText, editNewvalue1);
        }
        if ((0x40L & localUpdateFlags) != 0L) {
            // Installed only on a full invalidation (0x40), so the watcher is added once per
            // invalidateAll rather than on every state change.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, newValueListener);
        }
        if ((0x57L & localUpdateFlags) != 0L) {
            TextView view = this.titleView;

            ViewBindingsKt.setTextSpannable(view, variableTitleText);
            view.setVisibility(variableTitleTitleVisibility);
        }
        if ((localUpdateFlags & 0x4fL) != 0L) {
            TextView view = this.hintView;

            ViewBindingsKt.setTextSpannable(view, variableOldvalueLabel);
            view.setVisibility(variableOldvalueLabelVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them; 0x40 alone is enough because every
            // mask in executeBindings includes it.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the state LiveData and 1 the ViewState, matching the registrations in
        // executeBindings. ViewState ids 0, 40, 23 and 38 map to the whole object, old value,
        // description and new value; any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                LiveData stateData = (LiveData) object;
                return onChangeViewModelState(fieldId);
            case 1:
                VariableChangeViewModel.ViewState state = (VariableChangeViewModel.ViewState) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                } else if (fieldId == 40) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                } else if (fieldId == 23) {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                } else if (fieldId == 38) {
                    synchronized (this) {
                        dirtyFlags |= 0x20L;
                    }
                } else {
                    return false;
                }
                return true;
        }
        return false;
    }

    /**
     * Field 0 marks 0x1 so executeBindings re-reads and re-registers the ViewState; ids 40 and 23
     * mark the same bits as the ViewState's old value and description.
     */
    public final boolean onChangeViewModelState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 40) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == 23) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 64:
                viewModel = (VariableChangeViewModel) variable;
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                notifyPropertyChanged(64);
                requestRebind();
                return true;
        }
        return false;
    }

}
