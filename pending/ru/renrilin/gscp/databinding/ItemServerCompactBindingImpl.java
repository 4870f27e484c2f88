/*
 * Binds a ServerViewModel to the compact server row: executeBindings reads the checked flag, the
 * ServerState and the swipeState LiveData, then writes name, counts, icon, visibility, stroke
 * color and swipe settings into the inherited views. mDirtyFlags bit 1 marks a swipe LiveData
 * change, bit 2 a new view model and bit 4 a full rebind; each is set under the object lock and
 * followed by requestRebind, and executeBindings takes and clears them. Swipe state is two-way:
 * the LiveData value is pushed into the SwipeLayout and swipeListener writes the layout's state
 * back.
 */
package ru.renrilin.gscp.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import screen.ScreenUtils;

import status.StatusStyle;
import status.ServerStatus;

import servers.ServerViewModel;

import colors.ColorCompat;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

import viewadapters.ViewAdapters;

import bindingadapters.BindingAdapters;

public class ItemServerCompactBindingImpl extends ItemServerCompactBinding {

    /**
     * Views without bound expressions, keyed by id, mapped to the slot each takes in the bindings
     * array built by mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutBtns, 9);
        sViewsWithIds.put(R.id.btnEdit, 10);
        sViewsWithIds.put(R.id.btnDelete, 11);
    }

    // Writes the swipe state of the layout back into the view model.
    public InverseBindingListener swipeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write is dropped when the view model or its LiveData is null; otherwise the
            // LiveData change returns as bit 1 and is pushed into the layout again.
            boolean swipe = SwipeLayout.SwipeLayoutBindings.getSwipeState(ItemServerCompactBindingImpl.this.swipeLayout);
            ServerViewModel mViewmodel = ItemServerCompactBindingImpl.this.mViewmodel;
            if ((mViewmodel != null)) {
                MutableLiveData<Boolean> ld = mViewmodel.swipeState;
                if ((ld != null)) {
                    ld.setValue(swipe);
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * pass; bits from 8 upward are only set on the local copy in executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ItemServerCompactBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // mapBindings fills a 12-slot array: slots 0 to 8 from the layout and 9 to 11 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ItemServerCompactBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One local field is observed, the swipeState LiveData at id 0; slot order differs from
        // parameter order, so each cast must match the view in that slot.
        super(bindingComponent, root, 1
                , (ImageButton) bindings[11]
                , (ImageButton) bindings[10]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (StatusView) bindings[4]
                , (LinearLayout) bindings[9]
                , (ConstraintLayout) bindings[2]
                , (SwipeLayout) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (AutoScaleTextView) bindings[6]
        );
        iconView.setTag(null);
        chevronView.setTag(null);
        statusView.setTag(null);
        rootLayout.setTag(null);
        swipeLayout.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        nameView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass with bit 4, which binds every view and attaches swipeListener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so changes arriving during the pass set fresh
        // bits and schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ServerViewModel viewmodel = mViewmodel;
        // Orientation is sampled only when the view model or a full rebind is pending: portrait
        // sets bit 0x400 and landscape 0x200, which choose how the stroke color is resolved below.
        long stateFlags = dirtyFlags & 6L;
        if (stateFlags != 0L && stateFlags != 0L) {
            if (ScreenUtils.isPortrait(getRoot().getContext())) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
        }
        float minScale = 0.0F;
        ServerViewModel.ServerState viewmodelState;
        int statusIcon;
        int noPending;
        int chevronVisibility;
        ServerStatus status;
        int statusVisibility;
        boolean swipeEnabled;
        int notProcessedCount;
        Boolean swipeState;
        String description;
        String title;
        // Any of bits 1, 2 or 4 needs the swipe LiveData re-read; only bits 2 and 4 also re-read
        // the checked flag and ServerState, so a lone swipe change skips the text and icon work.
        if ((dirtyFlags & 7L) != 0L) {
            long stateDirty = dirtyFlags & 6L;
            if (stateDirty != 0L) {
                boolean viewmodelChecked;
                if (viewmodel != null) {
                    viewmodelChecked = viewmodel.checked;
                    viewmodelState = viewmodel.getState();
                } else {
                    viewmodelState = null;
                    viewmodelChecked = false;
                }
                if (stateDirty != 0L) {
                    dirtyFlags |= viewmodelChecked ? 256L : 128L;
                }
                minScale = viewmodelChecked ? 0.7F : 1.0F;
                String name;
                boolean needOnline;
                if (viewmodelState != null) {
                    name = viewmodelState.name;
                    notProcessedCount = viewmodelState.notProcessedCount;
                    status = viewmodelState.status;
                    needOnline = viewmodelState.needOnline;
                    statusIcon = viewmodelState.statusIcon;
                    description = viewmodelState.description;
                } else {
                    description = null;
                    status = null;
                    name = null;
                    statusIcon = 0;
                    needOnline = false;
                    notProcessedCount = 0;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    long visibilityFlags;
                    long onlineFlags;
                    if (needOnline) {
                        visibilityFlags = dirtyFlags | 0x40L;
                        onlineFlags = 4096L;
                    } else {
                        visibilityFlags = dirtyFlags | 0x20L;
                        onlineFlags = 2048L;
                    }
                    dirtyFlags = visibilityFlags | onlineFlags;
                }
                // The server name is formatted through a string resource from titleView's
                // resources; with no state the name argument is null.
                title = titleView.getResources().getString(2131823016, name);
                // noPending is 1 only when there are no unprocessed items; it selects bit 0x10
                // (short text) or 0x8 (detail text) below.
                if (notProcessedCount == 0) {
                    noPending = 1;
                } else {
                    noPending = 0;
                }
                // Swiping is blocked only while the status is REFRESHING; a null status, as with
                // no state, leaves it enabled.
                swipeEnabled = status != ServerStatus.REFRESHING;
                // With 0 visible and 4 invisible, needOnline shows the chevron and hides
                // statusView, otherwise the reverse, so exactly one of the two shows.
                statusVisibility = 4;
                chevronVisibility = needOnline ? 0 : 4;
                if (!needOnline) {
                    statusVisibility = 0;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    if (noPending != 0) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }
            } else {
                title = null;
                description = null;
                status = null;
                viewmodelState = null;
                noPending = 0;
                swipeEnabled = false;
                statusVisibility = 0;
                statusIcon = 0;
                chevronVisibility = 0;
                notProcessedCount = 0;
            }
            LiveData<Boolean> viewmodelLd;
            if (viewmodel != null) {
                viewmodelLd = viewmodel.swipeState;
            } else {
                viewmodelLd = null;
            }
            // Re-registering each pass keeps the observer on the current view model's LiveData, so
            // its changes arrive in onFieldChange as local field 0.
            updateLiveDataRegistration(0, viewmodelLd);
            if (viewmodelLd != null) {
                swipeState = viewmodelLd.getValue();
            } else {
                swipeState = null;
            }
        } else {
            title = null;
            description = null;
            status = null;
            swipeState = null;
            viewmodelState = null;
            noPending = 0;
            notProcessedCount = 0;
            swipeEnabled = false;
            statusVisibility = 0;
            statusIcon = 0;
            chevronVisibility = 0;
            minScale = 0.0F;
        }
        String detailText;
        String shortText;
        // Formats only the variant chosen by bit 0x8 or 0x10. Example: totalCount 10,
        // notProcessedWifiCount 4 and notProcessedCount 0 set 0x10 and format the short string
        // with 10 and 4; notProcessedCount 3 sets 0x8 and formats the detail string with 10, 4 and
        // 3.
        if ((dirtyFlags & 0x18L) != 0L) {
            int notProcessedWifiCount;
            int totalCount;
            if (viewmodelState != null) {
                notProcessedWifiCount = viewmodelState.notProcessedWifiCount;
                totalCount = viewmodelState.totalCount;
            } else {
                totalCount = 0;
                notProcessedWifiCount = 0;
            }
            if ((dirtyFlags & 8L) != 0L) {
                Resources resources = subtitleView.getResources();
                Object[] formatArgs = new Object[3];
                formatArgs[0] = totalCount;
                formatArgs[1] = notProcessedWifiCount;
                formatArgs[2] = notProcessedCount;
                detailText = resources.getString(2131823019, formatArgs);
            } else {
                detailText = null;
            }
            shortText = (dirtyFlags & 0x10L) != 0L
                    ? subtitleView.getResources().getString(2131823018, Integer.valueOf(totalCount),
                            Integer.valueOf(notProcessedWifiCount))
                    : null;
        } else {
            shortText = null;
            detailText = null;
        }
        int themedStrokeColor;
        int strokeColor;
        if ((dirtyFlags & 0x600L) != 0L) {
            StatusStyle statusStyle;
            if (viewmodelState != null) {
                statusStyle = viewmodelState.style;
            } else {
                statusStyle = null;
            }
            // Landscape resolves a color resource id from the style and reads it through
            // ColorCompat; a null style leaves 0.
            if ((0x200L & dirtyFlags) != 0L && statusStyle != null) {
                Context context = getRoot().getContext();
                themedStrokeColor = ColorCompat.getColor(context, statusStyle.getStrokeColorRes(context));
            } else {
                themedStrokeColor = 0;
            }
            strokeColor = (dirtyFlags & 0x400L) != 0L && statusStyle != null
                    ? statusStyle.getStrokeColor(getRoot().getContext()) : 0;
        } else {
            strokeColor = 0;
            themedStrokeColor = 0;
        }
        long bindFlags = dirtyFlags & 6L;
        String countText;
        if (bindFlags != 0L) {
            // subtitleView gets the short text when nothing is pending, the detail text otherwise.
            countText = noPending != 0 ? shortText : detailText;
            // In landscape the themed color replaces the portrait value, which is 0 then because
            // only bit 0x200 was set.
            if (!ScreenUtils.isPortrait(getRoot().getContext())) {
                strokeColor = themedStrokeColor;
            }
        } else {
            countText = null;
            strokeColor = 0;
        }
        if (bindFlags != 0L) {
            // All view writes run only for bits 2 or 4, so a swipe-only change leaves texts, icons
            // and listeners untouched.
            ViewAdapters.bindImage(this.iconView, statusIcon);
            this.chevronView.setVisibility(chevronVisibility);
            this.statusView.setVisibility(statusVisibility);
            this.statusView.setStrokeColor(strokeColor);
            StatusView statusView = this.statusView;
            // A null status is skipped, so statusView keeps the status it last showed.
            if (status != null) {
                statusView.setStatus(status);
            }
            this.rootLayout.setOnLongClickListener(viewmodel);
            this.swipeLayout.setEnabledSwipe(swipeEnabled);
            BindingAdapters.setText(this.titleView, title);
            BindingAdapters.setText(this.subtitleView, countText);
            BindingAdapters.setText(this.nameView, description);
            this.nameView.setMinScale(minScale);
        }
        // Pushed for any of bits 1, 2 or 4, so LiveData changes alone still reach the layout; the
        // value is null without a view model or LiveData.
        if ((7L & dirtyFlags) != 0L) {
            SwipeLayout.SwipeLayoutBindings.setSwipeState(this.swipeLayout, swipeState);
        }
        // Attached only on a full rebind, which the constructor's invalidateAll provides for the
        // first pass.
        if ((dirtyFlags & 4L) != 0L) {
            SwipeLayout.SwipeLayoutBindings.setSwipeStateListener(this.swipeLayout, swipeListener);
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bits 1 and 2, which bit 4 already covers by
            // forcing a complete re-read.
            mDirtyFlags = 0x4L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSwipeState((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSwipeState(MutableLiveData viewmodelSwipeState, int fieldId) {
        // Only field id 0 sets bit 1 and returns true, which asks the base class to rebind; other
        // ids leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(ServerViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // Bit 2 forces the checked flag, state and swipe LiveData to be re-read; 55 is the
            // same variable id setVariable accepts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false without touching the binding; a value that is not a
        // ServerViewModel makes the cast throw.
        if (55 == variableId) {
            setViewmodel((ServerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
