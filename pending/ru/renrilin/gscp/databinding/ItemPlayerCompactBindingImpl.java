/*
 * Binds a compact player row (buttons, cover, title, artist, repeat and shuffle icons,
 * auto-scaling text, swipe layout) to a PlayerViewModel through a bitmask of dirty flags.
 * setViewmodel and the observer callbacks in onFieldChange only set bits and request a rebind.
 * executeBindings later takes and clears the mask under the object lock, derives values only for
 * the dirty groups and writes them to the views. It also re-registers the trackState and swiped
 * LiveData and the current TrackState object whenever their group is dirty, so their changes come
 * back through onFieldChange. Swipe state travels both ways: from swiped into the layout, and from
 * layout swipes back through swipeCallback.
 */
package ru.renrilin.gscp.databinding;

import accessibility.ViewAccessibility;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import images.ViewAdapters;

import observables.BindableDelegates;
import observables.BindingSource;

import player.PlayerViewModel;

import properties.PropertyDescriptor;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.SwipeLayout;

import textbinding.BindingAdapters;

public class ItemPlayerCompactBindingImpl extends ItemPlayerCompactBinding  {

    /**
     * Maps R.id.layoutBtns to slot 11 of the 12-entry array that mapBindings fills; it is the only
     * slot looked up by id here, and the constructor passes bindings[11] to the base class as the
     * LinearLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutBtns, 11);
    }
    // Inverse binding: pushes the swipe state of the layout back into the view model
    public InverseBindingListener swipeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // A null view model or a null swiped LiveData drops the change silently.
            // LiveData.setValue, unlike postValue, must run on the main thread. The value written
            // here reaches the slot 1 observer, which sets bit 0x2 so the next pass calls
            // setSwiped with it.
            boolean isSwiped = SwipeLayout.SwipeLayoutBindings.getSwiped(ItemPlayerCompactBindingImpl.this.swipeLayout);
            PlayerViewModel viewmodel = ItemPlayerCompactBindingImpl.this.mViewmodel;
            if (viewmodel != null) {
                MutableLiveData<Boolean> viewmodelSwiped = viewmodel.swiped;
                if (viewmodelSwiped != null) {
                    viewmodelSwiped.setValue(isSwiped);
                }
            }
        }
    };
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x100.
     * Bits 0x1 to 0x80 come from onFieldChange and 0x8 from setViewmodel. Higher bits only ever
     * appear on the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 12-slot array with the bound views plus the
     * one id-mapped view. The private constructor then casts each slot to the type the base class
     * expects.
     */
    public ItemPlayerCompactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ItemPlayerCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observer slots: 0 for the trackState LiveData, 1 for the swiped
        // LiveData and 2 for the TrackState object, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (ru.renrilin.gscp.components.views.SwipeLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (ru.renrilin.shared.views.AutoScaleTextView) bindings[8]
            );
        // The views were located through their tags in mapBindings, and those tags are cleared
        // once the references are held.
        this.previousButton.setTag(null);
        this.playPauseButton.setTag(null);
        this.nextButton.setTag(null);
        this.shuffleIcon.setTag(null);
        this.coverImage.setTag(null);
        this.repeatIcon.setTag(null);
        this.containerLayout.setTag(null);
        this.swipeLayout.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.durationText.setTag(null);
        // Stores the binding on the root under R.id.dataBinding, which is how data binding's
        // lookup helpers find an existing binding for a view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first full bind, so the accessibility descriptions and the swipe listener
        // are installed on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every group mask tested in executeBindings (0x1ff, 0x1fd,
                // 0x108, 0x11d, 0x16d, 0x18d, 0x10a), so this single bit forces every view update.
                // Assigning instead of OR-ing loses nothing for the same reason.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 55 is the only variable id this binding accepts, and the same id goes to
        // notifyPropertyChanged in setViewmodel. Any other id returns false, so the caller learns
        // the variable is not part of this layout.
        if (55 == variableId) {
            setViewmodel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable PlayerViewModel Viewmodel) {
        // The field is written outside the lock, and only the dirty bit is guarded. Bit 0x8
        // appears in every group mask, so a new view model (or null) re-derives every
        // view-model-driven value. requestRebind schedules that pass instead of binding right
        // away.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings. Returning true tells the base class a rebind is needed, and false
        // ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelTrackStateSource(
                        (BindingSource) object, fieldId);
            case 1 :
                return onChangeViewmodelIsSwiped(
                        (androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewmodelCurrentTrackState(
                        (PlayerViewModel.TrackState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelTrackStateSource(BindingSource ViewmodelTrackStateSource, int fieldId) {
        // Changes to the registered LiveData arrive with fieldId 0. Bit 0x1 is part of every
        // track-state mask (0x1fd, 0x11d, 0x16d, 0x18d).
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsSwiped(androidx.lifecycle.MutableLiveData ViewmodelIsSwiped, int fieldId) {
        // Bit 0x2 appears only in 0x10a among the group masks. A swiped change therefore re-reads
        // that LiveData and calls setSwiped without touching any other view.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // field ids are the generated BR constants of the track state properties
    private boolean onChangeViewmodelCurrentTrackState(PlayerViewModel.TrackState ViewmodelCurrentTrackState, int fieldId) {
        // fieldId 0 means the whole TrackState changed; it sets 0x4, which is in every track-state
        // mask. Beyond the outer gates 0x1ff and 0x1fd, each specific id sets a bit read by one
        // view group. 7 sets 0x10, found only in the cover URL mask 0x11d. 54 and 52 set 0x20 and
        // 0x40, found in the repeat icon mask 0x16d. 31 sets 0x80, found in the duration text mask
        // 0x18d.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Other ids return false, so changes to properties this layout does not read cause no
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so bits set by callbacks during this
            // pass carry over to the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerViewModel viewmodel = mViewmodel;
        String placeholderArtist = null;
        float durationTextMinScale = 0.0F;
        int coverStrokeColor;
        boolean repeatEnabled;
        CharSequence displayText;
        int previousButtonVisibility;
        int coverResId;
        String coverUrl;
        PlayerViewModel.TrackState trackState;
        boolean selected;
        int playPauseButtonVisibility;
        int shuffleIconVisibility;
        boolean swipeEnabled;
        int nextButtonVisibility;
        boolean viewmodelNotNull;
        Boolean swiped;
        // 0x1ff covers bits 0x1 to 0x100. When none of them is set, every local keeps its default
        // and none of the guarded view updates below runs.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // 0x108 means the view model variable changed or a full refresh is pending. Only then
            // are its plain fields read, since those fields are never registered for change
            // events.
            long viewmodelDirty = dirtyFlags & 0x108L;
            if (viewmodelDirty != 0L) {
                boolean showNextButton;
                boolean reducedTextScale;
                boolean showPlayPauseButton;
                boolean showPreviousButton;
                boolean showShuffleIcon;
                if (viewmodel != null) {
                    showNextButton = viewmodel.showNextButton;
                    reducedTextScale = viewmodel.reducedTextScale;
                    showPlayPauseButton = viewmodel.showPlayPauseButton;
                    selected = viewmodel.selected;
                    showPreviousButton = viewmodel.showPreviousButton;
                    coverResId = viewmodel.coverResId;
                    swipeEnabled = viewmodel.swipeEnabled;
                    showShuffleIcon = viewmodel.showShuffleIcon;
                } else {
                    // With no view model, every button and the shuffle icon get View.GONE below
                    // and swiping is disabled.
                    swipeEnabled = false;
                    showShuffleIcon = false;
                    showPlayPauseButton = false;
                    selected = false;
                    showNextButton = false;
                    reducedTextScale = false;
                    showPreviousButton = false;
                    coverResId = 0;
                }
                if (viewmodelDirty != 0L) {
                    // The high bits ORed in from here on exist only in the local dirtyFlags. They
                    // record which side of each condition was taken, so later steps fetch only
                    // what that branch needs. For example, a non-null view model adds 0x10000000,
                    // 0x1000000000 and 0x100000000000, which later enable the title check, the
                    // selected check and the title fallback.
                    dirtyFlags |= showNextButton ? 281474976710656L : 140737488355328L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= reducedTextScale ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= showPlayPauseButton ? 262144L : 131072L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= selected ? 67108864L : 33554432L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= showPreviousButton ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= showShuffleIcon ? 1024L : 512L;
                }
                viewmodelNotNull = viewmodel != null;
                if ((dirtyFlags & 0x108L) != 0L) {
                    if (viewmodelNotNull) {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x10000000L | 0x1000000000L | 0x100000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x8000000L | 0x800000000L | 0x80000000000L;
                    }
                }
                nextButtonVisibility = showNextButton ? View.VISIBLE : View.GONE;
                // Example: reducedTextScale true gives a min scale of 0.7 and false gives 1.0. The
                // value reaches durationText.setMinScale only under the 0x108 guard.
                durationTextMinScale = reducedTextScale ? 0.7F : 1.0F;
                playPauseButtonVisibility = showPlayPauseButton ? View.VISIBLE : View.GONE;
                // The cover stroke marks selection: bluegrey when selected, white otherwise, with
                // both colors resolved through the cover view's resources.
                if (selected) {
                    coverStrokeColor = ViewDataBinding.getColorFromResource(coverImage, R.color.material_bluegrey500);
                } else {
                    coverStrokeColor = ViewDataBinding.getColorFromResource(coverImage, android.R.color.white);
                }
                previousButtonVisibility = showPreviousButton ? View.VISIBLE : View.GONE;
                shuffleIconVisibility = showShuffleIcon ? View.VISIBLE : View.GONE;
            } else {
                // These zeros are never applied, because every view write that would use them is
                // guarded by 0x108, which is clear on this path.
                coverStrokeColor = 0;
                previousButtonVisibility = 0;
                viewmodelNotNull = false;
                nextButtonVisibility = 0;
                swipeEnabled = false;
                shuffleIconVisibility = 0;
                playPauseButtonVisibility = 0;
                selected = false;
                coverResId = 0;
            }
            // 0x1fd is every low bit except 0x2, so a swipe-only change skips the track state
            // work.
            if ((0x1fdL & dirtyFlags) != 0L) {
                LiveData trackStateData;
                if (viewmodel != null) {
                    trackStateData = viewmodel.trackState;
                } else {
                    trackStateData = null;
                }
                // Registering before reading keeps slot 0 on whichever LiveData the current view
                // model holds.
                updateLiveDataRegistration(0, trackStateData);
                if (trackStateData != null) {
                    // getValue is null until the LiveData holds a value. In that case trackState
                    // stays null and every track-derived value keeps its default.
                    trackState = (PlayerViewModel.TrackState) trackStateData.getValue();
                } else {
                    trackState = null;
                }
                // Slot 2 moves to the TrackState now held, so property changes of the new object
                // reach onChangeViewmodelCurrentTrackState.
                updateRegistration(2, trackState);
                // The cover URL is read only when its mask 0x11d is dirty. Index 1 of
                // delegatedProperties is the descriptor passed to this delegate's getValue.
                coverUrl = (dirtyFlags & 0x11dL) != 0L && trackState != null
                        ? (String) trackState.coverUrl.getValue(PlayerViewModel.TrackState.delegatedProperties[1]) : null;
                long trackFlagsDirty = dirtyFlags & 0x16dL;
                if (trackFlagsDirty != 0L) {
                    if (trackState != null) {
                        repeatEnabled = (Boolean) trackState.repeatEnabled.getValue(PlayerViewModel.TrackState.delegatedProperties[2]);
                    } else {
                        repeatEnabled = false;
                    }
                    // Recording repeatEnabled as 0x400000000000 or 0x200000000000 lets the
                    // repeat-one property be read only when repeat is off.
                    if (trackFlagsDirty != 0L) {
                        if (repeatEnabled) {
                            dirtyFlags |= 0x400000000000L;
                        } else {
                            dirtyFlags |= 0x200000000000L;
                        }
                    }
                } else {
                    repeatEnabled = false;
                }
                // durationText shows the TrackState's displayText, read through descriptor index
                // 0. With no TrackState it is set to null.
                if ((dirtyFlags & 0x18dL) != 0L && trackState != null) {
                    BindableDelegates.ObservableProperty displayTextProperty = trackState.displayText;
                    PropertyDescriptor<Object>[] properties = PlayerViewModel.TrackState.delegatedProperties;
                    displayText = (CharSequence) displayTextProperty.getValue(properties[0]);
                } else {
                    displayText = null;
                }
            } else {
                displayText = null;
                trackState = null;
                coverUrl = null;
                repeatEnabled = false;
            }
            // 0x10a means the swiped LiveData changed, the view model changed, or a full refresh
            // is pending.
            if ((dirtyFlags & 0x10aL) != 0L) {
                LiveData swipedData;
                if (viewmodel != null) {
                    swipedData = viewmodel.swiped;
                } else {
                    swipedData = null;
                }
                updateLiveDataRegistration(1, swipedData);
                if (swipedData != null) {
                    // A null LiveData value is passed on to setSwiped as null.
                    swiped = (Boolean) swipedData.getValue();
                } else {
                    swiped = null;
                }
            } else {
                swiped = null;
            }
        } else {
            swiped = null;
            trackState = null;
            coverUrl = null;
            displayText = null;
            durationTextMinScale = 0.0F;
            previousButtonVisibility = 0;
            viewmodelNotNull = false;
            nextButtonVisibility = 0;
            swipeEnabled = false;
            shuffleIconVisibility = 0;
            playPauseButtonVisibility = 0;
            selected = false;
            repeatEnabled = false;
            coverResId = 0;
            coverStrokeColor = 0;
        }
        // selectedWithViewmodel is true only when a view model exists and its selected field is
        // set. It is recorded as 0x4000 when true and 0x2000 when false, and 0x4000 later lets the
        // artist line show subtitle text.
        long viewmodelDirty = dirtyFlags & 0x108L;
        boolean selectedWithViewmodel;
        if (viewmodelDirty != 0L) {
            if (viewmodelNotNull) {
                selectedWithViewmodel = selected;
            } else {
                selectedWithViewmodel = false;
            }
            if (viewmodelDirty != 0L) {
                if (selectedWithViewmodel) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            selectedWithViewmodel = false;
        }
        // 0x1000000000 was set above only for a non-null view model, so notSelected is derived
        // only then. It is stored as 0x10000000000 (not selected) or 0x8000000000 (selected), and
        // the latter later enables reading defaultSubtitle.
        long notSelectedDirty = dirtyFlags & 0x1000000000L;
        boolean showArtistText = true;
        boolean notSelected;
        if (notSelectedDirty != 0L) {
            notSelected = !selected;
            if (notSelectedDirty != 0L) {
                if (notSelected) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
        } else {
            notSelected = false;
        }
        boolean repeatOneEnabled;
        // Repeat-one is fetched only when repeat is off (0x200000000000), because its value does
        // not matter when repeat is on.
        if ((dirtyFlags & 0x200000000000L) != 0L && trackState != null) {
            repeatOneEnabled = (Boolean) trackState.repeatOneEnabled.getValue(PlayerViewModel.TrackState.delegatedProperties[3]);
        } else {
            repeatOneEnabled = false;
        }
        boolean hasTitle;
        String titleTextValue;
        // Title text comes from title, falling back to defaultTitle. 0x100000000000 drives the
        // text and 0x10000000 the visibility, and each records whether title is null, so
        // defaultTitle is read only then.
        if ((dirtyFlags & 0x100010000000L) != 0L) {
            if (viewmodel != null) {
                titleTextValue = viewmodel.title;
            } else {
                titleTextValue = null;
            }
            hasTitle = titleTextValue != null;
            if ((dirtyFlags & 0x100000000000L) != 0L) {
                dirtyFlags |= hasTitle ? 4294967296L : 2147483648L;
            }
            if ((dirtyFlags & 0x10000000L) != 0L) {
                if (hasTitle) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
        } else {
            titleTextValue = null;
            hasTitle = false;
        }
        long trackFlagsDirty = dirtyFlags & 0x16dL;
        int repeatIconVisibility;
        // The icon shows for either repeat mode. For example, repeatEnabled false with
        // repeatOneEnabled true gives VISIBLE, and both false gives GONE.
        if (trackFlagsDirty != 0L) {
            if (repeatEnabled) {
                repeatOneEnabled = true;
            }
            if (trackFlagsDirty != 0L) {
                dirtyFlags |= repeatOneEnabled ? 1073741824L : 536870912L;
            }
            repeatIconVisibility = repeatOneEnabled ? View.VISIBLE : View.GONE;
        } else {
            repeatIconVisibility = 0;
        }
        boolean showTitleText;
        boolean hasSubtitle;
        boolean hasDefaultSubtitle;
        String defaultTitle;
        String defaultSubtitle;
        String artistTextValue;
        // 0x28080004000 combines the branch bits that need subtitle or default texts: 0x4000
        // (selected with a view model), 0x80000000 and 0x20000000000 (no title), and 0x8000000000
        // (selected).
        if ((dirtyFlags & 0x28080004000L) != 0L) {
            long subtitleDirty = dirtyFlags & 0x4000L;
            if (subtitleDirty != 0L) {
                if (viewmodel != null) {
                    artistTextValue = viewmodel.subtitle;
                } else {
                    artistTextValue = null;
                }
                hasSubtitle = artistTextValue != null;
                if (subtitleDirty != 0L) {
                    if (hasSubtitle) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            } else {
                artistTextValue = null;
                hasSubtitle = false;
            }
            if ((dirtyFlags & 0x20080000000L) != 0L) {
                if (viewmodel != null) {
                    defaultTitle = viewmodel.defaultTitle;
                } else {
                    defaultTitle = null;
                }
                // Without a title, the title line is still shown when defaultTitle is non-null.
                showTitleText = (dirtyFlags & 0x20000000000L) != 0L && defaultTitle != null;
            } else {
                defaultTitle = null;
                showTitleText = false;
            }
            if ((dirtyFlags & 0x8000000000L) != 0L) {
                if (viewmodel != null) {
                    defaultSubtitle = viewmodel.defaultSubtitle;
                } else {
                    defaultSubtitle = null;
                }
                hasDefaultSubtitle = defaultSubtitle != null;
            } else {
                hasDefaultSubtitle = false;
                defaultSubtitle = null;
            }
        } else {
            defaultSubtitle = null;
            defaultTitle = null;
            artistTextValue = null;
            hasDefaultSubtitle = false;
            hasSubtitle = false;
            showTitleText = false;
        }
        // Example: title null and defaultTitle non-null gives the default text, VISIBLE. Both null
        // gives null text and INVISIBLE, which keeps the line's space in the layout.
        if ((dirtyFlags & 0x100000000000L) != 0L) {
            if (!hasTitle) {
                titleTextValue = defaultTitle;
            }
        } else {
            titleTextValue = null;
        }
        // For an unselected item the artist line is always shown, because hasDefaultSubtitle is
        // forced true. For a selected one it depends on defaultSubtitle, and 0x800 marks the case
        // where subtitle must decide.
        long artistFallbackDirty = dirtyFlags & 0x1000000000L;
        if (artistFallbackDirty != 0L) {
            if (notSelected) {
                hasDefaultSubtitle = true;
            }
            if (artistFallbackDirty != 0L) {
                if (hasDefaultSubtitle) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            hasDefaultSubtitle = false;
        }
        if ((dirtyFlags & 0x10000000L) != 0L) {
            if (hasTitle) {
                showTitleText = true;
            }
        } else {
            showTitleText = false;
        }
        long titleDirty = dirtyFlags & 0x108L;
        int titleTextVisibility;
        if (titleDirty != 0L) {
            if (!viewmodelNotNull) {
                showTitleText = false;
            }
            if (!viewmodelNotNull) {
                titleTextValue = null;
            }
            if (titleDirty != 0L) {
                dirtyFlags |= showTitleText ? 1048576L : 524288L;
            }
            titleTextVisibility = showTitleText ? View.VISIBLE : View.INVISIBLE;
        } else {
            titleTextValue = null;
            titleTextVisibility = 0;
        }
        // Reached only for a selected item with no defaultSubtitle; here the line shows exactly
        // when subtitle is non-null.
        if ((dirtyFlags & 0x800L) != 0L) {
            if (viewmodel != null) {
                artistTextValue = viewmodel.subtitle;
            }
            hasSubtitle = artistTextValue != null;
            if ((dirtyFlags & 0x4000L) != 0L) {
                if (hasSubtitle) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
        }
        // The result is showArtistText = not selected, or defaultSubtitle non-null, or subtitle
        // non-null. With no view model the line becomes INVISIBLE.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if (!hasDefaultSubtitle) {
                showArtistText = hasSubtitle;
            }
        } else {
            showArtistText = false;
        }
        long artistDirty = dirtyFlags & 0x108L;
        int artistTextVisibility;
        if (artistDirty != 0L) {
            if (!viewmodelNotNull) {
                showArtistText = false;
            }
            if (artistDirty != 0L) {
                dirtyFlags |= showArtistText ? 4194304L : 2097152L;
            }
            artistTextVisibility = !showArtistText ? View.INVISIBLE : View.VISIBLE;
        } else {
            artistTextVisibility = 0;
        }
        // When subtitle is null (0x2000000000), the fallback is defaultSubtitle. Example: a
        // selected item with null subtitle and non-null defaultSubtitle shows the default text.
        String subtitleFallback = (dirtyFlags & 0x2000000000L) != 0L && viewmodel != null ? viewmodel.defaultSubtitle : defaultSubtitle;
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (!hasSubtitle) {
                artistTextValue = subtitleFallback;
            }
        } else {
            artistTextValue = null;
        }
        long viewmodelBindDirty = dirtyFlags & 0x108L;
        if (viewmodelBindDirty != 0L) {
            // without a selected view model the artist line shows a fixed resource text
            if (!selectedWithViewmodel) {
                placeholderArtist = artistText.getResources().getString(2131822945);
                artistTextValue = placeholderArtist;
            }
        } else {
            artistTextValue = placeholderArtist;
        }
        // Every view-model-driven write shares the 0x108 guard, so they are applied together and
        // the defaults from other paths never reach a view.
        if (viewmodelBindDirty != 0L) {
            this.previousButton.setVisibility(previousButtonVisibility);
            this.playPauseButton.setVisibility(playPauseButtonVisibility);
            this.nextButton.setVisibility(nextButtonVisibility);
            this.shuffleIcon.setVisibility(shuffleIconVisibility);
            // The cover gets a resource here and a URL under 0x11d. On a full refresh both run in
            // the same pass, resource first, then URL.
            ViewAdapters.bindImageResource(this.coverImage, coverResId);
            this.coverImage.setStrokeColor(ColorStateList.valueOf(coverStrokeColor));
            // The view model itself is the long-click listener, so PlayerViewModel must implement
            // View.OnLongClickListener.
            this.containerLayout.setOnLongClickListener(viewmodel);
            this.swipeLayout.setEnabledSwipe(swipeEnabled);
            BindingAdapters.setText(this.titleText, titleTextValue);
            this.titleText.setVisibility(titleTextVisibility);
            BindingAdapters.setText(this.artistText, artistTextValue);
            this.artistText.setVisibility(artistTextVisibility);
            this.durationText.setMinScale(durationTextMinScale);
        }
        // Runs only on a full refresh. The accessibility descriptions and the swipe listener do
        // not depend on the view model, so they are installed once per invalidateAll.
        if ((0x100L & dirtyFlags) != 0L) {
            ViewAccessibility.setDescription(this.previousButton, this.previousButton.getResources().getString(2131820583));
            ViewAccessibility.setDescription(this.playPauseButton, this.playPauseButton.getResources().getString(2131820585));
            ViewAccessibility.setDescription(this.nextButton, this.nextButton.getResources().getString(2131820586));
            SwipeLayout.SwipeLayoutBindings.setSwipedListener(this.swipeLayout, swipeCallback);
        }
        if ((dirtyFlags & 0x11dL) != 0L) {
            ViewAdapters.bindImageUrl(this.coverImage, coverUrl);
        }
        if ((0x16dL & dirtyFlags) != 0L) {
            this.repeatIcon.setVisibility(repeatIconVisibility);
        }
        if ((dirtyFlags & 0x10aL) != 0L) {
            SwipeLayout.SwipeLayoutBindings.setSwiped(this.swipeLayout, swiped);
        }
        if ((dirtyFlags & 0x18dL) != 0L) {
            BindingAdapters.setText(this.durationText, displayText);
        }
    }
}
