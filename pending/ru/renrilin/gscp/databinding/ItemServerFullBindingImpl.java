/*
 * Binds a ServerViewModel to the full server row: executeBindings reads the checked flag, the
 * ServerState and the swipeState LiveData, then writes icon, tint, status, chevron, stroke color,
 * five texts and the swipe settings to the inherited views. mDirtyFlags bit 1 marks a swipe
 * LiveData change, bit 2 a new view model and bit 4 a full rebind; each is set under the lock and
 * followed by requestRebind, and executeBindings takes and clears them. The SwipeLayout is bound
 * both ways: the LiveData value is pushed in and swipeListener writes the layout's state back.
 */
package ru.renrilin.gscp.databinding;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import status.StatusStyle;
import status.ServerStatus;

import servers.ServerViewModel;

import imagetint.ImageTints;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

import bindingadapters.BindingAdapters;

import viewadapters.ViewAdapters;

public class ItemServerFullBindingImpl extends ItemServerFullBinding {

    /**
     * Maps the ids of views with no bound expressions to slots 11 to 13 of the 14-slot bindings
     * array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutBtns, 11);
        sViewsWithIds.put(R.id.btnEdit, 12);
        sViewsWithIds.put(R.id.btnDelete, 13);
    }

    // Writes the swipe state of the layout back into the view model.
    public InverseBindingListener swipeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write is dropped when the view model or its LiveData is null; otherwise the
            // LiveData change returns as bit 1 and is pushed into the layout again.
            boolean swipe = SwipeLayout.SwipeLayoutBindings.getSwipeState(ItemServerFullBindingImpl.this.swipeLayout);
            ServerViewModel mViewmodel = ItemServerFullBindingImpl.this.mViewmodel;
            if ((mViewmodel != null)) {
                MutableLiveData<Boolean> ld = mViewmodel.swipeState;
                if ((ld != null)) {
                    ld.setValue(swipe);
                }
            }
        }
    };
    /**
     * The all-ones start value is overwritten with 4 by invalidateAll in the constructor; bits 8
     * and up are only set on the local copy in executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ItemServerFullBindingImpl(DataBindingComponent bindingComponent,
                                     View root) {
        // Slot 0 is the SwipeLayout, slots 1 to 10 the bound views and 11 to 13 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ItemServerFullBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // Local field count 1 covers the swipeState LiveData registered as id 0.
        super(bindingComponent, root, 1
                , (ImageButton) bindings[13]
                , (ImageButton) bindings[12]
                , (AppCompatImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (StatusView) bindings[4]
                , (LinearLayout) bindings[11]
                , (ConstraintLayout) bindings[1]
                , (SwipeLayout) bindings[0]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (AutoScaleTextView) bindings[6]
        );
        iconView.setTag(null);
        statusIconView.setTag(null);
        chevronView.setTag(null);
        statusView.setTag(null);
        rootLayout.setTag(null);
        swipeLayout.setTag(null);
        subtitleView.setTag(null);
        detailView.setTag(null);
        countView.setTag(null);
        titleView.setTag(null);
        descriptionView.setTag(null);
        // Lets the binding be found from its root view; invalidateAll then schedules the first
        // full pass, which also attaches swipeListener.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock; bits set while this pass runs survive for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ServerViewModel viewmodel = mViewmodel;
        int viewmodelNotProcessedCount;
        int iconRes;
        int iconTint;
        int statusIcon;
        int chevronVisibility;
        int strokeColor;
        ServerViewModel.ServerState viewmodelState;
        String viewmodelDescription;
        float minScale;
        ServerStatus viewmodelStatus;
        int noPending;
        Boolean swipeState;
        String countText;
        String nameText;
        String groupText;
        boolean swipeEnabled;
        // Bits 2 or 4 re-read the whole state; bit 1 alone only refreshes the swipe LiveData
        // value.
        if ((dirtyFlags & 7L) != 0L) {
            long stateDirty = dirtyFlags & 6L;
            if (stateDirty != 0L) {
                boolean viewmodelChecked;
                // With no view model every value takes its zero or null default and the row
                // behaves as unchecked.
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
                // descriptionView gets minimum scale 0.7 for a checked row, 1.0 otherwise.
                minScale = viewmodelChecked ? 0.7F : 1.0F;
                String name;
                StatusStyle uiStyle;
                boolean needOnline;
                String groupName;
                int count;
                int groupSize;
                if (viewmodelState != null) {
                    iconTint = viewmodelState.iconTint;
                    name = viewmodelState.name;
                    uiStyle = viewmodelState.style;
                    viewmodelNotProcessedCount = viewmodelState.notProcessedCount;
                    viewmodelStatus = viewmodelState.status;
                    iconRes = viewmodelState.iconRes;
                    count = viewmodelState.count;
                    needOnline = viewmodelState.needOnline;
                    statusIcon = viewmodelState.statusIcon;
                    groupName = viewmodelState.groupName;
                    groupSize = viewmodelState.groupSize;
                    viewmodelDescription = viewmodelState.description;
                } else {
                    viewmodelDescription = null;
                    needOnline = false;
                    iconRes = 0;
                    viewmodelStatus = null;
                    iconTint = 0;
                    statusIcon = 0;
                    groupName = null;
                    viewmodelNotProcessedCount = 0;
                    name = null;
                    uiStyle = null;
                    count = 0;
                    groupSize = 0;
                }
                if ((dirtyFlags & 6L) != 0L) {
                    dirtyFlags |= needOnline ? 64L : 32L;
                }
                // detailView, not titleView, shows the name through a string resource; countView
                // shows count and subtitleView shows groupName with groupSize, each through its
                // own resource.
                nameText = detailView.getResources().getString(2131823016, name);
                // No unprocessed items gives noPending 1, which below selects bit 0x10 and the
                // short pending text; any other count selects bit 0x8 and the detail text.
                if (viewmodelNotProcessedCount == 0) {
                    noPending = 1;
                } else {
                    noPending = 0;
                }
                // Swiping stays enabled for every status except REFRESHING, including a null
                // status.
                if (viewmodelStatus != ServerStatus.REFRESHING) {
                    swipeEnabled = true;
                } else {
                    swipeEnabled = false;
                }
                countText = countView.getResources().getString(2131823017, Integer.valueOf(count));
                // The chevron is visible (0) only when needOnline, else invisible (4); statusView
                // visibility is not changed in this row.
                chevronVisibility = needOnline ? 0 : 4;
                groupText = subtitleView.getResources().getString(2131823015, groupName, Integer.valueOf(groupSize));
                if ((dirtyFlags & 6L) != 0L) {
                    if (noPending != 0) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }
                // Stroke color always comes from the style's getStrokeColor, whatever the
                // orientation; a null style gives 0.
                strokeColor = uiStyle != null ? uiStyle.getStrokeColor(getRoot().getContext()) : 0;
            } else {
                // These defaults are never written to views, as the view block below needs bit 2
                // or 4.
                nameText = null;
                groupText = null;
                noPending = 0;
                viewmodelStatus = null;
                swipeEnabled = false;
                chevronVisibility = 0;
                strokeColor = 0;
                iconTint = 0;
                viewmodelNotProcessedCount = 0;
                viewmodelState = null;
                statusIcon = 0;
                countText = null;
                viewmodelDescription = null;
                iconRes = 0;
                minScale = 0.0F;
            }
            LiveData<Boolean> viewmodelAdapter;
            if (viewmodel != null) {
                viewmodelAdapter = viewmodel.swipeState;
            } else {
                viewmodelAdapter = null;
            }
            // Moves the LiveData observation to the current view model on every pass, so changes
            // reach onFieldChange as local field 0.
            updateLiveDataRegistration(0, viewmodelAdapter);
            swipeState = viewmodelAdapter != null ? viewmodelAdapter.getValue() : null;
        } else {
            countText = null;
            nameText = null;
            groupText = null;
            noPending = 0;
            swipeEnabled = false;
            chevronVisibility = 0;
            strokeColor = 0;
            iconTint = 0;
            viewmodelNotProcessedCount = 0;
            viewmodelStatus = null;
            statusIcon = 0;
            viewmodelState = null;
            swipeState = null;
            iconRes = 0;
            minScale = 0.0F;
            viewmodelDescription = null;
        }
        String detailText;
        String shortText;
        // Only the text chosen above is formatted, using titleView's resources. Example:
        // totalCount 8, notProcessedWifiCount 2 and notProcessedCount 0 give the short string with
        // 8 and 2; notProcessedCount 5 gives the detail string with 8, 2 and 5.
        if ((dirtyFlags & 0x18L) != 0L) {
            int notProcessedWifiCount;
            int totalCount;
            if (viewmodelState != null) {
                notProcessedWifiCount = viewmodelState.notProcessedWifiCount;
                totalCount = viewmodelState.totalCount;
            } else {
                notProcessedWifiCount = 0;
                totalCount = 0;
            }
            if ((dirtyFlags & 8L) != 0L) {
                Resources resources = titleView.getResources();
                Object[] formatArgs = new Object[3];
                formatArgs[0] = totalCount;
                formatArgs[1] = notProcessedWifiCount;
                formatArgs[2] = viewmodelNotProcessedCount;
                detailText = resources.getString(2131823019, formatArgs);
            } else {
                detailText = null;
            }
            shortText = (dirtyFlags & 0x10L) != 0L
                    ? titleView.getResources().getString(2131823018, Integer.valueOf(totalCount),
                            Integer.valueOf(notProcessedWifiCount))
                    : null;
        } else {
            shortText = null;
            detailText = null;
        }
        long bindFlags = 6L & dirtyFlags;
        // titleView shows the pending text; it is null when no view update is due.
        String pendingText = bindFlags != 0L ? noPending != 0 ? shortText : detailText : null;
        if (bindFlags != 0L) {
            AppCompatImageView iconView = this.iconView;
            // The state's icon tint is wrapped in a single-color ColorStateList; with no state it
            // is 0.
            Integer tint = iconTint;
            if (tint != null) {
                ImageTints.setImageTintList(iconView, ColorStateList.valueOf(tint));
            }
            // iconRes goes to iconView and statusIcon to statusIconView through the shared
            // adapters.
            ViewAdapters.bindIcon(this.iconView, iconRes);
            ViewAdapters.bindImage(this.statusIconView, statusIcon);
            this.chevronView.setVisibility(chevronVisibility);
            this.statusView.setStrokeColor(strokeColor);
            StatusView statusView = this.statusView;
            // A null status leaves statusView showing its previous status.
            if (viewmodelStatus != null) {
                statusView.setStatus(viewmodelStatus);
            }
            // The view model is the row's long-click listener; a null view model clears it.
            this.rootLayout.setOnLongClickListener(viewmodel);
            this.swipeLayout.setEnabledSwipe(swipeEnabled);
            BindingAdapters.setText(this.subtitleView, groupText);
            BindingAdapters.setText(this.detailView, nameText);
            BindingAdapters.setText(this.countView, countText);
            BindingAdapters.setText(this.titleView, pendingText);
            BindingAdapters.setText(this.descriptionView, viewmodelDescription);
            this.descriptionView.setMinScale(minScale);
        }
        // Swipe state is pushed on bits 1, 2 or 4, so LiveData changes alone still reach the
        // layout.
        if ((7L & dirtyFlags) != 0L) {
            SwipeLayout.SwipeLayoutBindings.setSwipeState(this.swipeLayout, swipeState);
        }
        // Attached only on a full rebind, so it is installed by the constructor's first pass and
        // again after any invalidateAll.
        if ((dirtyFlags & 4L) != 0L) {
            SwipeLayout.SwipeLayoutBindings.setSwipeStateListener(this.swipeLayout, swipeListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including bit 4 right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 drops bits 1 and 2, which bit 4 already covers since it forces a
            // complete re-read.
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
        // Any field id other than 0 is ignored and reports no change.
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
            // Bit 2 triggers a full state re-read on the next pass; 55 is the variable id that
            // setVariable also routes here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false and leaves the binding alone for any other id; a value that is not a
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
