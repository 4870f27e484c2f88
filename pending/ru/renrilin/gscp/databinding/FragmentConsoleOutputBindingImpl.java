/*
 * Binds a ConsoleViewModel's State to a refreshable output panel: the header text, the output text
 * and which view shows it, and the refresh layout's enabled state, refreshing flag and listener.
 * Setters and onFieldChange record each change as a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes the bits and updates only the views whose masks they touch. The state
 * LiveData is observed under id 0 and the current State under id 1. The refreshing flag is
 * two-way, because layout changes flow back to State.setRefreshing through a listener added on the
 * first full pass.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import listeners.RefreshingChangeListener;

import livedata.StateLiveData;

import refreshlayout.PullRefreshLayout;
import refreshlayout.RefreshLayout;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.SwipeDownRefreshLayout;

import viewmodels.ConsoleViewModel;

public class FragmentConsoleOutputBindingImpl extends FragmentConsoleOutputBinding {
    /**
     * Lists views that have an id but no binding expression; the scroll view is placed in slot 4
     * of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public OnRefreshListenerImpl viewmodelOnRefresh;
    // listeners
    public InverseBindingListener swipeRefreshRefreshingAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.state.refreshing
            PullRefreshLayout layout = FragmentConsoleOutputBindingImpl.this.swipeRefresh;
            // Copies the layout's refreshing flag into the current State. The write is skipped
            // when the viewmodel, its state LiveData or the State value is null.
            boolean callbackArg = layout.refreshing;
            ConsoleViewModel viewmodel = FragmentConsoleOutputBindingImpl.this.viewmodel;
            int nonNull = 1;
            if ((viewmodel != null ? 1 : 0) != 0) {
                LiveData viewmodelState = viewmodel.state;
                if ((viewmodelState != null ? 1 : 0) != 0) {
                    ConsoleViewModel.State state = (ConsoleViewModel.State) viewmodelState.getValue();
                    if ((state == null ? 0 : nonNull) != 0) {
                        state.setRefreshing(callbackArg);
                    }
                }
            }
        }
    };
    /**
     * Becomes non-null once the refreshing listener is added, which keeps later full invalidates
     * from adding a second one.
     */
    private RefreshingChangeListener swipeRefreshChangeListener;
    // dirty flag
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.scrollView, 4);
    }

    public FragmentConsoleOutputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the refresh layout, 1 the footer, 2 the header, 3 the output and 4 the
        // scroll view. The 2 passed to super covers observer ids 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentConsoleOutputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (SwipeDownRefreshLayout) bindings[0], (NestedScrollView) bindings[4],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        swipeRefresh.setTag(null);
        headerView.setTag(null);
        outputView.setTag(null);
        footerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets bit 0x100 so the first pass binds every view and adds the refreshing listener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits: 0x1 is the state LiveData, 0x2 the State object and 0x4 a replaced viewmodel. 0x8,
        // 0x10, 0x20, 0x40 and 0x80 stand for field ids 33, 22, 27, 50 and 35, and 0x100 is a full
        // invalidate. They are taken and cleared under the lock, so changes made during binding
        // land in the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConsoleViewModel viewmodel = this.viewmodel;
        int gone = 8;
        int outputVisibility = 0;
        ConsoleViewModel.State state;
        String header;
        int headerVisibility;
        boolean refreshing;
        String output;
        int hasOutput;
        boolean refreshEnabled;
        OnRefreshListenerImpl refreshListener;
        // 0x1ff covers every bit set from outside this method. When any of them is set, the state
        // LiveData and the State are re-read and re-registered.
        if ((0x1ffL & dirtyFlags) != 0L) {
            LiveData stateLiveData;
            if (viewmodel != null) {
                stateLiveData = viewmodel.state;
            } else {
                stateLiveData = null;
            }
            updateLiveDataRegistration(0, stateLiveData);
            if (stateLiveData != null) {
                state = (ConsoleViewModel.State) stateLiveData.getValue();
            } else {
                state = null;
            }
            updateRegistration(1, state);
            // 0x117 adds field 22 to the state, viewmodel and invalidate bits. The header view is
            // visible (0) for any non-null header and gone (8) for null.
            long headerFlags = dirtyFlags & 0x117L;
            if (headerFlags != 0L) {
                if (state != null) {
                    header = (String) state.header.getValue(ConsoleViewModel.State.delegatedProperties[1]);
                } else {
                    header = null;
                }
                int hasHeader;
                if (header != null) {
                    hasHeader = 1;
                } else {
                    hasHeader = 0;
                }
                if (headerFlags != 0L) {
                    dirtyFlags |= hasHeader != 0 ? 16384L : 8192L;
                }
                if (hasHeader == 0) {
                    headerVisibility = 8;
                } else {
                    headerVisibility = 0;
                }
            } else {
                header = null;
                headerVisibility = 0;
            }
            // Refreshing is read when field 35 or a state, viewmodel or invalidate bit is set; a
            // null State gives false.
            refreshing = (dirtyFlags & 0x187L) != 0L && state != null ? state.isRefreshing() : false;
            long outputFlags = dirtyFlags & 0x12fL;
            // A non-null output sets branch bits 0x400 and 0x1000, which make primaryOutput be
            // read below. A null output sets 0x200 and 0x800 instead.
            if (outputFlags != 0L) {
                if (state != null) {
                    output = (String) state.output.getValue(ConsoleViewModel.State.delegatedProperties[0]);
                } else {
                    output = null;
                }
                if (output != null) {
                    hasOutput = 1;
                } else {
                    hasOutput = 0;
                }
                if (outputFlags != 0L) {
                    if (hasOutput != 0) {
                        dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200L | 0x800L;
                    }
                }
            } else {
                output = null;
                hasOutput = 0;
            }
            // refreshEnabled follows field 50 and is read through delegatedProperties[4]; a null
            // State gives false.
            refreshEnabled = (dirtyFlags & 0x147L) != 0L && state != null
                    ? ((Boolean) state.refreshEnabled.getValue(ConsoleViewModel.State.delegatedProperties[4])).booleanValue()
                    : false;
            // The refresh listener is reused and repointed at the current viewmodel. With a null
            // viewmodel it stays null, which removes the layout's listener.
            if ((dirtyFlags & 0x104L) != 0L && viewmodel != null) {
                refreshListener = viewmodelOnRefresh;
                if (refreshListener == null) {
                    refreshListener = new OnRefreshListenerImpl();
                    viewmodelOnRefresh = refreshListener;
                }
                refreshListener.value = viewmodel;
            } else {
                refreshListener = null;
            }
        } else {
            state = null;
            output = null;
            header = null;
            refreshListener = null;
            refreshEnabled = false;
            headerVisibility = 0;
            refreshing = false;
            hasOutput = 0;
        }
        boolean primaryOutput;
        boolean showFooter;
        // primaryOutput is read only when output is non-null, and showFooter is only ever its
        // negation.
        if ((dirtyFlags & 0x1400L) != 0L) {
            if (state != null) {
                primaryOutput = (Boolean) state.primaryOutput.getValue(ConsoleViewModel.State.delegatedProperties[2]);
            } else {
                primaryOutput = false;
            }
            if ((0x1000L & dirtyFlags) != 0L) {
                showFooter = !primaryOutput;
            } else {
                showFooter = false;
            }
        } else {
            primaryOutput = false;
            showFooter = false;
        }
        // Worked example: a non-null output with primaryOutput true makes the output view visible
        // (0) and the footer gone (8). primaryOutput false gives the reverse, and a null output
        // hides both.
        long visibilityFlags = dirtyFlags & 0x12fL;
        int footerVisibility;
        if (visibilityFlags != 0L) {
            if (hasOutput == 0) {
                primaryOutput = false;
            }
            if (hasOutput == 0) {
                showFooter = false;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= primaryOutput ? 262144L : 131072L;
            }
            if ((dirtyFlags & 0x12fL) != 0L) {
                dirtyFlags |= showFooter ? 65536L : 32768L;
            }
            outputVisibility = primaryOutput ? 0 : 8;
            footerVisibility = showFooter ? 0 : gone;
        } else {
            footerVisibility = 0;
        }
        if ((dirtyFlags & 0x147L) != 0L) {
            // Enabled follows field 50 and refreshing follows field 35, each also reapplied on
            // state, viewmodel or invalidate changes.
            this.swipeRefresh.setEnabled(refreshEnabled);
        }
        if ((0x187L & dirtyFlags) != 0L) {
            this.swipeRefresh.setRefreshing(refreshing);
        }
        // Runs only on the first full invalidate. It appends a listener that forwards layout
        // refreshing changes to the inverse listener above.
        if ((0x100L & dirtyFlags) != 0L && swipeRefreshChangeListener == null) {
            SwipeDownRefreshLayout layout = this.swipeRefresh;
            InverseBindingListener attrChange = swipeRefreshRefreshingAttrChanged;
            RefreshingChangeListener changeListener = new RefreshingChangeListener(attrChange);
            swipeRefreshChangeListener = changeListener;
            layout.refreshingListeners.add(changeListener);
        }
        if ((0x104L & dirtyFlags) != 0L) {
            // Applied when the viewmodel changes or on a full invalidate.
            this.swipeRefresh.setOnRefreshListener(refreshListener);
        }
        if ((0x117L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.headerView, header);
            this.headerView.setVisibility(headerVisibility);
        }
        // Output text goes to both the output and the footer view, and the visibilities chosen
        // above decide which one, if either, is seen. Field 27 is not in this mask, because it
        // only changes visibility.
        if ((0x10fL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.outputView, output);
            TextViewBindingAdapter.setText(footerView, output);
        }
        if ((dirtyFlags & 0x12fL) != 0L) {
            this.outputView.setVisibility(outputVisibility);
            footerView.setVisibility(footerVisibility);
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
            // Assigns rather than ORs, because bit 0x100 alone already selects every binding
            // block.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            ConsoleViewModel.State state = (ConsoleViewModel.State) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
            } else if (fieldId == 50) {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
            } else if (fieldId == 35) {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
            } else if (fieldId == 33) {
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
            } else if (fieldId == 27) {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
            } else {
                if (fieldId != 22) {
                    return changed;
                }
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
            }
            return true;
        }
        StateLiveData viewmodelState = (StateLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
        } else if (fieldId == 33) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
        } else if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else {
            if (fieldId != 27) {
                return changed;
            }
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        }
        return true;
    }

    @Override
    public void setViewmodel(ConsoleViewModel viewmodel) {
        // Sets bit 0x4 so the next pass re-reads the state and re-attaches the refresh listener.
        // It then notifies observers of variable 55 and schedules the rebind.
        this.viewmodel = viewmodel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // 55 is the id of the viewmodel variable
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 55 is accepted, and any other id returns false.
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
     * Forwards pull-to-refresh events to the viewmodel that executeBindings last stored in value.
     */
    public static class OnRefreshListenerImpl implements PullRefreshLayout.OnRefreshListener {
        public ConsoleViewModel value;

        @Override
        public void onRefresh(RefreshLayout layout) {
            value.onRefresh(layout);
        }
    }
}
