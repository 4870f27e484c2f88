/*
 * Binds a log screen's state to three check boxes, a swipe-up refresh layout and two text views,
 * and writes user changes back into that state. Observer callbacks (onFieldChange and its two
 * helpers) and setVariable only OR bits into dirtyFlags and request a rebind. executeBindings then
 * copies and clears the flags, reads the needed values from the view model's state LiveData, and
 * pushes to each view only the values whose bits are set. The reverse path runs through the four
 * InverseBindingListener classes built in the constructor, which copy a view's current check or
 * refresh state into the same state object. Every read and write of dirtyFlags happens under the
 * instance lock.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.lifecycle.LiveData;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.livedata.StateLiveData;
import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;
import app.server4.LogViewModel;
import app.serverconfig.ViewBindingsKt;

public final class CheckBoxSwipeBinding extends CheckBoxesBinding {
    /**
     * Maps view ids to slots of the bindings array; the divider is the only entry, at slot 6.
     */
    public static final SparseIntArray viewIndexes;
    /**
     * Created lazily in executeBindings and then reused across passes; its view model is
     * reassigned whenever bit 2 or bit 9 is set.
     */
    public CheckChangeListener checkListener;
    /**
     * The four inverse listeners are built in the constructor; each one reads one view and writes
     * its value back into the current state.
     */
    public FirstCheckListener firstListener;
    public RefreshListener refreshListener;
    public SecondCheckListener secondListener;
    public ThirdCheckListener thirdListener;
    // Bit 0: state LiveData, bit 1: state, bit 2: view model, bits 3-8: state properties, bit 9: full rebind
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.divider, 6);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change reported while this pass
        // runs sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LogViewModel viewModel = this.viewModel;

        boolean showTime;
        String log;
        boolean isRefreshing;
        boolean lineWrap;
        int titleVisibility;
        int subtitleVisibility;
        boolean showDate;
        boolean swipeEnabled;
        CheckChangeListener checkChangeListener;

        // Each mask below joins bits 0, 1 and 2 (LiveData, state or view model replaced) and bit 9
        // (full rebind) with the single property bit of its value. For example, a change to
        // property 43 sets only bit 6 (0x40), which passes 0x247 and updates just the refreshing
        // flag.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            LiveData liveData = viewModel != null
                    ? viewModel.state
                    : null;
            // Re-registers the observers on slot 0 (the LiveData) and slot 1 (the state object),
            // so a replaced view model or a new state value is watched instead of the old one.
            updateLiveDataRegistration(0, liveData);
            // A null view model or a LiveData with no value leaves value null, and every value
            // below then falls back to false, null or 0.
            LogViewModel.LogViewState value = liveData != null
                    ? (LogViewModel.LogViewState) liveData.getValue()
                    : null;
            updateRegistration(1, value);
            if ((dirtyFlags & 0x307L) != 0L && value != null) {
                showTime = ((Boolean) value.getShowTime()).booleanValue();
            } else {
                showTime = false;
            }
            if ((dirtyFlags & 0x217L) != 0L && value != null) {
                log = (String) value.getLog();
            } else {
                log = null;
            }
            if ((dirtyFlags & 0x247L) != 0L && value != null) {
                isRefreshing = ((Boolean) value.getRefreshing()).booleanValue();
            } else {
                isRefreshing = false;
            }

            // Line wrap drives both the third box's check and which text view is shown: wrapping
            // shows titleText and hides subtitleText, and no wrapping does the reverse.
            long lineWrapFlags = dirtyFlags & 0x20fL;
            if (lineWrapFlags != 0L) {
                if (value != null) {
                    lineWrap = ((Boolean) value.getLineWrap()).booleanValue();
                } else {
                    lineWrap = false;
                }
                if (lineWrapFlags != 0L) {
                    if (lineWrap) {
                        dirtyFlags |= 10240L;
                    } else {
                        dirtyFlags |= 5120L;
                    }
                }
                if (lineWrap) {
                    titleVisibility = View.VISIBLE;
                } else {
                    titleVisibility = View.GONE;
                }
                if (lineWrap) {
                    subtitleVisibility = View.GONE;
                } else {
                    subtitleVisibility = View.VISIBLE;
                }
            } else {
                lineWrap = false;
                titleVisibility = 0;
                subtitleVisibility = 0;
            }

            if ((dirtyFlags & 0x287L) != 0L && value != null) {
                showDate = ((Boolean) value.getShowDate()).booleanValue();
            } else {
                showDate = false;
            }
            if ((dirtyFlags & 0x227L) != 0L && value != null) {
                swipeEnabled = ((Boolean) value.getSwipeRefreshingEnabled()).booleanValue();
            } else {
                swipeEnabled = false;
            }
            // Listener wiring depends only on the view model, so it is redone only when bit 2 (new
            // view model) or bit 9 (full rebind) is set.
            if ((dirtyFlags & 0x204L) != 0L && viewModel != null) {
                CheckChangeListener checkListener = this.checkListener;
                if (checkListener == null) {
                    CheckChangeListener checkChangeListener1 = new CheckChangeListener();
                    checkListener = checkChangeListener1;
                    this.checkListener = checkChangeListener1;
                }
                checkListener.viewModel = viewModel;
                checkChangeListener = checkListener;
            } else {
                checkChangeListener = null;
            }
        } else {
            // No bit in 0x3ff is set here, and every setter below is gated by a mask inside 0x3ff,
            // so these defaults never reach a view.
            swipeEnabled = false;
            isRefreshing = false;
            showDate = false;
            showTime = false;
            subtitleVisibility = 0;
            lineWrap = false;
            titleVisibility = 0;
            log = null;
            checkChangeListener = null;
        }
        if ((dirtyFlags & 0x287L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxFirst, showDate);
        }
        if ((dirtyFlags & 0x204L) != 0L) {
            // The view model itself serves as the first box's check-change listener and as the
            // layout's refresh listener, while firstListener writes the check back to showDate.
            CompoundButtonBindingAdapter.setListeners(this.checkBoxFirst, viewModel,
                    this.firstListener
            );
            // The second box gets the CheckChangeListener wrapper, or null when there is no view
            // model.
            CompoundButtonBindingAdapter.setListeners(this.checkBoxSecond, checkChangeListener, this.secondListener);
            this.swipeRefresh.setOnRefreshListener(viewModel);
        }
        if ((dirtyFlags & 0x307L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxSecond, showTime);
        }
        if ((dirtyFlags & 0x20fL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxThird, lineWrap);
            this.titleText.setVisibility(titleVisibility);
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x200L) != 0L) {
            // The third box and the refresh layout get only their inverse listeners, which are
            // fixed after construction, so they are attached on a full rebind alone.
            CompoundButtonBindingAdapter.setListeners(this.checkBoxThird, (CompoundButton.OnCheckedChangeListener) null,
                    this.thirdListener);
            SwipeUpRefreshLayout.SwipeUpRefreshLayoutBindings.bindAttrChange(this.swipeRefresh,
                    this.refreshListener);
        }
        if ((dirtyFlags & 0x227L) != 0L) {
            this.swipeRefresh.setEnabled(swipeEnabled);
        }
        if ((dirtyFlags & 0x247L) != 0L) {
            this.swipeRefresh.setRefreshing(isRefreshing);
        }
        // The same log text goes to both text views; line wrap decides which one is visible.
        if ((dirtyFlags & 0x217L) != 0L) {
            ViewBindingsKt.setTextSpannable(this.titleText, log);
            ViewBindingsKt.setTextSpannable(this.subtitleText, log);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any bit still set means a change has not been applied yet.
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        // Setting bit 9 alone is enough because every mask in executeBindings includes it, so the
        // next pass rewrites every view.
        synchronized (this) {
            dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object obj, int propertyId) {
        // Slot 0 is the state LiveData and slot 1 the state object, matching the registrations in
        // executeBindings.
        switch (id) {
            case 0: {
                LiveData liveData = (LiveData) obj;
                return onChangeViewModelLoading(propertyId);
            }
            case 1: {
                LogViewModel.LogViewState state = (LogViewModel.LogViewState) obj;
                return onChangeViewModelState(propertyId);
            }
            default:
                return false;
        }
    }

    /**
     * Marks bit 0 when the LiveData itself changes. Property ids 34 and 35 map to bits 3 and 4,
     * the same as in onChangeViewModelState, and any other id returns false.
     */
    public final boolean onChangeViewModelLoading(int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else if (localFieldId == 34) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        } else if (localFieldId != 35) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags = (dirtyFlags | 16);
            }
            return true;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 64 is accepted. Storing the view model sets bit 2, so the next pass
        // re-reads the state and rewires every listener.
        if (64 == variableId) {
            this.viewModel = (LogViewModel) variable;
            synchronized (this) {
                dirtyFlags = (dirtyFlags | 4);
            }
            notifyPropertyChanged(64);
            requestRebind();
            return true;
        }
        return false;
    }

    /**
     * Maps a property id from the state object to the bit that gates its value: 0 (the whole
     * object) to bit 1, 60 to bit 5, 43 to bit 6, 54 to bit 7, 56 to bit 8, 34 to bit 3 and 35 to
     * bit 4. Unknown ids return false, so no rebind is requested.
     */
    private boolean onChangeViewModelState(int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags = (dirtyFlags | 2);
            }
            return true;
        } else if (localFieldId == 60) {
            synchronized (this) {
                dirtyFlags = (dirtyFlags | 32);
            }
            return true;
        } else if (localFieldId == 43) {
            synchronized (this) {
                dirtyFlags = (dirtyFlags | 64);
            }
            return true;
        } else if (localFieldId == 54) {
            synchronized (this) {
                dirtyFlags = (dirtyFlags | 128);
            }
            return true;
        } else if (localFieldId == 56) {
            synchronized (this) {
                dirtyFlags = (dirtyFlags | 256);
            }
            return true;
        } else {
            if (localFieldId == 34) {
                synchronized (this) {
                    dirtyFlags = (dirtyFlags | 8);
                }
                return true;
            } else if (localFieldId != 35) {
                return false;
            } else {
                synchronized (this) {
                    dirtyFlags = (dirtyFlags | 16);
                }
                return true;
            }
        }
    }

    public CheckBoxSwipeBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Seven slots are filled from the view tree, and viewIndexes supplies the divider's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIndexes));
    }

    private CheckBoxSwipeBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 0 is the root refresh layout, slots 1 to 3 are the check boxes, 4 is the subtitle
        // text, 5 is the title text and 6 is the divider.
        this(bindingComponent, root,
                (AppCompatCheckBox) bindings[1],
                (AppCompatCheckBox) bindings[2],
                (AppCompatCheckBox) bindings[3],
                (View) bindings[6],
                (SwipeUpRefreshLayout) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[4]);
        // The inverse listeners read views through this binding, so they are built only after the
        // base constructor has stored those views.
        this.firstListener = new FirstCheckListener(this);
        this.secondListener = new SecondCheckListener(this);
        this.thirdListener = new ThirdCheckListener(this);
        this.refreshListener = new RefreshListener(this);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[2]).setTag(null);
        ((android.view.View) bindings[3]).setTag(null);
        ((android.view.View) bindings[6]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        ((android.view.View) bindings[5]).setTag(null);
        ((android.view.View) bindings[4]).setTag(null);
        // The tags left by the layout were cleared above. The root then gets this binding as its
        // tag, and invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    public CheckBoxSwipeBinding(Object bindingComponent, View root, AppCompatCheckBox checkBoxFirst,
                                AppCompatCheckBox checkBoxSecond, AppCompatCheckBox checkBoxThird,
                                View divider, SwipeUpRefreshLayout swipeRefresh, TextView titleText,
                                TextView subtitleText) {
        super(
                bindingComponent, root, checkBoxFirst, checkBoxSecond, checkBoxThird, divider,
                swipeRefresh, titleText, subtitleText
        );
    }

    /**
     * Forwards each check change of the second box to the view model in its field, which
     * executeBindings assigns before attaching the listener.
     */
    public static final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        public LogViewModel viewModel;

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            this.viewModel.onCheckedChanged(buttonView, checked);
        }
    }

    /**
     * Delegates to ViewDataBinding.mapBindings, which walks the view tree and fills an array of
     * numBindings views found by tag or by the ids in viewsWithIds.
     */
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    // The name DataBinderMapperImpl reads the view ids under.
    public static final SparseIntArray VIEWS_WITH_IDS = viewIndexes;
}
