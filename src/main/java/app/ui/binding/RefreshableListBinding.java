/*
 * Binds a SubAddonsViewModel to a swipe-to-refresh list with a state layout. The view model's
 * state LiveData (bit 1) holds an observable SubAddonsState. Whole-object changes (bit 2), field
 * 60 changes (bit 8) and field 43 changes (bit 16) of that state are tracked separately, bit 4 is
 * the view model, and 32 is a full refresh. executeBindings pushes the list adapter, the enabled
 * flag and the refreshing flag into the views. swipeRefreshCallback writes the layout's refreshing
 * flag back into the state, and refreshData, this binding's RefreshController.Listener method,
 * puts the view model into LOADING_REFRESH.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.ui.layout.LinearLayoutManagerOptions;
import app.ui.recycler.RecyclerBindingAdapter;
import app.refresh.RefreshController;
import app.server4.SubAddonsViewModel;
import app.ui.list.SubAddonItem;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

public final class RefreshableListBinding extends SwipeListBinding2 implements RefreshController.Listener {

	// Writes the refreshing flag of the layout back to the view model state
	public final InverseBindingListener swipeRefreshCallback = new InverseBindingListener() {

		@Override
		public void onChange() {
			SwipeListBinding2 binding = RefreshableListBinding.this;
			// Each step below returns quietly when the view model, the LiveData or the state is
			// null, so nothing is written back before a state exists.
			boolean refreshLayoutRefreshing = SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.isRefreshing(binding.refreshLayout);
			SubAddonsViewModel viewModel = binding.viewModel;
			if (viewModel != null) {
				LiveData stateData = viewModel.state;
				if (stateData != null) {
					SubAddonsViewModel.SubAddonsState state = (SubAddonsViewModel.SubAddonsState) stateData.getValue();
					if (state != null) {
						state.setRefreshing(refreshLayoutRefreshing);
					}
				}
			}
		}
	};

	/**
	 * Every bit is set until the constructor's invalidateAll replaces them with 32.
	 */
	public long dirtyFlags = -1L;

	/**
	 * Built with this binding as its listener, and attached to the refresh layout on the first
	 * pass.
	 */
	public final RefreshController onRefreshListener;

	public RefreshableListBinding(View root, DataBindingComponent component) {
		// No views need an id lookup here, so the id table is null; the three slots hold the state
		// layout, the refresh layout and the recycler.
		this(root, component, mapBindings(component, root, 3, null, null));
	}

	private RefreshableListBinding(View root, DataBindingComponent component, Object[] bindings) {
		super(component, root, (RecyclerView) bindings[2], (SwipeUpRefreshLayout) bindings[1],
				(StateLayout) bindings[0]);
		this.recyclerView.setTag(null);
		this.refreshLayout.setTag(null);
		this.stateLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		// Created after the views are bound and before invalidateAll(), so the first pass can attach it to the
		// refresh layout.
		this.onRefreshListener = new RefreshController(this);
		invalidateAll();
	}

	@Override
	public final void refreshData() {
		SubAddonsViewModel viewModel = this.viewModel;
		if (viewModel != null) {
			// Does nothing while no view model is set.
			viewModel.setLoadState(SubAddonsViewModel.LoadState.LOADING_REFRESH);
		}
	}

	@Override
	protected void executeBindings() {
		long flags;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		SubAddonsViewModel viewModel = this.viewModel;
		boolean refreshing;
		ItemAdapter<SubAddonItem> items;
		boolean enabled;
		// 0x3f is every input bit, so the state is fetched and registered whenever anything has
		// changed.
		if ((0x3fL & flags) != 0L) {
			LiveData stateData;
			if (viewModel != null) {
				stateData = viewModel.state;
			} else {
				stateData = null;
			}
			updateLiveDataRegistration(0, stateData);
			SubAddonsViewModel.SubAddonsState state;
			if (stateData != null) {
				state = (SubAddonsViewModel.SubAddonsState) stateData.getValue();
			} else {
				state = null;
			}
			// Observes the state object itself as local field 1, so its property changes arrive in
			// onFieldChange.
			updateRegistration(1, state);
			// 0x37 leaves out bit 8 and 0x2f leaves out bit 16. A field-43 change therefore
			// rereads only refreshing, and a field-60 change rereads only enabled.
			if ((flags & 0x37L) != 0L && state != null) {
				refreshing = (Boolean) state.getRefreshing();
			} else {
				refreshing = false;
			}
			if ((flags & 0x2fL) != 0L && state != null) {
				enabled = (Boolean) state.getEnabled();
			} else {
				enabled = false;
			}
			if ((flags & 0x24L) != 0L && viewModel != null) {
				items = viewModel.items;
			} else {
				items = null;
			}
		} else {
			enabled = false;
			refreshing = false;
			items = null;
		}
		// Only bit 32 gates this setup, so the layout manager, the refresh listener and the
		// inverse binding are installed only after invalidateAll.
		if ((flags & 0x20L) != 0L) {
			RecyclerBindingAdapter.setLayoutManager(this.recyclerView, LinearLayoutManagerOptions.create(getRoot().getContext()));
			this.recyclerView.setHasFixedSize(true);
			this.refreshLayout.setOnRefreshListener(onRefreshListener);
			SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.bindAttrChange(this.refreshLayout, swipeRefreshCallback);
		}
		if ((0x24L & flags) != 0L) {
			// The adapter and the retry listener follow the view model; with no view model, both
			// are cleared.
			RecyclerBindingAdapter.setAdapter(this.recyclerView, items);
			this.stateLayout.setOnRetryClickListener(viewModel);
		}
		// While the state is still null, both flags fall back to false, which leaves the layout
		// disabled and not refreshing.
		if ((flags & 0x2fL) != 0L) {
			this.refreshLayout.setEnabled(enabled);
		}
		if ((flags & 0x37L) != 0L) {
			this.refreshLayout.setRefreshing(refreshing);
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
			this.dirtyFlags = 32L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field 0 is the state LiveData and 1 is the state object. For the object, field 0
		// marks bit 2, field 60 marks bit 8 and field 43 marks bit 16; any other field returns
		// false.
		if (localFieldId != 0) {
			boolean changed = false;
			if (localFieldId != 1) {
				return false;
			}
			if (fieldId == 0) {
				synchronized (this) {
					this.dirtyFlags |= 2L;
				}
			} else if (fieldId == 60) {
				synchronized (this) {
					this.dirtyFlags |= 8L;
				}
			} else {
				if (fieldId != 43) {
					return changed;
				}
				synchronized (this) {
					this.dirtyFlags |= 0x10L;
				}
			}
			return true;
		}
		return onChangeViewState(fieldId);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet;
		// Only id 64, the view model, is accepted, and it marks bit 4.
		if (64 == variableId) {
			this.viewModel = (SubAddonsViewModel) variable;
			synchronized (this) {
				this.dirtyFlags |= 4L;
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
	 * Handles local field 0, the state LiveData: field 0 marks bit 1.
	 */
	public final boolean onChangeViewState(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1L;
				return true;
			}
		}
		return false;
	}
}
