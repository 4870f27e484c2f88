/*
 * Binds a ListVM to a screen with a toolbar, a swipe-refresh list, a state layout and a floating
 * action button. Dirty bits come from the view model variable and three observers: the uiState
 * LiveData (slot 0), the UiState it holds (slot 1) and the fabMode LiveData (slot 2).
 * executeBindings takes and clears the bits under the lock, re-registers the observers and reads
 * only the properties whose bits are set. Each view update sits behind its own mask, so a change
 * to one UiState property updates only the view that depends on it. refreshListener copies the
 * refresh layout's state back into the UiState.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.livedata.StateLiveData;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.ui.recycler.RecyclerBindingAdapter;
import app.ui.settings.ListVM;
import app.ui.util.DisplayUtils;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;
import app.livedata.LoaderViewModel;

public final class ToolbarListBinding extends ServerListBinding {
    /**
     * Maps the app bar's id to slot 6 of the seven-slot array built by mapBindings.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();
    static {
        viewIndices.put(R.id.appBar, 6);
    }
    // views && Listeners
    public final InverseBindingListener refreshListener = this::onRefresh_Runtime;
    /**
     * The outer FrameLayout, taken from slot 0.
     */
    public final FrameLayout rootLayout;
    // Dirty flag
    public long dirtyFlags = -1L;

    public ToolbarListBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, viewIndices));
    }

    private ToolbarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 down to 1 hold the fab, list, refresh layout, state layout and toolbar, in the
        // order the superclass takes them.
        super(bindingComponent, root, (FloatingActionButton) bindings[5],
                (RecyclerView) bindings[4], (SwipeUpRefreshLayout) bindings[3], (StateLayout) bindings[2], (Toolbar) bindings[1]);
        AppBarLayout appBar = (AppBarLayout) bindings[6];

        // Each tag is cleared once its view is held in a field, and the root is tagged with this
        // binding.
        fab.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        stateLayout.setTag(null);
        toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the initial-bind bit 0x100, which every mask in executeBindings contains.
        invalidateAll();
    }

    /**
     * Rebinds the variables in the UI whose values have changed.
     */
    @Override
    protected final void executeBindings() {
        // Bits: 0x1 uiState LiveData value changed, 0x2 UiState changed as a whole, 0x4 fabMode
        // LiveData, 0x8 view model set, 0x10 property 21, 0x20 property 58, 0x40 property 59, 0x80
        // property 43, 0x100 initial bind. Higher bits are derived within the pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ListVM vm = this.viewModel;
        String subtitle;
        int horizontalPadding;
        boolean refreshing;
        boolean refreshEnabled;
        RecyclerView.Adapter<?> adapter;
        Object fabMode;
        boolean fabModeShow;

        if ((0x1ffL & dirtyFlags) != 0L) {
            // 0x1fb leaves out only 0x4, so a fabMode change on its own skips reading the UiState.
            if ((0x1fbL & dirtyFlags) != 0L) {
                LiveData<ListVM.UiState> uiStateLiveData;
                if (vm != null) {
                    uiStateLiveData = vm.uiState;
                } else {
                    uiStateLiveData = null;
                }
                // Slot 0 matches localFieldId 0 in onFieldChange(), which is routed to onChangeRefreshState.
                updateLiveDataRegistration(0, uiStateLiveData);
                ListVM.UiState state;
                if (uiStateLiveData != null) {
                    state = uiStateLiveData.getValue();
                } else {
                    state = null;
                }
                updateRegistration(1, state);

                // The subtitle mask adds property 58 to the whole-state, view model and initial
                // bits.
                if ((dirtyFlags & 0x12bL) != 0L && state != null) {
                    subtitle = state.getSubtitle();
                } else {
                    subtitle = null;
                }

                // The padding mask includes 0x10, which property 21 sets from either observer.
                long paddingFlags = dirtyFlags & 0x11bL;
                if (paddingFlags != 0L) {
                    boolean padded;
                    if (state != null) {
                        padded = state.getPadded();
                    } else {
                        padded = false;
                    }
                    if (paddingFlags != 0L) {
                        if (padded) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                    // A padded list gets 6dp converted to pixels for the root's context; an
                    // unpadded list gets 0.
                    if (padded) {
                        horizontalPadding = DisplayUtils.INSTANCE.dpToPx(getRoot().getContext(), 6.0F);
                    } else {
                        horizontalPadding = 0;
                    }
                } else {
                    horizontalPadding = 0;
                }

                // The refreshing mask adds property 43; a null UiState gives false.
                if ((dirtyFlags & 0x18bL) != 0L && state != null) {
                    refreshing = state.getRefreshing();
                } else {
                    refreshing = false;
                }

                // The enabled mask adds property 59; a null UiState gives false.
                if ((dirtyFlags & 0x14bL) != 0L && state != null) {
                    refreshEnabled = state.getRefreshEnabled();
                } else {
                    refreshEnabled = false;
                }
            } else {
                refreshEnabled = false;
                subtitle = null;
                horizontalPadding = 0;
                refreshing = false;
            }

            // The adapter is fetched only on a view model change or the initial bind, matching the
            // block that applies it.
            adapter = (dirtyFlags & 0x108L) != 0L && vm != null ? vm.adapter : null;

            // The fab mask is 0x10c: the fabMode LiveData, the view model or the initial bind.
            long fabFlags = dirtyFlags & 0x10cL;
            if (fabFlags != 0L) {
                StateLiveData<ListVM.FabMode> fabModeLiveData;
                if (vm != null) {
                    fabModeLiveData = vm.fabMode;
                } else {
                    fabModeLiveData = null;
                }
                // Observer slot 2 matches case 2 in onFieldChange.
                updateLiveDataRegistration(2, fabModeLiveData);
                if (fabModeLiveData != null) {
                    fabMode = fabModeLiveData.getValue();
                } else {
                    fabMode = null;
                }
                // SHOW sets 0x1000 and any other mode sets 0x800; the visibility check below reads
                // 0x800.
                fabModeShow = fabMode == ListVM.FabMode.SHOW;
                if (fabFlags != 0L) {
                    if (fabModeShow) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                fabMode = null;
                fabModeShow = false;
            }
        } else {
            refreshEnabled = false;
            subtitle = null;
            horizontalPadding = 0;
            fabMode = null;
            refreshing = false;
            adapter = null;
            fabModeShow = false;
        }

        // The button is shown in the SHOW and EMPTY modes
        boolean fabShown = (dirtyFlags & 0x800L) != 0L && fabMode == ListVM.FabMode.EMPTY;
        // Example: an EMPTY mode sets 0x800 and fabShown is true, so the button shows. A null mode
        // also sets 0x800 but is not EMPTY, so the button hides. With no fab bit set, fabShown is
        // false and is not applied.
        long fabFlags = 0x10cL & dirtyFlags;
        if (fabFlags != 0L) {
            if (fabModeShow) {
                fabShown = true;
            }
        } else {
            fabShown = false;
        }

        // The view model handles the fab's click and long click, the swipe refresh and the retry
        // click.
        if ((0x108L & dirtyFlags) != 0L) {
            this.fab.setOnClickListener(vm);
            this.fab.setOnLongClickListener(vm);
            RecyclerBindingAdapter.setAdapter(this.recyclerView, adapter);
            this.refreshLayout.setOnRefreshListener(vm);
            this.stateLayout.setOnRetryClickListener(vm);
        }
        if (fabFlags != 0L) {
            if (fabShown) {
                this.fab.show();
            } else {
                this.fab.hide();
            }
        }

        // The same pixel value is applied as top and bottom padding of the list.
        if ((dirtyFlags & 0x11bL) != 0L) {
            RecyclerView recyclerView = this.recyclerView;
            float padding = horizontalPadding;
            ViewBindingAdapter.setPaddingTop(recyclerView, padding);
            ViewBindingAdapter.setPaddingBottom(this.recyclerView, padding);
        }
        // One-time setup, run only on the initial bind.
        if ((0x100L & dirtyFlags) != 0L) {
            this.recyclerView.setHasFixedSize(true);
            SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.bindAttrChange(this.refreshLayout, this.refreshListener);
        }
        // Property 59 and whole-state changes update only the enabled flag.
        if ((dirtyFlags & 0x14bL) != 0L) {
            this.refreshLayout.setEnabled(refreshEnabled);
        }
        // Property 43 and whole-state changes update only the refreshing indicator.
        if ((dirtyFlags & 0x18bL) != 0L) {
            this.refreshLayout.setRefreshing(refreshing);
        }
        if ((dirtyFlags & 0x12bL) != 0L) {
            this.toolbar.setSubtitle(subtitle);
        }
    }

    /**
     * Reports a pending rebind while any dirty bit is set.
     */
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
            // Assigns rather than ORs; any pending bits it drops lose nothing, because 0x100 is
            // part of every mask.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the uiState LiveData, slot 1 the UiState and slot 2 the fabMode LiveData; any
        // other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeRefreshState(fieldId);
            case 1:
                return onChangeContent(fieldId);
            case 2:
                // Only field id 0, a new fab mode value, marks 0x4.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 64 returns false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 64 is the id of the view model variable
        if (64 == variableId) {
            this.viewModel = (ListVM) variable;
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(64);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * For the uiState LiveData, field id 0 marks 0x1 and id 21 marks 0x10; any other id reports no
     * change.
     */
    public final boolean onChangeRefreshState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        } else if (fieldId == 21) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * For the UiState, id 0 marks 0x2, 58 marks 0x20 (subtitle), 59 marks 0x40 (refresh enabled),
     * 43 marks 0x80 (refreshing) and 21 marks 0x10 (padding).
     */
    public final boolean onChangeContent(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        } else if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        } else if (fieldId == 59) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        } else if (fieldId == 43) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        } else if (fieldId == 21) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    // Writes the refreshing state of the layout back into the view model
    private void onRefresh_Runtime() {
        // The layout's state is read first; the write is skipped at the first null among view
        // model, LiveData and UiState.
        boolean refreshIsRefreshing = SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.isRefreshing(refreshLayout);
        ListVM vm = viewModel;
        if (vm != null) {
            LiveData<ListVM.UiState> uiStateLiveData = vm.uiState;
            if (uiStateLiveData != null) {
                ListVM.UiState state = uiStateLiveData.getValue();
                if (state != null) {
                    // The refreshing property, the same one executeBindings() reads for
                    // setRefreshing.
                    state.setRefreshing(refreshIsRefreshing);
                }
            }
        }
    }
}
