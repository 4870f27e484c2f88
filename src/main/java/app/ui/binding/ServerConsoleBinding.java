/*
 * Binds a RefreshViewModel to a server console panel made of a send button, a properties button, a
 * result list, a progress bar and an autocomplete input field. Four observed sources feed
 * dirtyFlags: the refresh state LiveData (bit 1), the input text LiveData (bit 2), the refresh
 * state object (bit 4, plus 0x20 for its field 7 and 0x40 for its field 25) and the presenter
 * state LiveData (bit 8). Bit 0x10 is the view model and 0x80 is a full refresh. executeBindings
 * reads only the sources named by the dirty bits and updates each group of views under its own
 * mask. Typed text flows back through ConsoleTextWatcher and runCallback, and the presenter
 * state's READY value gates every input control.
 */
package app.ui.binding;

import androidx.appcompat.widget.TooltipCompat;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Iterator;
import java.util.List;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.IItem;
import app.livedata.StateLiveData;
import app.ui.recycler.RecyclerBindingAdapter;
import app.server4.RefreshViewModel;
import app.serverconfig.ViewBindingsKt;
import app.ui.settings.SettingsClickListener;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ProgressAutoCompleteTextView;
import ui.adapters.FilterableStringAdapter;

public final class ServerConsoleBinding extends SearchProgressBinding {

	/**
	 * Created on the first view-model pass and reused after that; only its viewModel is replaced.
	 */
	public ConsoleTextWatcher consoleWatcher;

	// Writes the text typed into the input field back to the view model
	public final InverseBindingListener runCallback = new InverseBindingListener() {

		@Override
		public void onChange() {
			SearchProgressBinding binding = ServerConsoleBinding.this;
			String inputFieldText = TextViewBindingAdapter.getTextString(binding.autoCompleteText);
			RefreshViewModel viewModel = binding.viewModel;
			if (viewModel != null) {
				MutableLiveData<String> inputText = viewModel.inputText;
				if (inputText != null) {
					inputText.setValue(inputFieldText);
				}
			}
		}
	};

	/**
	 * Every bit is set until the constructor's invalidateAll replaces them with 0x80.
	 */
	public long dirtyFlags = -1L;

	public final FrameLayout rootFrame;

	public ServerConsoleBinding(View root, DataBindingComponent component) {
		// Six slots and no id table: the root frame, the two buttons, the input field, the list
		// and the progress bar.
		this(root, component, mapBindings(component, root, 6, null, null));
	}

	private ServerConsoleBinding(View root, DataBindingComponent component, Object[] bindings) {
		super(component, root, (AppCompatImageButton) bindings[3], (AppCompatImageButton) bindings[1],
				(LinearProgressIndicator) bindings[5], (RecyclerView) bindings[4],
				(ProgressAutoCompleteTextView) bindings[2]);
		this.leadingButton.setTag(null);
		this.trailingButton.setTag(null);
		this.rootFrame = (FrameLayout) bindings[0];
		this.rootFrame.setTag(null);
		this.progressIndicator.setTag(null);
		this.recyclerView.setTag(null);
		this.autoCompleteText.setTag(null);
		// Tags the root with this binding, so the binding can be found from the view.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		long flags;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		RefreshViewModel viewModel = this.viewModel;
		View.OnClickListener sendClick;
		SettingsClickListener propsClick;
		ConsoleTextWatcher textWatcher;
		ItemAdapter itemAdapter;
		int listVisibility;
		LiveData refreshStateData;
		RefreshViewModel.RefreshState refreshState;
		List names;
		String inputText;
		boolean ready;
		boolean loadingCommand;
		// 0xff covers every input bit, so this block runs on any change.
		if ((0xffL & flags) != 0L) {
			// 0x90: the view model changed, or a full refresh is running.
			long viewModelFlags = flags & 0x90L;
			if (viewModelFlags != 0L) {
				if (viewModel != null) {
					sendClick = viewModel.firstClick;
					propsClick = viewModel.secondClick;
					textWatcher = this.consoleWatcher;
					if (textWatcher == null) {
						textWatcher = new ConsoleTextWatcher();
						this.consoleWatcher = textWatcher;
					}
					textWatcher.viewModel = viewModel;
					itemAdapter = viewModel.itemAdapter;
				} else {
					sendClick = null;
					propsClick = null;
					textWatcher = null;
					itemAdapter = null;
				}
				boolean hasItems;
				// The list is GONE (8) when there is no adapter or the adapter has no items, and
				// VISIBLE (0) otherwise. This is recomputed only on view-model or full-refresh
				// passes, not when the adapter's contents change.
				if (itemAdapter != null && itemAdapter.getAdapterItemCount() > 0) {
					hasItems = true;
				} else {
					hasItems = false;
				}
				if (viewModelFlags != 0L) {
					flags |= hasItems ? 2048L : 1024L;
				}
				if (!hasItems) {
					listVisibility = 8;
				} else {
					listVisibility = 0;
				}
			} else {
				sendClick = null;
				propsClick = null;
				textWatcher = null;
				itemAdapter = null;
				listVisibility = 0;
			}
			// 0xb5 gathers the refresh state sources plus field 7 (0x20), which are the bits that
			// affect the suggestion names from getItems.
			if ((flags & 0xb5L) != 0L) {
				if (viewModel != null) {
					refreshStateData = viewModel.getRefreshState();
				} else {
					refreshStateData = null;
				}
				updateLiveDataRegistration(0, refreshStateData);
				if (refreshStateData != null) {
					refreshState = (RefreshViewModel.RefreshState) refreshStateData.getValue();
				} else {
					refreshState = null;
				}
				// The state object is registered as local field 2, so its field 7 and field 25
				// changes reach onChangeStatus.
				updateRegistration(2, refreshState);
				if (refreshState != null) {
					names = (List) refreshState.getItems();
				} else {
					names = null;
				}
			} else {
				names = null;
				refreshState = null;
				refreshStateData = null;
			}
			// 0x92: the input text changed, the view model changed, or a full refresh is running.
			if ((flags & 0x92L) != 0L) {
				LiveData inputTextData;
				if (viewModel != null) {
					inputTextData = viewModel.inputText;
				} else {
					inputTextData = null;
				}
				updateLiveDataRegistration(1, inputTextData);
				if (inputTextData != null) {
					inputText = (String) inputTextData.getValue();
				} else {
					inputText = null;
				}
			} else {
				inputText = null;
			}
			// 0xdd gathers every source of the send button's enabled state: the refresh state, its
			// field 25 (0x40), the presenter state, the view model and a full refresh.
			long presenterFlags = flags & 0xddL;
			if (presenterFlags != 0L) {
				StateLiveData<RefreshViewModel.PresenterState> presenterStateData;
				if (viewModel != null) {
					presenterStateData = viewModel.presenterState;
				} else {
					presenterStateData = null;
				}
				updateLiveDataRegistration(3, presenterStateData);
				Object presenterState;
				if (presenterStateData != null) {
					presenterState = presenterStateData.getValue();
				} else {
					presenterState = null;
				}
				// Only READY counts; null or any other presenter state disables the controls.
				if (presenterState == RefreshViewModel.PresenterState.READY) {
					ready = true;
				} else {
					ready = false;
				}
				if (presenterFlags != 0L) {
					// Bit 512 marks the ready case, and it is read below to decide whether the
					// send flag gets fetched.
					flags |= ready ? 512L : 256L;
				}
				// LOADING_COMMAND drives the progress bar and is computed only when the presenter
				// state, view model or full refresh bits (0x98) are set.
				loadingCommand = (flags & 0x98L) != 0L
						? presenterState == RefreshViewModel.PresenterState.LOADING_COMMAND : false;
			} else {
				loadingCommand = false;
				ready = false;
			}
		} else {
			loadingCommand = false;
			ready = false;
			sendClick = null;
			propsClick = null;
			names = null;
			refreshState = null;
			inputText = null;
			textWatcher = null;
			itemAdapter = null;
			listVisibility = 0;
			refreshStateData = null;
		}

		// The send flag of the refresh state is only read while the console is ready
		boolean sendEnabled;
		// Example: when only the presenter state changes to READY (bit 8), the 0xb5 block above is
		// skipped, so the refresh state LiveData is fetched here instead.
		if ((0x200L & flags) != 0L) {
			if (viewModel != null) {
				refreshStateData = viewModel.getRefreshState();
			}
			updateLiveDataRegistration(0, refreshStateData);
			if (refreshStateData != null) {
				refreshState = (RefreshViewModel.RefreshState) refreshStateData.getValue();
			}
			updateRegistration(2, refreshState);
			if (refreshState != null) {
				sendEnabled = (Boolean) refreshState.getSendEnabled();
			} else {
				sendEnabled = false;
			}
		} else {
			sendEnabled = false;
		}
		long sendFlags = flags & 0xddL;
		// Example: even when the state's send flag is true, a presenter state of LOADING_COMMAND
		// makes ready false, so the send button is disabled.
		if (sendFlags == 0L || !ready) {
			sendEnabled = false;
		}
		if (sendFlags != 0L) {
			this.leadingButton.setEnabled(sendEnabled);
		}
		// The listeners, the list adapter and the text watcher follow the view model. The watcher
		// is installed together with runCallback, so each edit reaches both the view model's
		// onTextChanged and its inputText LiveData.
		if ((flags & 0x90L) != 0L) {
			this.leadingButton.setOnClickListener(sendClick);
			this.trailingButton.setOnClickListener(propsClick);
			this.recyclerView.setVisibility(listVisibility);
			RecyclerBindingAdapter.setAdapter(this.recyclerView, itemAdapter);
			this.autoCompleteText.setOnItemClickListener(viewModel);
			TextViewBindingAdapter.setTextWatcher(this.autoCompleteText, null, textWatcher, null, runCallback);
		}
		// Only bit 0x80 gates this block, so the tooltips and the disabled item animator are set
		// only after invalidateAll.
		if ((0x80L & flags) != 0L) {
			TooltipCompat.setTooltipText(this.leadingButton, this.leadingButton.getResources()
					.getString(R.string.srvctrl_console_action_send));
			TooltipCompat.setTooltipText(this.trailingButton, this.trailingButton.getResources()
					.getString(R.string.srvctrl_console_action_props));
			this.recyclerView.setItemAnimator(null);
		}
		if ((0x98L & flags) != 0L) {
			// Every control follows ready, including each item of the current adapter. Items are
			// updated and refreshed only when the list shows an ItemAdapter.
			this.trailingButton.setEnabled(ready);
			ViewBindingsKt.setLoadingState(this.progressIndicator, loadingCommand);
			this.recyclerView.setEnabled(ready);
			RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
			ItemAdapter currentAdapter;
			// Only the adapter at position 0 of a FastAdapter is considered; any other adapter
			// type leaves the items untouched.
			if (adapter instanceof FastAdapter && ((FastAdapter) adapter).getAdapter(0) instanceof ItemAdapter) {
				currentAdapter = (ItemAdapter) ((FastAdapter) adapter).getAdapter(0);
			} else {
				currentAdapter = null;
			}
			if (currentAdapter != null) {
				for (Iterator iterator = currentAdapter.getAdapterItems().iterator(); iterator.hasNext();) {
					IItem item = (IItem) iterator.next();
					item.setEnabled(ready);
				}
				((FastAdapter) adapter).notifyAdapterDataSetChanged();
			}
			this.autoCompleteText.setEnabled(ready);
		}
		if ((0x92L & flags) != 0L) {
			// TextViewBindingAdapter.setText leaves the field alone when the text already matches,
			// so the value written back by runCallback does not rewrite the field in a loop.
			TextViewBindingAdapter.setText(this.autoCompleteText, inputText);
		}
		if ((flags & 0xb5L) != 0L) {
			ProgressAutoCompleteTextView inputField = this.autoCompleteText;
			FilterableStringAdapter namesAdapter;
			// A fresh FilterableStringAdapter is built for each names update, and null names
			// removes the suggestions adapter.
			if (names != null) {
				Context context = inputField.getContext();
				namesAdapter = new FilterableStringAdapter(context, names);
			} else {
				namesAdapter = null;
			}
			inputField.setAdapter(namesAdapter);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags == 0L) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 128L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field 0 is the refresh state LiveData, 1 the input text LiveData, 2 the refresh
		// state object and 3 the presenter state LiveData. For local field 3, only field 0 counts,
		// and it sets bit 8.
		if (localFieldId != 0) {
			boolean changed = true;
			if (localFieldId != 1) {
				if (localFieldId != 2) {
					if (localFieldId != 3) {
						return false;
					}
					if (fieldId == 0) {
						synchronized (this) {
							this.dirtyFlags |= 8L;
						}
					} else {
						changed = false;
					}
					return changed;
				}
				return onChangeStatus(fieldId);
			}
			return onChangeDataState(fieldId);
		}
		return onChangeViewModel(fieldId);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet;
		// Only id 64, the view model, is accepted, and it marks bit 0x10.
		if (64 == variableId) {
			this.viewModel = (RefreshViewModel) variable;
			synchronized (this) {
				this.dirtyFlags |= 0x10L;
			}
			notifyPropertyChanged(64);
			requestRebind();
			variableSet = true;
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Handles local field 1, the input text LiveData: field 0 marks bit 2, which reruns setText.
	 */
	public final boolean onChangeDataState(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 2L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Handles local field 0, the refresh state LiveData: field 0 marks bit 1.
	 */
	public final boolean onChangeViewModel(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Handles the refresh state object. Field 0 marks bit 4, field 7 marks 0x20, which reaches
	 * only the suggestion names through 0xb5, and field 25 marks 0x40, which reaches only the send
	 * button through 0xdd.
	 */
	public final boolean onChangeStatus(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 4L;
				return true;
			}
		}
		if (fieldId == 7) {
			synchronized (this) {
				this.dirtyFlags |= 0x20L;
				return true;
			}
		}
		if (fieldId == 25) {
			synchronized (this) {
				this.dirtyFlags |= 0x40L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Forwards text changes to the view model; its viewModel is set in executeBindings before the
	 * watcher is installed on the field.
	 */
	public static final class ConsoleTextWatcher implements TextViewBindingAdapter.OnTextChanged {

		public RefreshViewModel viewModel;

		@Override
		public final void onTextChanged(CharSequence text, int start, int before, int count) {
			viewModel.onTextChanged(text, start, before, count);
		}
	}
}
