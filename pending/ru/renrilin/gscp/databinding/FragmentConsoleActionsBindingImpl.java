/*
 * Binds a ConsoleViewModel to a console input row made of two image buttons, an autocomplete input
 * field and a RecyclerView of console entries. Setters and observer callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, and refreshes only the views whose masks intersect them. The viewmodel's state, text and
 * page observables are registered under local ids 0, 1 and 3, and the current State object under
 * id 2, so onFieldChange can turn each notification back into a bit. Text typed into the field
 * flows back into viewmodel.text through the inverse listener, which makes the text binding
 * two-way.
 */
package ru.renrilin.gscp.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DropdownAdapter;

import binding.ListBindingAdapters;
import binding.ViewAccessibility;

import console.ConsoleEntry;

import java.util.List;

import lists.ItemList;

import livedata.ObservableValue;
import livedata.StateLiveData;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ProgressAutoCompleteTextView;

import viewmodels.ConsoleViewModel;

public class FragmentConsoleActionsBindingImpl extends FragmentConsoleActionsBinding {
    public OnTextChangedImpl viewmodelOnTextChanged;
    // listeners
    public InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.text
            String callbackArg = TextViewBindingAdapter.getTextString(FragmentConsoleActionsBindingImpl.this.inputField);
            ConsoleViewModel viewmodel = FragmentConsoleActionsBindingImpl.this.viewmodel;
            int nonNull = 1;
            if ((viewmodel != null ? 1 : 0) != 0) {
                MutableLiveData<String> viewmodelText = viewmodel.text;
                if ((viewmodelText == null ? 0 : nonNull) != 0) {
                    viewmodelText.setValue(callbackArg);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;

    public FragmentConsoleActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five view slots are mapped. Slot 0 is the root LinearLayout, and the other four are
        // handed to the superclass as the two image buttons, the input field and the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentConsoleActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observer slots this binding uses, ids 0 to 3 in executeBindings.
        super(bindingComponent, root, 4, (AppCompatImageButton) bindings[3], (AppCompatImageButton) bindings[1],
                (RecyclerView) bindings[4], (ProgressAutoCompleteTextView) bindings[2]);
        // Clears the tags that mapBindings used to find the views, then tags the root with this
        // binding so the binding can be looked up from the view.
        sendButton.setTag(null);
        clearButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        consoleList.setTag(null);
        inputField.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-invalidate bit 0x80, so the first pass binds every view, including the
        // content descriptions that only that bit applies.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Bits of mDirtyFlags: 0x1 is the state LiveData, 0x2 the text LiveData, 0x4 the State
        // object as a whole and 0x8 the page. 0x10 means the viewmodel was replaced, 0x20 and 0x40
        // are State field ids 6 and 2, and 0x80 is a full invalidate. Bits 0x100 to 0x800 are only
        // set inside this method to record which branch a condition took.
        long dirtyFlags;
        // Takes the pending bits and clears them in one locked step, so a change that arrives
        // while binding runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConsoleViewModel viewmodel = this.viewmodel;
        View.OnClickListener viewmodelOnClear;
        View.OnClickListener viewmodelOnKeyboardActionClick;
        OnTextChangedImpl textChangedListener;
        ItemList<ConsoleEntry> viewmodelItems;
        int listVisibility;
        LiveData stateLiveData;
        ConsoleViewModel.State state;
        List suggestions;
        String text;
        boolean pageReady;
        // 0xff covers every bit that setters and onFieldChange can set; if none is set, all
        // derived values fall back to null, false or 0.
        if ((0xffL & dirtyFlags) != 0L) {
            // 0x90 means the viewmodel was replaced or a full invalidate happened. Listeners,
            // items and list visibility depend only on the viewmodel reference, not on any
            // observable.
            long itemsFlags = dirtyFlags & 0x90L;
            if (itemsFlags != 0L) {
                if (viewmodel != null) {
                    viewmodelOnClear = viewmodel.onClear;
                    viewmodelOnKeyboardActionClick = viewmodel.onKeyboardActionClick;
                    textChangedListener = this.viewmodelOnTextChanged;
                    // The listener object is created once and only its target is updated, so the
                    // text watcher gets the same instance on every pass.
                    if (textChangedListener == null) {
                        textChangedListener = new OnTextChangedImpl();
                        this.viewmodelOnTextChanged = textChangedListener;
                    }
                    textChangedListener.value = viewmodel;
                    viewmodelItems = viewmodel.items;
                } else {
                    viewmodelOnClear = null;
                    viewmodelItems = null;
                    viewmodelOnKeyboardActionClick = null;
                    textChangedListener = null;
                }
                int hasItems;
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. A list with 3 entries shows the
                // RecyclerView, while a null or empty list hides it.
                if ((viewmodelItems != null ? viewmodelItems.size() : 0) > 0) {
                    hasItems = 1;
                } else {
                    hasItems = 0;
                }
                if (itemsFlags != 0L) {
                    dirtyFlags |= hasItems != 0 ? 512L : 256L;
                }
                listVisibility = hasItems != 0 ? 0 : 8;
            } else {
                listVisibility = 0;
                viewmodelOnClear = null;
                viewmodelItems = null;
                viewmodelOnKeyboardActionClick = null;
                textChangedListener = null;
            }
            // 0xb5 is the state LiveData, the State object, State field 6, the viewmodel or a full
            // invalidate; the suggestions list is re-read whenever any of them changes.
            if ((dirtyFlags & 0xb5L) != 0L) {
                if (viewmodel != null) {
                    stateLiveData = viewmodel.state;
                } else {
                    stateLiveData = null;
                }
                // Registering under id 0, and the State value under id 2 below, replaces whatever
                // was registered in that slot before. An old viewmodel or State therefore stops
                // setting bits.
                updateLiveDataRegistration(0, stateLiveData);
                if (stateLiveData != null) {
                    state = (ConsoleViewModel.State) stateLiveData.getValue();
                } else {
                    state = null;
                }
                updateRegistration(2, state);
                if (state != null) {
                    // Suggestions are read through a property delegate indexed by
                    // delegatedProperties[6]. A null State leaves them null, which later clears
                    // the dropdown adapter.
                    suggestions = (List) state.suggestions.getValue(ConsoleViewModel.State.delegatedProperties[6]);
                } else {
                    suggestions = null;
                }
            } else {
                suggestions = null;
                stateLiveData = null;
                state = null;
            }
            // 0x92 is the text LiveData, the viewmodel or a full invalidate.
            if ((dirtyFlags & 0x92L) != 0L) {
                LiveData textLiveData;
                if (viewmodel != null) {
                    textLiveData = viewmodel.text;
                } else {
                    textLiveData = null;
                }
                updateLiveDataRegistration(1, textLiveData);
                if (textLiveData != null) {
                    text = (String) textLiveData.getValue();
                } else {
                    text = null;
                }
            } else {
                text = null;
            }
            // 0xdd joins the page, the State object and State field 2 to the state, viewmodel and
            // invalidate bits, because the send button depends on both the page and the State.
            long pageFlags = dirtyFlags & 0xddL;
            if (pageFlags != 0L) {
                ObservableValue<ConsoleViewModel.PageState> viewmodelPage;
                if (viewmodel != null) {
                    viewmodelPage = viewmodel.page;
                } else {
                    viewmodelPage = null;
                }
                updateLiveDataRegistration(3, viewmodelPage);
                // Only PageState.READY counts as ready; a null page or any other value gives
                // false. The result is recorded as branch bit 0x800 for ready or 0x400 for not
                // ready.
                if ((viewmodelPage != null ? viewmodelPage.getValue() : null) == ConsoleViewModel.PageState.READY) {
                    pageReady = true;
                } else {
                    pageReady = false;
                }
                if (pageFlags != 0L) {
                    if (pageReady) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                pageReady = false;
            }
        } else {
            suggestions = null;
            text = null;
            listVisibility = 0;
            stateLiveData = null;
            pageReady = false;
            state = null;
            viewmodelOnClear = null;
            viewmodelItems = null;
            viewmodelOnKeyboardActionClick = null;
            textChangedListener = null;
        }
        boolean sendEnabled;
        // sendEnabled is looked up only when branch bit 0x800 was set, that is when the page is
        // READY. Otherwise it stays false.
        if ((0x800L & dirtyFlags) != 0L) {
            if (viewmodel != null) {
                stateLiveData = viewmodel.state;
            }
            updateLiveDataRegistration(0, stateLiveData);
            if (stateLiveData != null) {
                state = (ConsoleViewModel.State) stateLiveData.getValue();
            }
            updateRegistration(2, state);
            if (state != null) {
                sendEnabled = (Boolean) state.sendEnabled.getValue(ConsoleViewModel.State.delegatedProperties[5]);
            } else {
                sendEnabled = false;
            }
        } else {
            sendEnabled = false;
        }
        long sendFlags = dirtyFlags & 0xddL;
        // The send button is enabled only when the page is READY and State.sendEnabled is true. A
        // READY page with sendEnabled false, or any page that is not READY, disables it.
        boolean sendButtonEnabled = sendFlags != 0L && pageReady ? sendEnabled : false;
        if (sendFlags != 0L) {
            this.sendButton.setEnabled(sendButtonEnabled);
        }
        // A null viewmodel passes null listeners and null items here, which detaches them from the
        // views. The viewmodel itself serves as the input field's item click listener.
        if ((0x90L & dirtyFlags) != 0L) {
            this.sendButton.setOnClickListener(viewmodelOnClear);
            this.clearButton.setOnClickListener(viewmodelOnKeyboardActionClick);
            this.consoleList.setVisibility(listVisibility);
            ListBindingAdapters.setItems(this.consoleList, viewmodelItems);
            this.inputField.setOnItemClickListener(viewmodel);
            // The text watcher forwards each edit to the viewmodel's onTextChanged, then fires the
            // inverse listener, which copies the text into viewmodel.text.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, textChangedListener, null,
                    inputFieldandroidTextAttrChanged);
        }
        // Content descriptions come from string resources and are applied only on a full
        // invalidate, since they do not depend on the viewmodel.
        if ((0x80L & dirtyFlags) != 0L) {
            ImageButton send = this.sendButton;
            ViewAccessibility.setContentDescription(send, send.getResources().getString(2131822873));
            ImageButton clear = this.clearButton;
            ViewAccessibility.setContentDescription(clear, clear.getResources().getString(2131822872));
        }
        // 0x98 is the page, the viewmodel or a full invalidate. The clear button and the input
        // field both follow page readiness alone.
        if ((0x98L & dirtyFlags) != 0L) {
            this.clearButton.setEnabled(pageReady);
            this.inputField.setEnabled(pageReady);
        }
        // Uses the same 0x92 bits that made the block above read text; on other passes text is
        // null and is not applied.
        if ((0x92L & dirtyFlags) != 0L) {
            androidx.savedstate.a_2.h(this.inputField, text);
        }
        // A new DropdownAdapter is built each time the suggestions may have changed. A null list
        // sets a null adapter, which leaves the dropdown without suggestions.
        if ((dirtyFlags & 0xb5L) != 0L) {
            ProgressAutoCompleteTextView input = this.inputField;
            DropdownAdapter adapter;
            if (suggestions != null) {
                Context context = input.getContext();
                adapter = new DropdownAdapter(context, R.layout.support_simple_spinner_dropdown_item, suggestions);
            } else {
                adapter = null;
            }
            input.setAdapter(adapter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a full invalidate, means executeBindings still has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x80 alone already selects every binding block.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    ObservableValue viewmodelPage = (ObservableValue) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 8L;
                            changed = true;
                        }
                    }
                    return changed;
                }
                ConsoleViewModel.State state = (ConsoleViewModel.State) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                    }
                } else if (fieldId == 6) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                } else {
                    if (fieldId != 2) {
                        return changed;
                    }
                    synchronized (this) {
                        mDirtyFlags |= 0x40L;
                    }
                }
                return true;
            }
            MutableLiveData viewmodelText = (MutableLiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        StateLiveData viewmodelState = (StateLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setViewmodel(ConsoleViewModel viewmodel) {
        // Sets bit 0x10 so the next pass re-reads every viewmodel-dependent value and re-registers
        // its observables. It then notifies observers of variable 55 and schedules the rebind.
        this.viewmodel = viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // 55 is the id of the viewmodel variable
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 55 is accepted, and any other id returns false. The value is cast to
        // ConsoleViewModel, so an object of another type throws ClassCastException.
        boolean variableSet;
        if (55 == variableId) {
            setViewmodel((ConsoleViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards text changes to whichever viewmodel executeBindings last stored in value. The
     * watcher receives this listener only while a viewmodel is set.
     */
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged {
        public ConsoleViewModel value;

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            value.onTextChanged(text, start, before, count);
        }
    }
}
