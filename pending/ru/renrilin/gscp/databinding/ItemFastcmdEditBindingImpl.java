/*
 * Binds one editable quick-command row to a FastcmdViewModel. The viewmodel's text LiveData fills
 * an ExtendedEditText, and its edit state decides whether that field can take focus and which end
 * icon and bottom line the surrounding TextFieldBoxes show. Click, drag and text-change events go
 * back to the same viewmodel. Setters and observer callbacks only OR bits into dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and writes
 * only to the views whose masks match. Text the user types travels back through textAttrChanged
 * into viewmodel.text.
 */
package ru.renrilin.gscp.databinding;

import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;

import viewmodels.FastcmdViewModel;

import livedata.ObservableValue;

import adapters.BindingAdapters;

import resources.DrawableUtils;

import studio.carbonylgroup.textfieldboxes.i;

public class ItemFastcmdEditBindingImpl extends ItemFastcmdEditBinding {

    /**
     * Each listener holder is created on the first bind that has a viewmodel and is then reused.
     * Later binds only change the viewmodel it forwards to.
     */
    public TextChangeListener textWatcher;
    public ClickListener clickListener;
    public DragListener dragListener;
    /**
     * Handed to BindingAdapters.setTextWatcher as the inverse callback. Writing into
     * viewmodel.text reaches onChangeViewmodelText through the slot 0 LiveData registration, which
     * sets bit 1 and schedules a rebind of the text.
     */
    public InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Pushes the edited text back into viewmodel.text
            String value = BindingAdapters.getTextString(editText);
            FastcmdViewModel viewmodel = ItemFastcmdEditBindingImpl.this.viewmodel;
            // With no viewmodel bound, or with a null text LiveData, the edit is dropped rather
            // than stored.
            if ((viewmodel != null ? 1 : 0) != 0) {
                MutableLiveData<String> text = viewmodel.text;
                if ((text != null ? 1 : 0) != 0) {
                    text.setValue(value);
                }
            }
        }
    };
    // State Flags
    public long dirtyFlags = -1L;
    public final FrameLayout root;

    /**
     * Returns true for every drag event after forwarding it, which by the Android drag contract
     * keeps this view receiving the rest of the drag. viewModel is assigned in executeBindings
     * before the listener is installed.
     */
    public static class DragListener implements View.OnDragListener {
        public FastcmdViewModel viewModel;

        @Override
        public boolean onDrag(View view, DragEvent event) {
            viewModel.onDrag(view, event);
            return true;
        }
    }

    /**
     * Passes the four TextWatcher-style arguments unchanged to viewModel.onTextChanged.
     */
    public static class TextChangeListener implements BindingAdapters.TextChangeCallback {
        public FastcmdViewModel viewModel;

        @Override
        public void onTextChanged(
                CharSequence sequence,
                int start,
                int before,
                int count) {
            viewModel.onTextChanged(sequence, start, before, count);
        }
    }

    public static class ClickListener implements View.OnClickListener {
        public FastcmdViewModel viewModel;

        @Override
        public void onClick(View view) {
            viewModel.onClick(view);
        }
    }

    /**
     * mapBindings collects the layout's three bound views into an array: index 0 is the root
     * FrameLayout, 1 the TextFieldBoxes and 2 the ExtendedEditText.
     */
    public ItemFastcmdEditBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private ItemFastcmdEditBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // The 2 is the number of observable slots, matching the text (0) and editState (1) cases
        // in onFieldChange.
        super(
                bindingComponent,
                view,
                2,
                (ExtendedEditText) bindings[2],
                (TextFieldBoxes) bindings[1]);
        // Clears the tags used to find the views, then stores this binding on the root view under
        // R.id.dataBinding.
        this.editText.setTag(null);
        this.fieldBoxes.setTag(null);
        this.root =
                (FrameLayout) bindings[0];
        this.root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Schedules a first full bind so that every view is filled once.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 8 alone passes every mask in executeBindings (15, 14,
            // 13, 12), so all views are refreshed.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and any slot other than 0
        // or 1 is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelText(
                        (MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewmodelEditState(
                        (ObservableValue<FastcmdViewModel.EditState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelText(
            MutableLiveData<String> text,
            int fieldId) {
        // Only fieldId 0 counts as a change. Other ids leave the flags alone and return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewmodelEditState(
            ObservableValue<FastcmdViewModel.EditState> editState,
            int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setViewmodel(FastcmdViewModel viewmodel) {
        // Bit 4 passes masks 12, 13 and 14, so a new viewmodel repoints the listeners, re-reads
        // the text and re-reads the edit state.
        this.viewmodel = viewmodel;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        // Reports the change under variable id 55, the same id that setVariable accepts.
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Any id other than 55 returns false, telling the caller that the variable was not set.
        if (55 == variableId) {
            setViewmodel((FastcmdViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and resetting in one locked step means that a change arriving during the
            // bind sets fresh bits for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FastcmdViewModel viewmodel = this.viewmodel;
        ClickListener clickHandler;
        DragListener dragHandler;
        TextChangeListener textChangeHandler;
        String text;
        Drawable endIcon;
        int bottomLineVisibility;
        boolean editable;

        if ((dirty & 15L) != 0) {
            // With a null viewmodel the handlers stay null, and the setters below then remove any
            // listener installed by an earlier bind.
            if ((dirty & 12L) != 0 && viewmodel != null) {
                clickHandler = clickListener;
                if (clickHandler == null) {
                    clickHandler = new ClickListener();
                    clickListener = clickHandler;
                }
                clickHandler.viewModel = viewmodel;

                dragHandler = dragListener;
                if (dragHandler == null) {
                    dragHandler = new DragListener();
                    dragListener = dragHandler;
                }
                dragHandler.viewModel = viewmodel;

                textChangeHandler = textWatcher;
                if (textChangeHandler == null) {
                    textChangeHandler = new TextChangeListener();
                    textWatcher = textChangeHandler;
                }
                textChangeHandler.viewModel = viewmodel;
            } else {
                clickHandler = null;
                dragHandler = null;
                textChangeHandler = null;
            }
            // Mask 13 covers the text, viewmodel and initial bits. Example: a text-only change
            // gives dirty = 1, so 1 & 12 = 0 keeps the listeners, 1 & 13 re-reads the text, and 1
            // & 14 = 0 leaves the state views untouched.
            if ((dirty & 13L) != 0) {
                LiveData<String> textData = viewmodel != null ? viewmodel.text : null;
                updateLiveDataRegistration(0, textData);
                text = textData != null ? textData.getValue() : null;
            } else {
                text = null;
            }

            long stateDirty = dirty & 14L;
            if (stateDirty != 0) {
                ObservableValue<FastcmdViewModel.EditState> editState =
                        viewmodel != null ? viewmodel.editState : null;
                // Re-registering slot 1 moves the observer to the current viewmodel's editState,
                // or drops it when there is none.
                updateLiveDataRegistration(1, editState);

                FastcmdViewModel.EditState currentState = null;
                if (editState != null) {
                    currentState = (FastcmdViewModel.EditState) editState.getValue();
                }
                // A null state counts as editable and not filled. SHOW gives a non-focusable field
                // with bottom line visibility 4, and EDIT_FILLED gives the accept icon with
                // visibility 0.
                editable = currentState != FastcmdViewModel.EditState.SHOW;
                boolean filled = currentState == FastcmdViewModel.EditState.EDIT_FILLED;
                boolean shown = currentState == FastcmdViewModel.EditState.SHOW;
                if (stateDirty != 0) {
                    if (filled) {
                        dirty |= 128;
                    } else {
                        dirty |= 64;
                    }
                }
                if ((dirty & 14L) != 0) {
                    if (shown) {
                        dirty |= 32;
                    } else {
                        dirty |= 16;
                    }
                }
                // Any state other than EDIT_FILLED, null included, shows the delete icon.
                int endIconRes = filled ?
                        R.drawable.ic_fab_accept :
                        R.drawable.ic_btn_delete;
                endIcon =
                        DrawableUtils.getDrawable(
                                fieldBoxes.getContext(),
                                endIconRes);

                bottomLineVisibility = shown ? 4 : 0;
            } else {
                endIcon = null;
                bottomLineVisibility = 0;
                editable = false;
            }
        } else {
            endIcon = null;
            clickHandler = null;
            dragHandler = null;
            text = null;
            bottomLineVisibility = 0;
            editable = false;
            textChangeHandler = null;
        }
        // Each block below runs under the same mask its values were computed for, so the null or
        // false defaults from the unmatched branches above are never applied.
        if ((dirty & 14L) != 0) {
            editText.setLongClickable(editable);
            editText.setFocusable(editable);
            editText.setFocusableInTouchMode(editable);
            fieldBoxes.setBottomLineVisibility(bottomLineVisibility);
            fieldBoxes.setEndIcon(endIcon);
        }

        // Runs for text, viewmodel or initial changes, using the text read above, which may be
        // null.
        if ((dirty & 13L) != 0) {
            androidx.savedstate.a_2.h(editText, text);
        }

        if ((dirty & 12L) != 0) {
            editText.setOnDragListener(dragHandler);
            BindingAdapters.setTextWatcher(
                    editText,
                    null,
                    textChangeHandler,
                    null,
                    textAttrChanged);
            // The same click handler, or null, is set on two members reached through fieldBoxes.
            i boxes = fieldBoxes;
            boxes.n0_3.setOnClickListener(clickHandler);
            i boxesIcon = fieldBoxes;
            boxesIcon.o0.setOnClickListener(clickHandler);
        }
    }
/* flag mapping
    flag 0 (0x1L): viewmodel.text
    flag 1 (0x2L): viewmodel.editState
    flag 2 (0x4L): viewmodel
    flag 3 (0x8L): null
    flag mapping end*/
}
