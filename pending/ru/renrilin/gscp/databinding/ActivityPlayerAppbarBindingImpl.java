/*
 * Binds a PlayerViewModel to the app bar: avatar, title and four text lines whose text and
 * visibility depend on which numeric values the model holds. Only the state LiveData and its
 * PlayerState are observed, in slots 0 and 1. collapsed and the level, score, rank, points and
 * extra values are plain fields, read only when the view model is set or everything is
 * invalidated. executeBindings turns the dirty bits into extra bits for each present or absent
 * value, and those bits decide which strings are formatted and which views are updated.
 */
package ru.renrilin.gscp.databinding;

import images.ViewAdapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.imageview.ShapeableImageView;

import livedata.ViewModelLiveData;
import resources.DrawableResources;
import viewmodels.PlayerViewModel;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.AutoScaleTextView;

import bindings.BindingAdapters;

import format.NumberFormatter;

public class ActivityPlayerAppbarBindingImpl extends ActivityPlayerAppbarBinding  {

    public ActivityPlayerAppbarBindingImpl(final DataBindingComponent bindingComponent,
                                           final View root) {
        // Seven slots, indexes 0 to 6, all found through binding tags, since no id map is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }
    private ActivityPlayerAppbarBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 2 observed slots: 0 for stateValue and 1 for the PlayerState it holds.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[0]
            , (ShapeableImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (AutoScaleTextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.levelText.setTag(null);
        this.titleText.setTag(null);
        this.infoText.setTag(null);
        this.statusText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets mDirtyFlags to 0x20, which every mask below includes. The first pass therefore sets
        // the placeholder, loads the avatar and fills every text.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerViewModel viewmodel = this.viewmodel;
        String viewmodelStateValueAvatarUrl = null;
        CharSequence viewmodelStateValueName = null;
        Integer viewmodelLevelValue = null;
        Float viewmodelScoreValue = null;
        Integer viewmodelRankValue = null;
        Integer viewmodelPointsValue = null;
        boolean hasLevel = false;
        boolean hasScore = false;
        boolean hasRank = false;
        boolean hasPoints = false;
        int nameTextVisibility = 0;
        int statusTextVisibility = 0;
        int infoTextVisibility = 0;
        float titleTextMinScale = 0.0f;

        // Incoming bits are 0x1 for a new LiveData value, 0x2 for the PlayerState, 0x4 for a new
        // view model, 0x8 for field 7, 0x10 for field 31 and 0x20 for invalidateAll. 0x2f drives
        // the avatar and 0x37 the title, so field 7 reloads only the avatar and field 31 only the
        // title.
        if ((dirtyFlags & 0x3fL) != 0) {
            LiveData viewmodelStateValue = null;
            if (viewmodel != null) {
                // read viewmodel.stateValue
                viewmodelStateValue = viewmodel.stateValue;
            }
            updateLiveDataRegistration(0, viewmodelStateValue);

            PlayerViewModel.PlayerState viewmodelStateValue1 = null;
            if (viewmodelStateValue != null) {
                // read viewmodel.stateValue.getValue()
                viewmodelStateValue1 = (PlayerViewModel.PlayerState) viewmodelStateValue.getValue();
            }
            updateRegistration(1, viewmodelStateValue1);

            // A null view model or PlayerState leaves the URL and the name null, and those nulls
            // are still passed to loadImage and setText.
            if ((dirtyFlags & 0x2fL) != 0 && viewmodelStateValue1 != null) {
                // read viewmodel.stateValue.avatarUrl
                viewmodelStateValueAvatarUrl = (String) viewmodelStateValue1.avatarUrl.getValue(PlayerViewModel.PlayerState.INSTANCE[1]);
            }
            if ((dirtyFlags & 0x37L) != 0 && viewmodelStateValue1 != null) {
                // read viewmodel.stateValue.name
                viewmodelStateValueName = (CharSequence) viewmodelStateValue1.name.getValue(PlayerViewModel.PlayerState.INSTANCE[0]);
            }
            // 0x24 means a new view model or a full invalidate. Only then are collapsed and the
            // numeric values re-read, because nothing observes them.
            if ((dirtyFlags & 0x24L) != 0) {
                boolean viewmodelCollapsed = false;
                if (viewmodel != null) {
                    viewmodelCollapsed = viewmodel.collapsed;
                    viewmodelLevelValue = viewmodel.levelValue;
                    viewmodelScoreValue = viewmodel.scoreValue;
                    viewmodelRankValue = viewmodel.rankValue;
                    viewmodelPointsValue = viewmodel.pointsValue;
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    if (viewmodelCollapsed) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // read viewmodel.collapsed ? 0.7f : 1f
                titleTextMinScale = viewmodelCollapsed ? 0.7f : 1.0f;
                hasLevel = viewmodelLevelValue != null;
                hasScore = viewmodelScoreValue != null;
                hasRank = viewmodelRankValue != null;
                hasPoints = viewmodelPointsValue != null;
                // Each present value sets a bit that later selects formatting its string: level
                // 0x2000000, score 0x80000, rank 0x800000, points 0x200000. Absent points set
                // 0x100000 instead, which leads to the extra value.
                if ((dirtyFlags & 0x24L) != 0) {
                    if (hasLevel) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    if (hasScore) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    if (hasRank) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    if (hasPoints) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                    }
                }
                // Each line is GONE when its source value is null, so an empty line takes no
                // space.
                nameTextVisibility = hasLevel ? View.VISIBLE : View.GONE;
                statusTextVisibility = hasScore ? View.VISIBLE : View.GONE;
                infoTextVisibility = hasRank ? View.VISIBLE : View.GONE;
            }
        }
        String statusTextString = null;
        if ((dirtyFlags & 0x80000L) != 0) {
            // The score is rounded to a whole number before formatting: 12.6f becomes 13 and 12.4f
            // becomes 12. The formatted text is the argument of a string resource.
            String formattedScore = NumberFormatter.format(Math.round(viewmodelScoreValue != null ? viewmodelScoreValue.floatValue() : 0.0f));
            statusTextString = this.statusText.getResources().getString(2131822786, formattedScore);
        }
        String nameTextString = null;
        if ((dirtyFlags & 0x2000000L) != 0) {
            // Level, points and rank go in as Integer format arguments; points and extra use the
            // same resource.
            nameTextString = this.nameText.getResources().getString(2131822766, viewmodelLevelValue);
        }
        String levelTextString = (dirtyFlags & 0x200000L) != 0 ? this.levelText.getResources().getString(2131822780, viewmodelPointsValue) : null;
        String infoTextString = (dirtyFlags & 0x800000L) != 0 ? this.infoText.getResources().getString(2131822777, viewmodelRankValue) : null;

        Integer viewmodelExtraValue = null;
        boolean hasExtra = false;
        // The extra value is read only when points are absent, that is when 0x100000 or 0x1000 is
        // set.
        if ((dirtyFlags & 0x101000L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.extraValue
                viewmodelExtraValue = viewmodel.extraValue;
            }
            hasExtra = viewmodelExtraValue != null;
            if ((dirtyFlags & 0x100000L) != 0) {
                if (hasExtra) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        int levelTextVisibility = 0;
        if ((dirtyFlags & 0x24L) != 0) {
            // levelText stays visible when either points or extra exists, and is GONE when neither
            // does.
            boolean hasPointsOrExtra = hasPoints || hasExtra;
            if (!hasScore) {
                statusTextString = null;
            }
            if (!hasRank) {
                infoTextString = null;
            }
            if (!hasLevel) {
                nameTextString = null;
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (hasPointsOrExtra) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            levelTextVisibility = hasPointsOrExtra ? View.VISIBLE : View.GONE;
        }
        else {
            // Without 0x24 these texts are not applied, so their strings are cleared.
            nameTextString = null;
            infoTextString = null;
            statusTextString = null;
        }
        String extraTextString = (dirtyFlags & 0x8000L) != 0 ? this.levelText.getResources().getString(2131822780, viewmodelExtraValue) : null;
        // The extra string survives only when points were absent and extra is present; in every
        // other case it is null.
        if ((dirtyFlags & 0x100000L) == 0 || !hasExtra) {
            extraTextString = null;
        }
        // Example: no points and extra 5 give levelText the resource formatted with 5. Points 3
        // give the points string whatever extra holds. Neither gives null text and GONE.
        long layoutFlags = dirtyFlags & 0x24L;
        if (layoutFlags != 0) {
            // without points the level text falls back to the extra value
            if (!hasPoints) {
                levelTextString = extraTextString;
            }
        }
        else {
            levelTextString = null;
        }

        // 0x20 comes only from invalidateAll, so the placeholder is set once per full invalidate.
        // It is set before loadImage, whose mask 0x2f also holds 0x20.
        if ((dirtyFlags & 0x20L) != 0) {
            Drawable placeholder = DrawableResources.getDrawable(this.avatarImage.getContext(), R.drawable.ic_avatar_player);
            if (placeholder != null) {
                this.avatarImage.setImageDrawable(placeholder);
            }
        }
        if ((dirtyFlags & 0x2fL) != 0) {
            ViewAdapters.loadImage(this.avatarImage, viewmodelStateValueAvatarUrl);
        }
        // The four lines, the long-click listener and the minimum scale are set only under 0x24,
        // matching when their inputs were read. Passing the view model as listener requires
        // PlayerViewModel to be an OnLongClickListener.
        if (layoutFlags != 0) {
            BindingAdapters.setText(this.nameText, nameTextString);
            this.nameText.setVisibility(nameTextVisibility);
            BindingAdapters.setText(this.levelText, levelTextString);
            this.levelText.setVisibility(levelTextVisibility);
            this.titleText.setOnLongClickListener(viewmodel);
            this.titleText.setMinScale(titleTextMinScale);
            BindingAdapters.setText(this.infoText, infoTextString);
            this.infoText.setVisibility(infoTextVisibility);
            BindingAdapters.setText(this.statusText, statusTextString);
            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0x37L) != 0) {
            BindingAdapters.setText(this.titleText, viewmodelStateValueName);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x20 alone, which already reaches every property.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelStateValue((ViewModelLiveData) object, fieldId);
            case 1 :
                return onChangeViewmodelStateValueD((PlayerViewModel.PlayerState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelStateValue(ViewModelLiveData ViewmodelStateValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelStateValueD(PlayerViewModel.PlayerState viewmodelStateValueD, int fieldId) {
        // fieldId 0 marks the whole PlayerState (0x2), reaching both avatar and title. 7 and 31
        // mark 0x8 and 0x10, each reaching only one of them. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setViewmodel(PlayerViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 55 is the id of the viewmodel variable
        notifyPropertyChanged(55);
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewmodel((PlayerViewModel) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Starts as -1, every bit set, before the constructor body runs; invalidateAll in the
     * constructor then replaces it with 0x20.
     */
    public long mDirtyFlags = -1L;
}
