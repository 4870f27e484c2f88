/*
 * Binds a TextFieldViewModel to a TextFieldBoxes field in both directions. The view model's text
 * LiveData fills the edit text, and edits flow back through textChangedCallback. Its mode LiveData
 * sets focusability, the bottom line and the end icon. Click, drag and text-change listeners are
 * small holder classes that forward to the view model. setVariable, invalidateAll and the LiveData
 * callbacks only set bits in dirtyFlags, and executeBindings takes and clears them and updates the
 * views for each set bit.
 */
package app.ui.binding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import app.livedata.StateLiveData;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import textfield.TextFieldViewModel;

public final class TextFieldInputBinding extends TextFieldBoxesBinding {
    /**
     * Bit 1 is a text change, bit 2 a mode change, bit 4 a new view model and bit 8 a full
     * invalidation. The constructor's invalidateAll replaces the starting -1 with 8.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final FrameLayout container;
    public ClickHandler clickHandler;
    public DragHandler dragHandler;
    public TextWatcherHandler textWatcherHandler;
    // Pushes the edited text back into the view model.
    public final InverseBindingListener textChangedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Does nothing when there is no view model or its text LiveData is null; otherwise the
            // edit text's current string becomes the LiveData value.
            TextFieldBoxesBinding binding = TextFieldInputBinding.this;
            String text = TextViewBindingAdapter.getTextString(binding.editText);
            TextFieldViewModel viewModel = binding.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> textData = viewModel.getText();
                if (textData != null) {
                    textData.setValue(text);
                }
            }
        }
    };

    public TextFieldInputBinding(@NonNull View root, @NonNull DataBindingComponent component) {
        // No id map: slot 0 is the container frame, 1 the TextFieldBoxes and 2 the edit text.
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private TextFieldInputBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ExtendedEditText)bindings[2], (TextFieldBoxes)bindings[1]);
        this.editText.setTag(null);
        this.textFieldBoxes.setTag(null);
        this.container = (FrameLayout)bindings[0];
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean focusable = false;
        Drawable endIconName = null;
        int bottomLineVisibility = 0;
        String text = null;
        ClickHandler clickHandler = null;
        DragHandler dragHandler = null;
        TextWatcherHandler textWatcherHandler = null;
        TextFieldViewModel viewModel = this.viewModel;
        // Mask 12 is a new model or full invalidation, 13 adds a text change and 14 adds a mode
        // change. For example, a text update sets bit 1, which passes only mask 13, so only the
        // text is set. A mode update (bit 2) passes only mask 14.
        if ((dirtyFlags & 15L) != 0L) {
            // Handlers are created once and reused, with only their viewModel reassigned. Without
            // a view model they stay null, and null listeners are installed below.
            if ((dirtyFlags & 12L) != 0L && viewModel != null) {
                clickHandler = this.clickHandler;
                if (clickHandler == null) {
                    clickHandler = new ClickHandler();
                    this.clickHandler = clickHandler;
                }

                clickHandler.viewModel = viewModel;
                dragHandler = this.dragHandler;
                if (dragHandler == null) {
                    dragHandler = new DragHandler();
                    this.dragHandler = dragHandler;
                }

                dragHandler.viewModel = viewModel;
                textWatcherHandler = this.textWatcherHandler;
                if (textWatcherHandler == null) {
                    textWatcherHandler = new TextWatcherHandler();
                    this.textWatcherHandler = textWatcherHandler;
                }

                textWatcherHandler.viewModel = viewModel;
            }

            if ((dirtyFlags & 13L) != 0L) {
                LiveData animate = viewModel != null ? viewModel.getText() : null;
                updateLiveDataRegistration(0, animate);
                // A missing model or LiveData leaves text null.
                if (animate != null) {
                    text = (String)animate.getValue();
                }
            }

            if ((dirtyFlags & 14L) != 0L) {
                StateLiveData<TextFieldViewModel.Mode> liveData = viewModel != null ? viewModel.mode : null;
                updateLiveDataRegistration(1, liveData);
                Object status = liveData != null ? liveData.getValue() : null;
                // SHOW makes the field unfocusable and not long-clickable, with the bottom line
                // INVISIBLE (4) and the delete icon. EDIT_FILLED keeps it focusable, shows the
                // line and uses the accept icon. Any other mode, or null, matches EDIT_FILLED
                // except that it shows the delete icon.
                focusable = status != TextFieldViewModel.Mode.SHOW;
                boolean currentStatus = status == TextFieldViewModel.Mode.EDIT_FILLED;
                boolean show = status == TextFieldViewModel.Mode.SHOW;
                if ((dirtyFlags & 14L) != 0L) {
                    dirtyFlags |= currentStatus ? 128L : 64L;
                }

                if ((dirtyFlags & 14L) != 0L) {
                    dirtyFlags |= show ? 32L : 16L;
                }

                endIconName = AppCompatResources.getDrawable(this.textFieldBoxes.getContext(), currentStatus ? R.drawable.ic_fab_accept : R.drawable.ic_btn_delete);
                bottomLineVisibility = show ? 4 : 0;
            }
        }

        if ((dirtyFlags & 14L) != 0L) {
            this.editText.setLongClickable(focusable);
            this.editText.setFocusable(focusable);
            this.editText.setFocusableInTouchMode(focusable);
            this.textFieldBoxes.setBottomLineVisibility(bottomLineVisibility);
            this.textFieldBoxes.setEndIcon(endIconName);
        }

        if ((dirtyFlags & 13L) != 0L) {
            // setText does not set the text again when it is unchanged, so a value written back by
            // textChangedCallback is not pushed into the field a second time.
            TextViewBindingAdapter.setText(this.editText, text);
        }

        if ((dirtyFlags & 12L) != 0L) {
            this.editText.setOnDragListener(dragHandler);
            // textChangedCallback is installed even without a view model; its own null checks make
            // it do nothing then.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, textWatcherHandler, null, this.textChangedCallback);
            // One click handler serves both icon buttons, and the view model receives the clicked
            // button as its argument.
            this.textFieldBoxes.getIconImageButton().setOnClickListener(clickHandler);
            this.textFieldBoxes.getEndIconImageButton().setOnClickListener(clickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 8, which passes masks 12, 13 and 14.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the text LiveData and index 1 the mode LiveData, matching the registrations
        // in executeBindings; fieldId 0 marks a value change in either.
        switch(localFieldId) {
            case 0:
                MutableLiveData textData = (MutableLiveData)object;
                return this.onFlagChanged(fieldId);
            case 1:
                boolean liveData = false;
                StateLiveData stateData = (StateLiveData)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2L;
                        liveData = true;
                    }
                }

                return liveData;
            default:
                return false;
        }
    }

    /**
     * Sets bit 1 for a text value change, so only the edit text is rebound.
     */
    public final boolean onFlagChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 64 carries the view model; it sets bit 4, and other ids return false.
        if (64 == variableId) {
            this.viewModel = (TextFieldViewModel)variable;
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            notifyPropertyChanged(64);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public static final class TextWatcherHandler implements TextViewBindingAdapter.OnTextChanged {
        public TextFieldViewModel viewModel;

        public TextWatcherHandler() {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            this.viewModel.onTextChanged(s, start, before, count);
        }
    }

    public static final class DragHandler implements View.OnDragListener {
        public TextFieldViewModel viewModel;

        public DragHandler() {
        }

        @Override
        public final boolean onDrag(View view, DragEvent event) {
            // Whatever the view model does, the drag event is reported as handled.
            this.viewModel.onDrag(view, event);
            return true;
        }
    }

    public static final class ClickHandler implements View.OnClickListener {
        public TextFieldViewModel viewModel;
        public ClickHandler() {
        }

        @Override
        public final void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
