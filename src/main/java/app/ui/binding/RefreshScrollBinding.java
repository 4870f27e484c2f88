/*
 * Binds a pull-to-refresh screen with a title, a subtitle and a footer to a RefreshViewModel and
 * its state LiveData. setVariable and onFieldChange only set bits in mDirtyFlags. executeBindings
 * takes those bits, re-registers observers on the LiveData and on the state object, and updates
 * only the views whose inputs changed. User actions go the other way: RefreshHandler forwards the
 * swipe direction to the view model, and swipeAttrListener copies the layout's refreshing flag
 * into the state. The subtitle text appears either under the title or as a footer, depending on
 * showSubtitle.
 */
package app.ui.binding;

import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.serverconfig.ViewBindingsKt;


import app.server4.RefreshViewModel;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.SwipeDownRefreshCallback;
import ru.renrilin.gscp.components.views.SwipeDownRefreshLayout;
import app.livedata.LoaderViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RefreshScrollBinding
    extends RefreshScrollBindingBase {public static final SparseIntArray viewIdMap = new SparseIntArray();

// Kept in a field and reused across rebinds, with only its viewModel reference changing. onRefresh
// relies on viewModel being set, which executeBindings does before installing the handler.
public static final class RefreshHandler implements SwipyRefreshLayout.OnRefreshListener {
    public RefreshViewModel viewModel;

    @Override
    public final void onRefresh(SwipyRefreshLayoutDirection refreshEvent) {
        viewModel.onRefresh(refreshEvent);
    }

}

static {
    // Maps the scroll view id to slot 5; the remaining slots come from the layout's binding tags.
    viewIdMap.put(R.id.scrollView, 5);
}
@Override
protected void executeBindings() {
    long dirtyFlags;
    // The flags are taken and cleared under the lock, so a concurrent change schedules another
    // pass.
    synchronized (this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0L;
    }

    RefreshViewModel refreshViewModel = this.refreshViewModel;
    RefreshViewModel.RefreshState refreshViewModelState;
    String titleStateTitle;
    int titleBaseVisibility;
    boolean refreshViewModelStateDataRefreshing;
    String subtitleValue;
    boolean hasSubtitle;
    boolean refreshViewModelStateDataEnabled;
    RefreshHandler refreshHandler;
    // 0x1ff covers all input bits: 0x1 LiveData, 0x2 state object, 0x4 view model, 0x8 subtitle,
    // 0x10 title, 0x20 showSubtitle, 0x40 enabled, 0x80 refreshing and 0x100 full rebind.
    if ((dirtyFlags & 0x1ffL) != 0L) {
        LiveData stateLiveData;
        if (refreshViewModel != null) {
            stateLiveData = refreshViewModel.state;
        } else {
            stateLiveData = null;
        }
        // Slot 0 observes the LiveData and slot 1 the state object; their changes come back
        // through onFieldChange with those indexes.
        updateLiveDataRegistration(0, stateLiveData);
        if (stateLiveData != null) {
            refreshViewModelState = (RefreshViewModel.RefreshState) stateLiveData.getValue();
        } else {
            refreshViewModelState = null;
        }
        updateRegistration(1, refreshViewModelState);

        long flag1 = dirtyFlags & 0x117L;
        if (flag1 != 0L) {
            if (refreshViewModelState != null) {
                titleStateTitle = (String) refreshViewModelState.getTitle();
            } else {
                titleStateTitle = null;
            }
            boolean hasTitle = titleStateTitle != null;
            if (flag1 != 0L) {
                // Example: a non-null title sets 0x4000 and gives VISIBLE, while a null title sets
                // 0x2000 and gives GONE.
                dirtyFlags |= hasTitle ? 0x4000L : 0x2000L;
            }
            titleBaseVisibility = hasTitle ? View.VISIBLE : View.GONE;
        } else {
            titleStateTitle = null;
            titleBaseVisibility = 0;
        }

        if ((dirtyFlags & 0x187L) != 0L && refreshViewModelState != null) {
            refreshViewModelStateDataRefreshing = (Boolean) refreshViewModelState.getRefreshing();
        } else {
            refreshViewModelStateDataRefreshing = false;
        }

        long flag2 = dirtyFlags & 0x12fL;
        if (flag2 != 0L) {
            if (refreshViewModelState != null) {
                subtitleValue = (String) refreshViewModelState.getSubtitle();
            } else {
                subtitleValue = null;
            }
            hasSubtitle = subtitleValue != null;
            // 0x1400 (text present) lets showSubtitle be read below, while 0xa00 records that the
            // text is absent.
            if (flag2 != 0L) {
                if (hasSubtitle) {
                        dirtyFlags |= 0x1400L;
                }
                else {
                        dirtyFlags |= 0xa00L;
                }
            }
        } else {
            subtitleValue = null;
            hasSubtitle = false;
        }

        if ((dirtyFlags & 0x147L) != 0L && refreshViewModelState != null) {
            refreshViewModelStateDataEnabled = (Boolean) refreshViewModelState.getEnabled();
        } else {
            refreshViewModelStateDataEnabled = false;
        }

        // The handler is created once and then only repointed. It becomes null when no view model
        // is bound, which clears the layout's listener.
        if ((dirtyFlags & 0x104L) != 0L && refreshViewModel != null) {
            refreshHandler = refreshViewModelPOnRefreshEvent;
            if (refreshHandler == null) {
                refreshHandler = new RefreshHandler();
                refreshViewModelPOnRefreshEvent = refreshHandler;
            }
            refreshHandler.viewModel = refreshViewModel;
        } else {
            refreshHandler = null;
        }
    } else {
        refreshViewModelState = null;
        refreshViewModelStateDataRefreshing = false;
        subtitleValue = null;
        titleStateTitle = null;
        titleBaseVisibility = 0;
        refreshViewModelStateDataEnabled = false;
        refreshHandler = null;
        hasSubtitle = false;
    }

    boolean showSubtitle;
    boolean showFooter;
    // Worked outcomes: with text present, showSubtitle true shows the subtitle and hides the
    // footer, false shows the footer instead, and no text hides both.
    if ((0x1400L & dirtyFlags) != 0L) {
        if (refreshViewModelState != null) {
            showSubtitle = (Boolean) refreshViewModelState.getShowSubtitle();
        } else {
            showSubtitle = false;
        }
        if ((0x1000L & dirtyFlags) != 0L) {
            showFooter = !showSubtitle;
        } else {
            showFooter = false;
        }
    } else {
        showSubtitle = false;
        showFooter = false;
    }

    long flag3 = dirtyFlags & 0x12fL;
    int subtitleVisibility;
    int footerVisibility;
    if (flag3 != 0L) {
        // Without subtitle text both flags are forced off, so neither line is shown empty.
        if (!hasSubtitle) {
            showSubtitle = false;
        }
        if (!hasSubtitle) {
            showFooter = false;
        }
        if (flag3 != 0L) {
            if (showSubtitle) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
        }
        if ((dirtyFlags & 0x12fL) != 0L) {
            if (showFooter) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }
        subtitleVisibility = showSubtitle ? View.VISIBLE : View.GONE;
        footerVisibility = showFooter ? View.VISIBLE : View.GONE;
    } else {
        subtitleVisibility = 0;
        footerVisibility = 0;
    }

    if ((dirtyFlags & 0x147L) != 0L) {
        // Enabled and refreshing are unboxed from Boolean and default to false when no state is
        // bound.
        this.refreshLayout.setEnabled(refreshViewModelStateDataEnabled);
    }
    if ((dirtyFlags & 0x187L) != 0L) {
        this.refreshLayout.setRefreshing(refreshViewModelStateDataRefreshing);
    }
    // 0x100 is set only by k(), which the constructor calls. So the refresh callback is added once
    // and the movement methods are cleared on a full rebind.
    if ((dirtyFlags & 0x100L) != 0L) {
        SwipeDownRefreshLayout layout = this.refreshLayout;
        InverseBindingListener attrChange = swipeAttrListener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layout, "v");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attrChange, "attrChange");
        if (swipeRefreshCallback == null) {
            swipeRefreshCallback = new SwipeDownRefreshCallback(attrChange);
            layout.getRefreshListeners().add(swipeRefreshCallback);
        }
        TextView title = this.titleText;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "view");
        title.setMovementMethod(null);
        TextView subtitle = this.subtitleText;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subtitle, "view");
        subtitle.setMovementMethod(null);
        TextView footer = this.footerText;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(footer, "view");
        footer.setMovementMethod(null);
    }
    // 0x104 means a new view model or a full rebind, the only cases in which the handler can
    // change.
    if ((dirtyFlags & 0x104L) != 0L) {
        this.refreshLayout.setOnRefreshListener(refreshHandler);
    }
    if ((dirtyFlags & 0x117L) != 0L) {
        ViewBindingsKt.setTextSpannable(this.titleText, titleStateTitle);
        this.titleText.setVisibility(titleBaseVisibility);
    }
    // The same subtitle text goes into both views; the visibility set below decides which one is
    // seen.
    if ((dirtyFlags & 0x10fL) != 0L) {
        ViewBindingsKt.setTextSpannable(this.subtitleText, subtitleValue);
        ViewBindingsKt.setTextSpannable(this.footerText, subtitleValue);
    }
    if ((dirtyFlags & 0x12fL) != 0L) {
        this.subtitleText.setVisibility(subtitleVisibility);
        this.footerText.setVisibility(footerVisibility);
    }
}
@Override
public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}
@Override
public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (64 == variableId) {
                    this.refreshViewModel = (RefreshViewModel) variable;
                    synchronized (this) {
                        mDirtyFlags |= 0x4L;
                    }
                    notifyPropertyChanged(64);
                    requestRebind();
                    variableSet = true;
            } else {
                variableSet = false;
            }
            return variableSet;
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Index 0 is the LiveData and goes through markFieldDirty. For index 1, the state object, the
    // field ids map to bits: 0 whole object 0x2, 59 the enabled bit 0x40, 43 the refreshing bit
    // 0x80, 41 the subtitle text 0x8, 34 the subtitle visibility 0x20, and 24 the title 0x10.
    if (localFieldId != 0) {
        if (localFieldId != 1) {
            return false;
        }
        RefreshViewModel.RefreshState state = (RefreshViewModel.RefreshState) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
        } else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
        } else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
        } else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
        } else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
        } else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
        } else {
            return false;
        }
        return true;
    }
    LiveData liveData = (LiveData) object;
    return markFieldDirty(fieldId);
}
// Marks the bindings that depend on the changed property of the state LiveData as dirty.
public final boolean markFieldDirty(int fieldId) {
    // Handles only ids 0, 41, 24 and 34 for the LiveData slot; any other id returns false and
    // requests no rebind.
    if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
    }
    if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
    }
    if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
    }
    if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
    }
    return false;
}

// Starts at -1 until the constructor's invalidateAll sets it to 0x100.
public long mDirtyFlags = -1L;
// Created on the first full rebind and checked for null before creation.
private SwipeDownRefreshCallback swipeRefreshCallback;
@NonNull
public final FrameLayout rootLayout;
@Override
public void invalidateAll() {
    synchronized (this) {
        // 0x100 lies inside every mask, so a full rebind recomputes everything and also runs the
        // setup block for the swipe callback and the text views.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
}

public RefreshScrollBinding(View root, DataBindingComponent bindingComponent) {
    // Six slots: the private constructor reads 0 as the root FrameLayout, 1 as the refresh layout
    // and 5 as the scroll view, with slots 2 to 4 holding the three text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
}

private RefreshScrollBinding(Object bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (SwipeDownRefreshLayout) bindings[1], (NestedScrollView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.refreshLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.footerText.setTag(null);
    // Tags the root so the binding can be found from its view before the first rebind is
    // scheduled.
    root.setTag(R.id.dataBinding, this);

    invalidateAll();

}

// Cached handler reused by executeBindings; it stays null until a view model has been bound.
public RefreshHandler refreshViewModelPOnRefreshEvent;
// Writes the layout's refreshing flag back into the view model's state.
public final InverseBindingListener swipeAttrListener = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Nothing is written when no view model, LiveData or state value is present.
        RefreshScrollBindingBase binding = RefreshScrollBinding.this;
        SwipeDownRefreshLayout view = binding.refreshLayout;
        boolean childValue = view.isRefreshing();
        RefreshViewModel refreshViewModel = binding.refreshViewModel;
        if (refreshViewModel != null) {
            LiveData stateLiveData = refreshViewModel.state;
            if (stateLiveData != null) {
                RefreshViewModel.RefreshState refreshViewModelState = (RefreshViewModel.RefreshState) stateLiveData.getValue();
                if (refreshViewModelState != null) {
                    Boolean value = childValue;
                    refreshViewModelState.setRefreshing(value);
                }
            }
        }
    }
};
}
