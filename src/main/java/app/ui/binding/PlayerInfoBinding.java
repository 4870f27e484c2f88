/*
 * Binds a MainViewModel and a FragmentTabAdapter to the player info screen: a toolbar, a tabbed
 * view pager, a details list, a search view, a FAB reveal menu, a progress bar, a state layout and
 * an overlay. Setters and observer callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and pushes only the affected values into the
 * views. Bit 1 follows the items LiveData, 2 the content state LiveData, 4 the pager adapter and 8
 * the view model, while 16, set by invalidateAll, is part of every mask that updates views.
 */
package app.ui.binding;

import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import androidx.appcompat.widget.TooltipCompat;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import java.util.List;

import app.items.DetailsAdapter;
import app.livedata.StateLiveData;
import app.ui.recycler.RecyclerBindingAdapter;
import app.serverconfig.ViewBindingsKt;
import app.ui.settings.MainViewModel;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.CenteringTabLayout;
import ui.adapters.FragmentTabAdapter;

public final class PlayerInfoBinding extends MainContentBindingBase {

	/**
	 * Views looked up by id rather than by binding tag, each with its slot in the bindings array;
	 * mapBindings is given 13 slots, and slots 11 and 12 come from this table.
	 */
	public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

	/**
	 * Created lazily in executeBindings and reused afterwards, so the menu keeps one listener
	 * whose viewModel is refreshed on each view-model pass.
	 */
	public FabMenuSelectionListener fabMenuListener;

	/**
	 * The callback currently registered on the pager, kept so that the next pass can unregister it
	 * before it registers a replacement.
	 */
	private ViewPager2.OnPageChangeCallback registeredPageChangeCallback;

	/**
	 * Starts with every bit set; the constructor's invalidateAll then replaces this with 16.
	 */
	public long dirtyFlags = -1L;

	static {
		VIEWS_WITH_IDS.put(R.id.appBar, 11);
		VIEWS_WITH_IDS.put(R.id.collapsing, 12);
	}

	public PlayerInfoBinding(View root, DataBindingComponent component) {
		// mapBindings fills a 13-slot array of views from the inflated root, and the private
		// constructor casts those views into the base class fields.
		this(root, component, mapBindings(component, root, 13, null, VIEWS_WITH_IDS));
	}

	private PlayerInfoBinding(View root, DataBindingComponent component, Object[] bindings) {
		super(component, root, (AppBarLayout) bindings[11], (View) bindings[8], (ViewPager2) bindings[6],
				(FloatingActionButton) bindings[9], (FABRevealMenu) bindings[10],
				(LinearProgressIndicator) bindings[7], (RecyclerView) bindings[2], (SimpleSearchView) bindings[4],
				(StateLayout) bindings[1], (CenteringTabLayout) bindings[5], (Toolbar) bindings[3]);
		// The binding tags that located these views during mapping are cleared once the views have
		// been captured.
		this.overlay.setTag(null);
		this.viewPager.setTag(null);
		this.fab.setTag(null);
		this.fabMenu.setTag(null);
		((CoordinatorLayout) bindings[0]).setTag(null);
		this.progressIndicator.setTag(null);
		this.recyclerView.setTag(null);
		this.searchView.setTag(null);
		this.stateLayout.setTag(null);
		this.tabLayout.setTag(null);
		this.toolbar.setTag(null);
		// Tagging the root with this binding lets it be looked up again from the view.
		root.setTag(R.id.dataBinding, this);
		// Schedules the first pass with bit 16, so every view receives its initial values.
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		long flags;
		// The bits are taken and cleared under the lock, so a change that arrives during this pass
		// sets fresh bits and causes another pass instead of being lost.
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		FragmentTabAdapter pagerAdapter = this.mSearchViewModel;
		MainViewModel viewModel = this.mViewModel;
		// Bits 4 and 16: the pager adapter changed, or a full refresh is running.
		long adapterFlags = flags & 0x14L;
		int tabsVisibility;
		if (adapterFlags != 0L) {
			boolean hasTabs;
			// Tabs show only when the adapter has more than one page. A null adapter or one page
			// makes the layout GONE (8), and two pages make it VISIBLE (0).
			if (pagerAdapter != null && pagerAdapter.getItemCount() > 1) {
				hasTabs = true;
			} else {
				hasTabs = false;
			}
			if (adapterFlags != 0L) {
				// Bits 32 and 64 and the later branch bits from 128 to 0x4000 record which branch
				// was taken; of these, only 0x2000 is read again below.
				flags |= hasTabs ? 64L : 32L;
			}
			if (!hasTabs) {
				tabsVisibility = 8;
			} else {
				tabsVisibility = 0;
			}
		} else {
			tabsVisibility = 0;
		}

		ViewPager2.OnPageChangeCallback pageChangeCallback;
		FabMenuSelectionListener menuListener;
		String subtitle;
		boolean loadingDescription;
		boolean loadingAction;
		boolean contentShown;
		int overlayVisibility;
		boolean overlayActive;
		List items;
		DetailsAdapter details;
		int fabVisibility;
		// 0x1b covers items, content state, view model and full refresh, which are all the inputs
		// to the values computed in this block.
		if ((0x1bL & flags) != 0L) {
			// 0x19: the items changed, the view model changed, or a full refresh is running.
			long itemsFlags = flags & 0x19L;
			if (itemsFlags != 0L) {
				LiveData itemsData;
				if (viewModel != null) {
					itemsData = viewModel.items;
				} else {
					itemsData = null;
				}
				// Registers the items LiveData as local field 0, so that its changes arrive in
				// onFieldChange; passing null drops any earlier observation.
				updateLiveDataRegistration(0, itemsData);
				if (itemsData != null) {
					items = (List) itemsData.getValue();
				} else {
					items = null;
				}
				boolean empty;
				if (items != null) {
					empty = items.isEmpty();
				} else {
					// A null list counts as not empty, so the FAB stays visible; only a non-null
					// empty list hides it (8).
					empty = false;
				}
				if (itemsFlags != 0L) {
					flags |= empty ? 4096L : 2048L;
				}
				if (empty) {
					fabVisibility = 8;
				} else {
					fabVisibility = 0;
				}
			} else {
				items = null;
				fabVisibility = 0;
			}
			// These view model values are refreshed only when the view model itself changes or on
			// a full refresh; with a null view model they are all cleared to null.
			if ((flags & 0x18L) != 0L && viewModel != null) {
				pageChangeCallback = viewModel.pageChangeCallback;
				details = viewModel.descriptionDetails;
				menuListener = this.fabMenuListener;
				if (menuListener == null) {
					menuListener = new FabMenuSelectionListener();
					this.fabMenuListener = menuListener;
				}
				menuListener.viewModel = viewModel;
				subtitle = viewModel.subtitle;
			} else {
				menuListener = null;
				subtitle = null;
				pageChangeCallback = null;
				details = null;
			}
			// 0x1a: the content state changed, the view model changed, or a full refresh is
			// running.
			long stateFlags = flags & 0x1aL;
			if (stateFlags != 0L) {
				StateLiveData<MainViewModel.ContentState> contentStateData;
				if (viewModel != null) {
					contentStateData = viewModel.contentState;
				} else {
					contentStateData = null;
				}
				// The content state LiveData is observed as local field 1.
				updateLiveDataRegistration(1, contentStateData);
				Object contentState;
				if (contentStateData != null) {
					contentState = contentStateData.getValue();
				} else {
					contentState = null;
				}
				// Any state other than SHOW, null included, activates the overlay. For example,
				// LOADING_ACTION makes the overlay visible and clickable, disables the FAB and
				// puts the progress bar into its loading state.
				MainViewModel.ContentState shown = MainViewModel.ContentState.SHOW;
				if (contentState != shown) {
					overlayActive = true;
				} else {
					overlayActive = false;
				}
				if (contentState == MainViewModel.ContentState.LOADING_DESCRIPTION) {
					loadingDescription = true;
				} else {
					loadingDescription = false;
				}
				loadingAction = contentState == MainViewModel.ContentState.LOADING_ACTION;
				contentShown = contentState == shown;
				if (stateFlags != 0L) {
					flags |= overlayActive ? 256L : 128L;
				}
				// 0x2000 is set only when no description is loading, and the details check below
				// depends on it.
				if ((flags & 0x1aL) != 0L) {
					if (loadingDescription) {
						flags |= 0x4000L;
					} else {
						flags |= 0x2000L;
					}
				}
				overlayVisibility = overlayActive ? 0 : 8;
			} else {
				loadingDescription = false;
				loadingAction = false;
				contentShown = false;
				overlayVisibility = 0;
				overlayActive = false;
			}
		} else {
			loadingDescription = false;
			loadingAction = false;
			menuListener = null;
			subtitle = null;
			contentShown = false;
			pageChangeCallback = null;
			overlayVisibility = 0;
			overlayActive = false;
			items = null;
			fabVisibility = 0;
			details = null;
		}

		// The details list is only looked at while no description is loading
		boolean showStateLayout;
		if ((flags & 0x2000L) != 0L) {
			if (viewModel != null) {
				// The details are read again from the view model because the earlier read happens
				// only on view-model or full-refresh passes.
				details = viewModel.descriptionDetails;
			}
			// Example: LOADING_ACTION with three detail rows shows the state layout, while zero
			// rows or no adapter makes it GONE; LOADING_DESCRIPTION forces it visible below in
			// either case.
			if (details != null && details.getCount() > 0) {
				showStateLayout = true;
			} else {
				showStateLayout = false;
			}
		} else {
			showStateLayout = false;
		}
		long contentFlags = flags & 0x1aL;
		int stateLayoutVisibility;
		if (contentFlags != 0L) {
			if (loadingDescription) {
				showStateLayout = true;
			}
			if (contentFlags != 0L) {
				flags |= showStateLayout ? 1024L : 512L;
			}
			stateLayoutVisibility = showStateLayout ? 0 : 8;
		} else {
			stateLayoutVisibility = 0;
		}

		// The overlay blocks input only while it is active, and the FAB is enabled only while the
		// content state is SHOW.
		if ((flags & 0x1aL) != 0L) {
			this.overlay.setClickable(overlayActive);
			this.overlay.setFocusable(overlayActive);
			this.overlay.setVisibility(overlayVisibility);
			this.fab.setEnabled(contentShown);
			ViewBindingsKt.setLoadingState(this.progressIndicator, loadingAction);
			this.stateLayout.setVisibility(stateLayoutVisibility);
		}
		if ((flags & 0x18L) != 0L) {
			// Unregistering the old callback first keeps the pager from holding two callbacks
			// after the view model changes.
			if (this.registeredPageChangeCallback != null) {
				this.viewPager.unregisterOnPageChangeCallback(this.registeredPageChangeCallback);
			}
			this.registeredPageChangeCallback = pageChangeCallback;
			if (pageChangeCallback != null) {
				this.viewPager.registerOnPageChangeCallback(pageChangeCallback);
			}
			this.fabMenu.setOnFABMenuSelectedListener(menuListener);
			// The view model is passed as both search listeners, so it has to implement both
			// search view listener interfaces.
			RecyclerBindingAdapter.setAdapter(this.recyclerView, details);
			this.searchView.setOnSearchViewListener(viewModel);
			this.searchView.setOnQueryTextListener(viewModel);
			this.toolbar.setSubtitle(subtitle);
		}
		// Only bit 16 gates this block, so the offscreen limit, FAB tooltip, FAB-to-menu link,
		// fixed list size and disabled item animator are set only after invalidateAll.
		if ((0x10L & flags) != 0L) {
			this.viewPager.setOffscreenPageLimit(2);
			TooltipCompat.setTooltipText(this.fab, this.fab.getResources().getString(R.string.playerinfo_actions));
			ViewBindingsKt.bindFabToMenu(this.fabMenu, this.fab);
			this.recyclerView.setHasFixedSize(true);
			this.recyclerView.setItemAnimator(null);
		}
		if ((0x14L & flags) != 0L) {
			this.viewPager.setAdapter(pagerAdapter);
			this.tabLayout.setVisibility(tabsVisibility);
		}
		// The FAB's visibility and the menu's items both follow the items list, so they are
		// updated together.
		if ((flags & 0x19L) != 0L) {
			this.fab.setVisibility(fabVisibility);
			ViewBindingsKt.bindMenuItems(this.fabMenu, items);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		// True while any change is still waiting for executeBindings().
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
			// The flags are replaced with 16 rather than ORed, because 16 already triggers every
			// view update mask.
			this.dirtyFlags = 16L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field 0 is the items LiveData and 1 is the content state LiveData. Only field id 0
		// of either one marks a change (bit 1 or bit 2), and anything else reports false.
		if (localFieldId != 0) {
			boolean changed = false;
			if (localFieldId != 1) {
				return false;
			}
			if (fieldId == 0) {
				synchronized (this) {
					this.dirtyFlags |= 2L;
					changed = true;
				}
			}
			return changed;
		}
		return onChangeUiState(fieldId);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Variable id 1 is the pager adapter and 64 is the view model; any other id returns false
		// and is ignored.
		boolean variableSet = true;
		if (1 == variableId) {
			setSearchViewModel((FragmentTabAdapter) variable);
		} else if (64 == variableId) {
			this.mViewModel = (MainViewModel) variable;
			synchronized (this) {
				this.dirtyFlags |= 8L;
			}
			// Notifies observers of this binding that the variable changed, then requestRebind
			// schedules executeBindings.
			notifyPropertyChanged(64);
			requestRebind();
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public final void setSearchViewModel(FragmentTabAdapter searchViewModel) {
		this.mSearchViewModel = searchViewModel;
		synchronized (this) {
			this.dirtyFlags |= 4L;
		}
		notifyPropertyChanged(1);
		requestRebind();
	}

	/**
	 * Handles local field 0, the items LiveData: field 0 marks bit 1, so the FAB and the menu
	 * items are rebound.
	 */
	public final boolean onChangeUiState(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1L;
				return true;
			}
		}
		return false;
	}

	/**
	 * viewModel is assigned in executeBindings() before the listener is handed to the menu, so onMenuItemSelected never sees it
	 * unset through this binding.
	 */
	public static final class FabMenuSelectionListener implements OnFABMenuSelectedListener {

		public MainViewModel viewModel;

		@Override
		public final void onMenuItemSelected(View view, int id) {
			viewModel.onMenuItemSelected(view, id);
		}
	}
}
