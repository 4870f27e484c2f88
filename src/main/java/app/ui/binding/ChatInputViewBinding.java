/*
 * Binds a chat input bar to a ListViewModel. Typed text flows to the model's inputText and
 * onTextChanged, while the model's uiState, inputText and loadState LiveData drive the label,
 * padding, clear button, progress indicator and input text. Each change source sets a bit in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits, updates only
 * the views whose mask intersects them, and adds higher bits during the pass to record which
 * branch a derived value took.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.appcompat.widget.TooltipCompat;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.actions.ActionClickListener;
import app.addon.ChatMessageCommand;
import app.livedata.StateLiveData;
import app.server4.ChatButtonClickListener;
import app.server4.ListViewModel;
import app.serverconfig.ViewBindingsKt;
import app.ui.util.DisplayUtils;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.renrilin.gscp.R;

public final class ChatInputViewBinding extends SearchBarBinding {
    /**
     * Created on the first model bind and reused afterwards; each model bind points it at the
     * current model.
     */
    public ChatTextWatcher watcher;
    /**
     * Inverse binding for the input: it copies the view's text into the model's inputText, and
     * does nothing while there is no model or no inputText.
     */
    public final InverseBindingListener textSyncCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(ChatInputViewBinding.this.input);
            ListViewModel viewModel = ChatInputViewBinding.this.model;
            if (viewModel != null) {
                MutableLiveData<String> data = viewModel.inputText;
                if (data != null) {
                    data.setValue(textValue);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x100, the bit that
     * forces a full bind.
     */
    public long dirtyFlags = -1L;

    public ChatInputViewBinding(View root, DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(component, root, 5, null, null));
    }

    // Receives the views mapped once by the public constructor.
    private ChatInputViewBinding(View root, DataBindingComponent component, Object[] bindings) {
        super(component, root, (AppCompatImageButton) bindings[3], (AppCompatEditText) bindings[2],
                (LinearProgressIndicator) bindings[4], (AppCompatTextView) bindings[1]);
        // The mapped views' tags are cleared, and the root is tagged with this binding under
        // R.id.dataBinding so the binding can be found from the view.
        this.clearButton.setTag(null);
        this.input.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        this.progress.setTag(null);
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under the lock, so a change flagged while this pass runs
        // sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ListViewModel viewModel = this.model;
        String pStr = null;
        int labelVisibility;
        boolean isShown;
        ActionClickListener labelClickListener;
        int inputPadding;
        ChatMessageCommand chatCommand;
        int hasChatMessage;
        ChatButtonClickListener clickListener;
        ChatTextWatcher textWatcher;
        String text;
        boolean isLoading;
        LiveData data;
        ListViewModel.UiState uiState;
        // With no cause bit set, every derived value keeps the neutral default from the else
        // branch.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // 0x110 means a new model or a full rebind. Without a model the listeners stay null,
            // so the setters further down detach the old ones.
            if ((dirtyFlags & 0x110L) != 0L && viewModel != null) {
                clickListener = viewModel.chatButtonClickListener;
                textWatcher = this.watcher;
                if (textWatcher == null) {
                    textWatcher = new ChatTextWatcher();
                    this.watcher = textWatcher;
                }
                textWatcher.viewModel = viewModel;
                labelClickListener = viewModel.labelClickListener;
            } else {
                clickListener = null;
                textWatcher = null;
                labelClickListener = null;
            }
            // 0x175 gathers every cause that can change uiState: the LiveData (1), the state
            // object (4), the model (16), properties 22 and 2 (32, 64) and a full rebind.
            if ((dirtyFlags & 0x175L) != 0L) {
                if (viewModel != null) {
                    data = viewModel.uiState;
                } else {
                    data = null;
                }
                // Slot 0 observes the uiState LiveData and slot 2 the state object inside it, so
                // their changes arrive in onFieldChange with those local ids.
                updateLiveDataRegistration(0, data);
                if (data != null) {
                    uiState = (ListViewModel.UiState) data.getValue();
                } else {
                    uiState = null;
                }
                updateRegistration(2, uiState);
                // 0x135 leaves out bit 64, so a property 2 change skips the label text, while a
                // property 22 change (bit 32) updates it.
                long messageFlags = dirtyFlags & 0x135L;
                if (messageFlags != 0L) {
                    if (uiState != null) {
                        chatCommand = (ChatMessageCommand) uiState.getChatCommand();
                    } else {
                        chatCommand = null;
                    }
                    if (chatCommand != null) {
                        // Example: a present chat command sets 0x1000, which later loads the
                        // command's name as a string resource for the label; no command sets 0x800
                        // and leaves the label text null.
                        hasChatMessage = 1;
                    } else {
                        hasChatMessage = 0;
                    }
                    if (messageFlags != 0L) {
                        if (hasChatMessage != 0) {
                            dirtyFlags |= 0x1000L;
                        } else {
                            dirtyFlags |= 0x800L;
                        }
                    }
                } else {
                    chatCommand = null;
                    hasChatMessage = 0;
                }
                // 0x155 leaves out bit 32, so among property changes only property 2 reaches the
                // label visibility and the padding.
                long activeFlags = dirtyFlags & 0x155L;
                if (activeFlags != 0L) {
                    boolean isActive;
                    if (uiState != null) {
                        isActive = (Boolean) uiState.getLabelVisible();
                    } else {
                        isActive = false;
                    }
                    if (activeFlags != 0L) {
                        dirtyFlags |= isActive ? 17408L : 8704L;
                    }
                    // A visible label (0, VISIBLE) leaves the input with no start padding; a
                    // hidden one (8, GONE) gives the input 8 dp of start padding instead.
                    if (isActive) {
                        labelVisibility = 0;
                    } else {
                        labelVisibility = 8;
                    }
                    if (isActive) {
                        inputPadding = 0;
                    } else {
                        inputPadding = DisplayUtils.INSTANCE.dpToPx(getRoot().getContext(), 8.0F);
                    }
                } else {
                    inputPadding = 0;
                    labelVisibility = 0;
                }
            } else {
                chatCommand = null;
                data = null;
                uiState = null;
                hasChatMessage = 0;
                inputPadding = 0;
                labelVisibility = 0;
            }
            // 0x112 means inputText changed (2), a new model or a full rebind. Slot 1 observes the
            // inputText LiveData.
            if ((dirtyFlags & 0x112L) != 0L) {
                LiveData inputData;
                if (viewModel != null) {
                    inputData = viewModel.inputText;
                } else {
                    inputData = null;
                }
                updateLiveDataRegistration(1, inputData);
                if (inputData != null) {
                    text = (String) inputData.getValue();
                } else {
                    text = null;
                }
            } else {
                text = null;
            }
            // 0x19d covers load state (8), the uiState causes 1, 4 and 128, the model and a full
            // rebind. The uiState bits are included because button enablement reads uiState.
            long shownFlags = dirtyFlags & 0x19dL;
            if (shownFlags != 0L) {
                StateLiveData<ListViewModel.InputState> loadState;
                if (viewModel != null) {
                    loadState = viewModel.loadState;
                } else {
                    loadState = null;
                }
                updateLiveDataRegistration(3, loadState);
                Object state;
                if (loadState != null) {
                    state = loadState.getValue();
                } else {
                    state = null;
                }
                // Loading is computed only under 0x118 (load state, model, full rebind); otherwise
                // it stays false.
                isLoading = (dirtyFlags & 0x118L) != 0L ? state == ListViewModel.InputState.LOADING_MESSAGE : false;
                if (state == ListViewModel.InputState.SHOW) {
                    isShown = true;
                } else {
                    isShown = false;
                }
                if (shownFlags != 0L) {
                    if (isShown) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                isShown = false;
                isLoading = false;
            }
        } else {
            text = null;
            clickListener = null;
            textWatcher = null;
            chatCommand = null;
            labelClickListener = null;
            data = null;
            uiState = null;
            isLoading = false;
            hasChatMessage = 0;
            inputPadding = 0;
            labelVisibility = 0;
            isShown = false;
        }
        boolean buttonEnabled;
        // uiState is read again here because this block can run after the earlier uiState branch
        // was skipped, for example when only bit 8 is set and the state is SHOW.
        if ((0x10000L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                data = viewModel.uiState;
            }
            updateLiveDataRegistration(0, data);
            if (data != null) {
                uiState = (ListViewModel.UiState) data.getValue();
            }
            updateRegistration(2, uiState);
            if (uiState != null) {
                buttonEnabled = (Boolean) uiState.getButtonEnabled();
            } else {
                buttonEnabled = false;
            }
        } else {
            buttonEnabled = false;
        }
        String title;
        if ((dirtyFlags & 0x1000L) != 0L) {
            int titleRes = chatCommand != null ? chatCommand.getName() : 0;
            title = getRoot().getContext().getString(titleRes);
        } else {
            title = null;
        }
        long messageFlags = dirtyFlags & 0x135L;
        // Example: with a command present the label gets the command's name; without one it gets
        // pStr, which is always null here.
        String labelText = messageFlags != 0L && hasChatMessage != 0 ? title : pStr;
        long shownFlags = dirtyFlags & 0x19dL;
        // Example: state SHOW with buttonEnabled true enables the clear button; any other load
        // state, or no state at all, disables it.
        if (shownFlags == 0L || !isShown) {
            buttonEnabled = false;
        }
        if (shownFlags != 0L) {
            this.clearButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x110L) != 0L) {
            this.clearButton.setOnClickListener(clickListener);
            // Installs the watcher, which forwards each change to the model's onTextChanged,
            // together with textSyncCallback, which writes the new text back into inputText.
            TextViewBindingAdapter.setTextWatcher(this.input, null, textWatcher, null, this.textSyncCallback);
            this.label.setOnClickListener(labelClickListener);
        }
        // Only invalidateAll sets 0x100, so the tooltip is applied on full binds only.
        if ((0x100L & dirtyFlags) != 0L) {
            View button = this.clearButton;
            TooltipCompat.setTooltipText(button, button.getResources().getString(R.string.srvctrl_activities_chat_button_tooltip));
        }
        if ((dirtyFlags & 0x155L) != 0L) {
            View inputView = this.input;
            ViewBindingAdapter.setPaddingStart(inputView, inputPadding);
            this.label.setVisibility(labelVisibility);
        }
        // The input and the label are enabled only in the SHOW state; the progress indicator
        // follows LOADING_MESSAGE.
        if ((0x118L & dirtyFlags) != 0L) {
            this.input.setEnabled(isShown);
            ViewBindingsKt.setLoadingState(this.progress, isLoading);
            this.label.setEnabled(isShown);
        }
        if ((dirtyFlags & 0x112L) != 0L) {
            AppCompatEditText inputView = this.input;
            // Writing equal text back would reset the cursor and fire the watcher and
            // textSyncCallback again, so text is set only when it differs. Null shows as empty
            // with the cursor at 0; otherwise the cursor moves to the end.
            if (!Intrinsics.areEqual(text, inputView.getText().toString())) {
                inputView.setText(text == null ? "" : text);
                inputView.setSelection(text != null ? text.length() : 0);
            }
        }
        if (messageFlags != 0L) {
            ViewBindingsKt.setTextSpannable(this.label, labelText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds to the pending bits; 0x100 alone is in every update mask,
            // so every view is refreshed.
            this.dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 64, the model, is accepted; any other id returns false and changes
        // nothing.
        if (64 != variableId) {
            variableSet = false;
        } else {
            this.model = (ListViewModel) variable;
            synchronized (this) {
                // Bit 16 is in every mask except the tooltip's, so every model-dependent part is
                // rebound.
                this.dirtyFlags |= 16;
            }
            notifyPropertyChanged(64);
            requestRebind();
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i2) {
        // localFieldId is the registration slot (0 uiState LiveData, 1 inputText, 2 UiState
        // object, 3 loadState) and i2 is the changed property id, where 0 means the whole value. A
        // false return means nothing was flagged.
        if (localFieldId != 0) {
            boolean z = true;
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    StateLiveData stateLiveData = (StateLiveData) object;
                    if (i2 == 0) {
                        synchronized (this) {
                            this.dirtyFlags |= 8;
                        }
                    } else {
                        z = false;
                    }
                    return z;
                }
                ListViewModel.UiState uiState = (ListViewModel.UiState) object;
                return onChangeBindingState(i2);
            }
            MutableLiveData textData = (MutableLiveData) object;
            return onChangeTextField(i2);
        }
        LiveData valueLiveData = (LiveData) object;
        return onChangeStateFlag(i2);
    }

    /**
     * Maps property ids on the uiState LiveData to bits: 0 to 1, 22 to 32 and 2 to 64. Any other
     * id returns false and sets nothing.
     */
    public final boolean onChangeStateFlag(int globalFieldId) {
        if (globalFieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        if (globalFieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        if (globalFieldId != 2) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Uses the same mapping for the UiState object, except that a whole-value change sets 4 and id
     * 25 sets 128, a bit that only the clear-button path reads.
     */
    public final boolean onChangeBindingState(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (i == 22) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (i == 2) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (i != 25) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
    }

    public final boolean onChangeTextField(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Its viewModel is set on every model bind before it is installed, and it is not installed
     * while no model is set.
     */
    public static final class ChatTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        public ListViewModel viewModel;

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            this.viewModel.onTextChanged(s, start, before, count);
        }
    }
}
