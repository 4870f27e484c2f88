/*
 * Binds a PlayerViewModel to a player card made of media buttons, a cover image, a swipe layout
 * and several text views. Setters and change callbacks OR bits into mDirtyFlags under the object
 * lock. executeBindings then takes a snapshot of that mask, clears it, recomputes only the values
 * whose input bits are set and writes them to the views. Three observable slots are tracked: the
 * view model's stateData LiveData in slot 0, its swipeState LiveData in slot 1, and the State
 * object held by stateData in slot 2. Swipes made in the layout flow back through swipeCallback
 * into swipeState, so swipe state is bound both ways.
 */
package ru.renrilin.gscp.databinding;

import accessibility.ViewAccessibility;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;

import images.ViewAdapters;

import player.PlayerViewModel;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;

import sources.BindingSource;

import textviews.BindingAdapters;

public class ItemPlayerFullBindingImpl extends ItemPlayerFullBinding {

    /**
     * Places the layoutBtns view, which has no binding expression, at index 14 of the bindings
     * array so the constructor can pass it to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutBtns, 14);
    }

    // Writes the swipe state of the layout back into the view model.
    public InverseBindingListener swipeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the layout's current swiped flag; the update is dropped when no view model or
            // no swipeState LiveData is bound.
            boolean swiped = SwipeLayout.SwipeLayoutBindings.getSwiped(ItemPlayerFullBindingImpl.this.swipeLayout);
            PlayerViewModel viewmodel = ItemPlayerFullBindingImpl.this.viewmodel;
            if (viewmodel != null) {
                MutableLiveData<Boolean> swipeState = viewmodel.swipeState;
                if (swipeState != null) {
                    swipeState.setValue(swiped);
                }
            }
        }
    };

    // Each bit marks a bound value that has to be re-evaluated on the next executeBindings().
    public long mDirtyFlags = -1L;

    public ItemPlayerFullBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout holds 15 tagged views, indexed 0 to 14 in the array mapBindings returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ItemPlayerFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the number of observable slots, matching the ids 0, 1 and 2 handled in
        // onFieldChange; the casts fix which array index each named view comes from.
        super(bindingComponent, root, 3
            , (ImageButton) bindings[2], (ImageButton) bindings[3], (ImageButton) bindings[4]
            , (AppCompatImageView) bindings[8], (ShapeableImageView) bindings[6]
            , (AppCompatImageView) bindings[7], (LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[5], (SwipeLayout) bindings[1]
            , (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]
            , (TextView) bindings[13], (AutoScaleTextView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate each bound view, so they do not stay on
        // the views.
        this.nextButton.setTag(null);
        this.playButton.setTag(null);
        this.prevButton.setTag(null);
        this.shuffleIcon.setTag(null);
        this.coverImage.setTag(null);
        this.favoriteIcon.setTag(null);
        this.controlsLayout.setTag(null);
        this.swipeLayout.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.artistView.setTag(null);
        this.albumView.setTag(null);
        this.titleText.setTag(null);
        // Tags the root with this binding so it can be looked up again from the view.
        root.setTag(R.id.dataBinding, this);
        // Marks everything for the first pass, including the setup that runs only on 0x100: the
        // accessibility descriptions and the swipe listener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The mask is swapped out under the lock, so a change that arrives during this pass sets a
        // fresh bit for the next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerViewModel viewmodel = this.viewmodel;
        String fallbackText = null;
        float minScale = 0.0F;
        int gone = 8;
        int strokeColor;
        boolean liked;
        CharSequence stateTitle;
        int nextVisibility;
        boolean highlighted;
        int playVisibility;
        PlayerViewModel.State state;
        int shuffleVisibility;
        boolean swipeEnabled;
        int coverRes;
        int prevVisibility;
        int hasViewmodel;
        Boolean swiped;
        String coverUrl;
        // The low nine bits are the inputs: 0x1 stateData, 0x2 swipeState, 0x4 the State object,
        // 0x8 setViewmodel, 0x10 to 0x80 single State properties, and 0x100 invalidateAll. Higher
        // bits are added during this pass to record which side of a condition was taken.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // The view model's plain fields are not observed, so they are re-read only when a new
            // view model is set (0x8) or on invalidateAll (0x100).
            long viewmodelDirty = dirtyFlags & 0x108L;
            if (viewmodelDirty != 0L) {
                boolean prevShown;
                boolean dimmed;
                boolean playShown;
                boolean nextShown;
                boolean shuffleShown;
                if (viewmodel != null) {
                    prevShown = viewmodel.prevShown;
                    dimmed = viewmodel.dimmed;
                    playShown = viewmodel.playShown;
                    highlighted = viewmodel.highlighted;
                    nextShown = viewmodel.nextShown;
                    coverRes = viewmodel.coverRes;
                    swipeEnabled = viewmodel.swipeEnabled;
                    shuffleShown = viewmodel.shuffleShown;
                } else {
                    coverRes = 0;
                    swipeEnabled = false;
                    nextShown = false;
                    shuffleShown = false;
                    prevShown = false;
                    dimmed = false;
                    playShown = false;
                    highlighted = false;
                }
                if (viewmodelDirty != 0L) {
                    dirtyFlags |= prevShown ? 17592186044416L : 8796093022208L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= dimmed ? 67108864L : 33554432L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= playShown ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= highlighted ? 268435456L : 134217728L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= nextShown ? 68719476736L : 34359738368L;
                }
                if ((dirtyFlags & 0x108L) != 0L) {
                    dirtyFlags |= shuffleShown ? 16384L : 8192L;
                }
                if (viewmodel != null) {
                    hasViewmodel = 1;
                } else {
                    hasViewmodel = 0;
                }
                // With a view model present, this sets 0x400, 0x1000, 0x10000, 0x40000, 0x100000,
                // 0x400000, 0x100000000 and 0x40000000000. The time, title and album reads and the
                // highlight check for the artist depend on these bits. Without a view model, the
                // complementary bits are set and those reads leave their values null.
                if ((dirtyFlags & 0x108L) != 0L) {
                    long branchFlags;
                    long extraFlag;
                    if (hasViewmodel != 0) {
                        branchFlags = dirtyFlags | 0x400L | 0x1000L | 0x10000L | 0x40000L | 0x100000L | 0x400000L | 0x100000000L;
                        extraFlag = 4398046511104L;
                    } else {
                        branchFlags = dirtyFlags | 0x200L | 0x800L | 0x8000L | 0x20000L | 0x80000L | 0x200000L | 0x80000000L;
                        extraFlag = 2199023255552L;
                    }
                    dirtyFlags = branchFlags | extraFlag;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so each media control is removed from the
                // layout when its flag is false.
                prevVisibility = prevShown ? 0 : 8;
                // Dimmed gives 0.7 and otherwise 1.0; the value is passed to titleText.setMinScale
                // in the final view updates.
                minScale = dimmed ? 0.7F : 1.0F;
                playVisibility = playShown ? 0 : 8;
                // Highlighted items get a blue-grey cover outline and others a white one; the
                // color is resolved through the cover image's resources.
                if (highlighted) {
                    strokeColor = ViewDataBinding.getColorFromResource(coverImage, R.color.material_bluegrey500);
                } else {
                    strokeColor = ViewDataBinding.getColorFromResource(coverImage, android.R.color.white);
                }
                nextVisibility = nextShown ? 0 : 8;
                shuffleVisibility = shuffleShown ? 0 : 8;
            } else {
                // These are placeholders only: the writes that use them run under the same 0x108
                // mask, so they are never applied when this branch is taken.
                strokeColor = 0;
                nextVisibility = 0;
                hasViewmodel = 0;
                prevVisibility = 0;
                coverRes = 0;
                swipeEnabled = false;
                shuffleVisibility = 0;
                playVisibility = 0;
                highlighted = false;
            }
            // 0x1fd is every input bit except swipeState (0x2), so any other change re-reads
            // stateData and the State it holds.
            if ((0x1fdL & dirtyFlags) != 0L) {
                LiveData stateData;
                if (viewmodel != null) {
                    stateData = viewmodel.stateData;
                } else {
                    stateData = null;
                }
                // Moves slot 0's observer to the current stateData and drops the old LiveData; a
                // new value there marks 0x1 through onFieldChange.
                updateLiveDataRegistration(0, stateData);
                if (stateData != null) {
                    state = (PlayerViewModel.State) stateData.getValue();
                } else {
                    state = null;
                }
                // Slot 2 observes the State object itself, so its property notifications reach
                // onChangeViewmodelStateData.
                updateRegistration(2, state);
                // The cover URL is read only for bits 0x1, 0x4, 0x8, 0x10 or 0x100 (mask 0x11d),
                // and it is null when there is no State.
                coverUrl = (dirtyFlags & 0x11dL) != 0L && state != null
                        ? (String) state.coverUrl.getValue(PlayerViewModel.State.$$PROPERTIES[1]) : null;
                long stateDirty = dirtyFlags & 0x16dL;
                if (stateDirty != 0L) {
                    if (state != null) {
                        liked = (Boolean) state.liked.getValue(PlayerViewModel.State.$$PROPERTIES[2]);
                    } else {
                        liked = false;
                    }
                    if (stateDirty != 0L) {
                        // Setting 0x8000000000 when liked is false is what later allows favorite
                        // to be read.
                        if (liked) {
                            dirtyFlags |= 0x10000000000L;
                        } else {
                            dirtyFlags |= 0x8000000000L;
                        }
                    }
                } else {
                    liked = false;
                }
                // The title text is refreshed only for bits in 0x18d, which adds State property
                // bit 0x80 to the common ones.
                if ((dirtyFlags & 0x18dL) != 0L && state != null) {
                    stateTitle = (CharSequence) state.title.getValue(PlayerViewModel.State.$$PROPERTIES[0]);
                } else {
                    stateTitle = null;
                }
            } else {
                stateTitle = null;
                state = null;
                coverUrl = null;
                liked = false;
            }
            // 0x10a covers a swipeState change, a new view model and invalidateAll.
            if ((dirtyFlags & 0x10aL) != 0L) {
                LiveData swipeState;
                if (viewmodel != null) {
                    swipeState = viewmodel.swipeState;
                } else {
                    swipeState = null;
                }
                // Slot 1 follows the current swipeState LiveData; when there is none, swiped stays
                // null and that null is passed to setSwiped.
                updateLiveDataRegistration(1, swipeState);
                if (swipeState != null) {
                    swiped = (Boolean) swipeState.getValue();
                } else {
                    swiped = null;
                }
            } else {
                swiped = null;
            }
        } else {
            swiped = null;
            state = null;
            coverUrl = null;
            stateTitle = null;
            minScale = 0.0F;
            nextVisibility = 0;
            hasViewmodel = 0;
            prevVisibility = 0;
            coverRes = 0;
            swipeEnabled = false;
            shuffleVisibility = 0;
            liked = false;
            playVisibility = 0;
            highlighted = false;
            strokeColor = 0;
        }
        long viewmodelDirty2 = dirtyFlags & 0x108L;
        boolean highlightedWithViewmodel;
        if (viewmodelDirty2 != 0L) {
            // highlightedWithViewmodel is false without a view model, so the artist then gets the
            // fixed string further down.
            if (hasViewmodel != 0) {
                highlightedWithViewmodel = highlighted;
            } else {
                highlightedWithViewmodel = false;
            }
            if (viewmodelDirty2 != 0L) {
                dirtyFlags |= highlightedWithViewmodel ? 70368744177664L : 35184372088832L;
            }
        } else {
            highlightedWithViewmodel = false;
        }
        long notHighlightedDirty = dirtyFlags & 0x100000000L;
        int artistShown = 1;
        boolean notHighlighted;
        // Bit 0x100000000 is set only when a view model is present and 0x108 is dirty. A
        // highlighted item then sets 0x2000000000, which allows the artist field to be read.
        if (notHighlightedDirty != 0L) {
            notHighlighted = !highlighted;
            if (notHighlightedDirty != 0L) {
                if (notHighlighted) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
        } else {
            notHighlighted = false;
        }
        boolean favorite;
        // favorite is read only when liked was false (bit 0x8000000000); a liked item is forced to
        // favorite further down anyway.
        if ((dirtyFlags & 0x8000000000L) != 0L && state != null) {
            favorite = (Boolean) state.favorite.getValue(PlayerViewModel.State.$$PROPERTIES[3]);
        } else {
            favorite = false;
        }
        int albumPresent;
        int timePresent;
        String title;
        int titlePresent;
        String album;
        String time;
        // The combined mask is the union of the album, time and title masks below, and each of
        // those comes from the view-model-present branch bits.
        if ((dirtyFlags & 0x40000451400L) != 0L) {
            if ((dirtyFlags & 0x50000L) != 0L) {
                if (viewmodel != null) {
                    album = viewmodel.album;
                } else {
                    album = null;
                }
                if ((dirtyFlags & 0x10000L) != 0L && album != null) {
                    albumPresent = 1;
                } else {
                    albumPresent = 0;
                }
            } else {
                album = null;
                albumPresent = 0;
            }
            if ((dirtyFlags & 0x40000000400L) != 0L) {
                if (viewmodel != null) {
                    time = viewmodel.time;
                } else {
                    time = null;
                }
                if ((dirtyFlags & 0x400L) != 0L && time != null) {
                    timePresent = 1;
                } else {
                    timePresent = 0;
                }
            } else {
                time = null;
                timePresent = 0;
            }
            if ((dirtyFlags & 0x401000L) != 0L) {
                if (viewmodel != null) {
                    title = viewmodel.title;
                } else {
                    title = null;
                }
                if ((dirtyFlags & 0x1000L) != 0L && title != null) {
                    titlePresent = 1;
                } else {
                    titlePresent = 0;
                }
            } else {
                title = null;
                titlePresent = 0;
            }
        } else {
            title = null;
            time = null;
            album = null;
            timePresent = 0;
            albumPresent = 0;
            titlePresent = 0;
        }
        long viewmodelDirty3 = dirtyFlags & 0x108L;
        int albumVisibility;
        int titleVisibility;
        int timeVisibility;
        // Without a view model, every present flag and text is cleared. Example: album null gives
        // albumPresent 0 and visibility 4 (View.INVISIBLE), which keeps its space, while a missing
        // title gives 8 (View.GONE).
        if (viewmodelDirty3 != 0L) {
            if (hasViewmodel == 0) {
                timePresent = 0;
            }
            if (hasViewmodel == 0) {
                titlePresent = 0;
            }
            if (hasViewmodel == 0) {
                albumPresent = 0;
            }
            if (hasViewmodel == 0) {
                album = null;
            }
            if (hasViewmodel == 0) {
                title = null;
            }
            if (hasViewmodel == 0) {
                time = null;
            }
            if (viewmodelDirty3 != 0L) {
                dirtyFlags |= timePresent != 0 ? 1125899906842624L : 562949953421312L;
            }
            if ((dirtyFlags & 0x108L) != 0L) {
                dirtyFlags |= titlePresent != 0 ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x108L) != 0L) {
                dirtyFlags |= albumPresent != 0 ? 281474976710656L : 140737488355328L;
            }
            albumVisibility = albumPresent != 0 ? 0 : 4;
            titleVisibility = titlePresent != 0 ? 0 : 8;
            timeVisibility = timePresent != 0 ? 0 : 4;
        } else {
            title = null;
            time = null;
            album = null;
            timeVisibility = 0;
            titleVisibility = 0;
            albumVisibility = 0;
        }
        long stateDirty2 = dirtyFlags & 0x16dL;
        int favoriteVisibility;
        if (stateDirty2 != 0L) {
            // Example: liked true shows the favorite icon whatever favorite holds, while liked
            // false and favorite false give 8, which hides it.
            if (liked) {
                favorite = true;
            }
            if (stateDirty2 != 0L) {
                dirtyFlags |= favorite ? 1073741824L : 536870912L;
            }
            if (!favorite) {
                favoriteVisibility = 8;
            } else {
                favoriteVisibility = 0;
            }
        } else {
            favoriteVisibility = 0;
        }
        int artistPresent;
        String artist;
        if ((dirtyFlags & 0x402000000000L) != 0L) {
            if (viewmodel != null) {
                artist = viewmodel.artist;
            } else {
                artist = null;
            }
            if ((dirtyFlags & 0x2000000000L) != 0L && artist != null) {
                artistPresent = 1;
            } else {
                artistPresent = 0;
            }
        } else {
            artist = null;
            artistPresent = 0;
        }
        // artistShown starts at 1. With a view model, a non-highlighted item keeps 1, and a
        // highlighted one shows the artist only if the field is non-null. Without the 0x100000000
        // bit, artistShown is 0.
        if ((dirtyFlags & 0x100000000L) != 0L) {
            if (!notHighlighted) {
                artistShown = artistPresent;
            }
        } else {
            artistShown = 0;
        }
        long viewmodelDirty4 = dirtyFlags & 0x108L;
        // Unless the item is highlighted with a view model, the artist text is replaced by a
        // string resource. Example: highlighted false shows that string; highlighted true with
        // artist "X" shows "X"; highlighted true with artist null hides the view (8).
        if (viewmodelDirty4 != 0L) {
            if (!highlightedWithViewmodel) {
                fallbackText = artistView.getResources().getString(2131822945);
                artist = fallbackText;
            }
        } else {
            artist = fallbackText;
        }
        int artistVisibility;
        if (viewmodelDirty4 != 0L) {
            // A missing view model hides the artist view regardless of the branches above.
            if (hasViewmodel == 0) {
                artistShown = 0;
            }
            if (viewmodelDirty4 != 0L) {
                dirtyFlags |= artistShown != 0 ? 4503599627370496L : 2251799813685248L;
            }
            artistVisibility = artistShown != 0 ? 0 : gone;
        } else {
            artistVisibility = 0;
        }
        // All values taken from plain view-model fields are written together. The view model
        // itself becomes the long-click listener of the controls, and a null view model clears
        // that listener.
        if ((dirtyFlags & 0x108L) != 0L) {
            this.nextButton.setVisibility(nextVisibility);
            this.playButton.setVisibility(playVisibility);
            this.prevButton.setVisibility(prevVisibility);
            this.shuffleIcon.setVisibility(shuffleVisibility);
            this.coverImage.setStrokeColor(ColorStateList.valueOf(strokeColor));
            ViewAdapters.setImageRes(this.coverImage, coverRes);
            this.controlsLayout.setOnLongClickListener(viewmodel);
            this.swipeLayout.setEnabledSwipe(swipeEnabled);
            BindingAdapters.setText(this.titleView, title);
            this.titleView.setVisibility(titleVisibility);
            BindingAdapters.setText(this.timeView, time);
            this.timeView.setVisibility(timeVisibility);
            BindingAdapters.setText(this.artistView, artist);
            this.artistView.setVisibility(artistVisibility);
            BindingAdapters.setText(this.albumView, album);
            this.albumView.setVisibility(albumVisibility);
            this.titleText.setMinScale(minScale);
        }
        // Runs only on invalidateAll. It sets the three button descriptions from string resources
        // and installs swipeCallback, which completes the two-way swipe binding.
        if ((0x100L & dirtyFlags) != 0L) {
            ImageButton nextButton = this.nextButton;
            ViewAccessibility.setDescription(nextButton, nextButton.getResources().getString(2131820583));
            ImageButton playButton = this.playButton;
            ViewAccessibility.setDescription(playButton, playButton.getResources().getString(2131820585));
            ImageButton prevButton = this.prevButton;
            ViewAccessibility.setDescription(prevButton, prevButton.getResources().getString(2131820586));
            SwipeLayout.SwipeLayoutBindings.setSwipedListener(this.swipeLayout, swipeCallback);
        }
        // Each remaining write uses the same mask as the value it needs, so a single State
        // property change touches only its own view.
        if ((0x11dL & dirtyFlags) != 0L) {
            ViewAdapters.loadImageUrl(this.coverImage, coverUrl);
        }
        if ((0x16dL & dirtyFlags) != 0L) {
            this.favoriteIcon.setVisibility(favoriteVisibility);
        }
        if ((0x10aL & dirtyFlags) != 0L) {
            SwipeLayout.SwipeLayoutBindings.setSwiped(this.swipeLayout, swiped);
        }
        if ((dirtyFlags & 0x18dL) != 0L) {
            BindingAdapters.setText(this.titleText, stateTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning a change has not yet been bound.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing; 0x100 alone is enough because the mask of every write
            // block in executeBindings includes it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot; returning true tells the base class that the binding is dirty and
        // needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBinding((BindingSource) object, fieldId);
            case 1 :
                return onChangeViewmodelSwipeState((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelStateData((PlayerViewModel.State) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBinding(BindingSource Binding, int fieldId) {
        // Only fieldId 0 marks 0x1; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelSwipeState(MutableLiveData<Boolean> ViewmodelSwipeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps State notifications to bits: 0 marks the whole object (0x4), 7 only the cover URL
     * (0x10), 54 and 52 the favorite icon (0x20, 0x40), and 31 the title text (0x80).
     */
    private boolean onChangeViewmodelStateData(PlayerViewModel.State ViewmodelStateData, int fieldId) {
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
        return false;
    }

    @Override
    public void setViewmodel(PlayerViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewmodel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
