/*
 * Binds a PlayerCardViewModel to a row with a thumbnail and two text lines. The title gets
 * playerName and the subtitle gets the item's subtitle. The thumbnail gets the avatar resource and
 * also loads an image from the string held in the item's textLiveData. Setting the item through
 * setVariable raises bit 1, a change of the observed LiveData raises bit 0 through onFieldChange,
 * and invalidateAll raises bit 2. executeBindings later takes and clears those bits under the lock
 * and updates only the views they cover. Text colors come from the item's color resources when
 * non-zero, otherwise from colorTextPrimary.
 */
package app.ui.binding;

import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import app.player.PlayerCardViewModel;
import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;

public final class CityItemBinding extends RecentItemBinding {
    // Bit 0: image LiveData, bit 1: item, bit 2: full rebind; higher bits pick branches.
    public long dirtyFlags = -1;

    public CityItemBinding(View view, DataBindingComponent bindingComponent) {
        // mapBindings gathers 4 views with no id table: slot 0 is the root LinearLayout and slots
        // 1 to 3 become the thumbnail, title and subtitle.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, null));
    }

    private CityItemBinding(Object bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (ShapeableImageView) mapBindings[1], (TextView) mapBindings[2], (TextView) mapBindings[3]);
        // The tags that mapBindings matched are cleared once each view has its slot; the binding
        // is then stored on the root and a full rebind is scheduled.
        this.thumbnailView.setTag(null);
        ((LinearLayout) mapBindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Flags are copied and reset under the lock, so a change arriving during this pass
            // raises fresh bits and schedules another pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlayerCardViewModel item = this.item;
        String subtitle = null;
        String playerName;
        int avatarRes;
        int hasItem;
        String imageUrl;
        // Bits 0 to 2 all enter here. When only bit 0 is set (the LiveData changed), itemDirty is
        // 0, so the item fields stay null or 0 and are not applied below; only the image URL is
        // reloaded.
        if ((dirty & 7L) != 0L) {
            long itemDirty = dirty & 6L;
            String itemSubtitle;
            if (itemDirty != 0L) {
                if (item != null) {
                    itemSubtitle = item.subtitle;
                    playerName = item.playerName;
                    avatarRes = item.avatarRes;
                } else {
                    itemSubtitle = null;
                    playerName = null;
                    avatarRes = 0;
                }
                if (item != null) {
                    hasItem = 1;
                } else {
                    hasItem = 0;
                }
                if (itemDirty != 0L) {
                    // A present item raises 0x100 and 0x10, which allow highlightColor and
                    // textColor to be read below; a null item raises 0x80 and 0x8 instead, so both
                    // colors keep their defaults.
                    dirty |= hasItem != 0 ? 272L : 136L;
                }
            } else {
                itemSubtitle = null;
                playerName = null;
                avatarRes = 0;
                hasItem = 0;
            }
            LiveData textLiveData;
            if (item != null) {
                textLiveData = item.textLiveData;
            } else {
                textLiveData = null;
            }
            // Registers textLiveData as observed field 0, or drops the registration when it is
            // null, so later value changes come back through onFieldChange.
            updateLiveDataRegistration(0, textLiveData);
            if (textLiveData != null) {
                subtitle = (String) textLiveData.getValue();
            }
            // The LiveData string becomes the thumbnail URL, while the subtitle text is the item's
            // plain subtitle field.
            imageUrl = subtitle;
            subtitle = itemSubtitle;
        } else {
            imageUrl = null;
            playerName = null;
            avatarRes = 0;
            hasItem = 0;
        }
        int textColor;
        int hasTextColor;
        if ((dirty & 0x10L) != 0L) {
            if (item != null) {
                textColor = item.textColor;
            } else {
                textColor = 0;
            }
            // A color resource of 0 means none was given. For example, textColor 0 leaves
            // hasTextColor at 0, so the title falls back to colorTextPrimary.
            if (textColor != 0) {
                hasTextColor = 1;
            } else {
                hasTextColor = 0;
            }
        } else {
            textColor = 0;
            hasTextColor = 0;
        }
        int highlightColor;
        int hasHighlightColor;
        if ((dirty & 0x100L) != 0L) {
            if (item != null) {
                highlightColor = item.highlightColor;
            } else {
                highlightColor = 0;
            }
            if (highlightColor != 0) {
                hasHighlightColor = 1;
            } else {
                hasHighlightColor = 0;
            }
        } else {
            highlightColor = 0;
            hasHighlightColor = 0;
        }
        long itemDirty = dirty & 6L;
        if (itemDirty != 0L) {
            // Without an item, neither color may be used, whatever was read above.
            if (hasItem == 0) {
                hasTextColor = 0;
            }
            if (hasItem == 0) {
                hasHighlightColor = 0;
            }
            if (itemDirty != 0L) {
                if (hasTextColor != 0) {
                    dirty |= 0x40L;
                } else {
                    dirty |= 0x20L;
                }
            }
            if ((dirty & 6L) != 0L) {
                if (hasHighlightColor != 0) {
                    dirty |= 0x400L;
                } else {
                    dirty |= 0x200L;
                }
            }
        } else {
            hasHighlightColor = 0;
            hasTextColor = 0;
        }
        int resolvedTextColor;
        // 0x40 is raised only when the item has a non-zero textColor, so ContextCompat.getColor is
        // never asked for resource 0 here; 0x400 does the same for highlightColor.
        if ((dirty & 0x40L) != 0L) {
            int colorRes = item != null ? item.textColor : textColor;
            resolvedTextColor = ContextCompat.getColor(getRoot().getContext(), colorRes);
        } else {
            resolvedTextColor = 0;
        }
        int resolvedHighlightColor;
        if ((dirty & 0x400L) != 0L) {
            int colorRes = item != null ? item.highlightColor : highlightColor;
            resolvedHighlightColor = ContextCompat.getColor(getRoot().getContext(), colorRes);
        } else {
            resolvedHighlightColor = 0;
        }
        long bindDirty = 6L & dirty;
        int titleColor;
        if (bindDirty != 0L) {
            // Title and subtitle each take the resolved item color or colorTextPrimary. For
            // example, a non-zero textColor with highlightColor 0 gives a custom title color and a
            // default subtitle color.
            titleColor = hasTextColor == 0 ? ViewDataBinding.getColorFromResource(titleView, R.color.colorTextPrimary) : resolvedTextColor;
            if (hasHighlightColor == 0) {
                resolvedHighlightColor = ViewDataBinding.getColorFromResource(subtitleView, R.color.colorTextPrimary);
            }
        } else {
            resolvedHighlightColor = 0;
            titleColor = 0;
        }
        if (bindDirty != 0L) {
            // These views change only when the item was set or on a full rebind.
            ViewBindingsKt.setImageResourceIfValid(thumbnailView, avatarRes);
            titleView.setTextColor(titleColor);
            ViewBindingsKt.setTextSpannable(titleView, playerName);
            subtitleView.setTextColor(resolvedHighlightColor);
            ViewBindingsKt.setTextSpannable(subtitleView, subtitle);
        }
        if ((dirty & 7L) != 0L) {
            // The URL is reapplied on any of bits 0 to 2, so a LiveData change alone reloads the
            // image without touching text or colors.
            ViewBindingsKt.loadImageUrl(thumbnailView, imageUrl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: bit 2 alone is enough for the next pass to reapply every
            // item-driven and LiveData-driven view.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        // Only local field 0, the item's textLiveData, is observed; any other id is ignored.
        return localFieldId != 0 ? false : onChangeItemTextLiveData((MutableLiveData) obj, i);
    }

    private final boolean onChangeItemTextLiveData(MutableLiveData textLiveData, int i) {
        boolean z = true;
        // A value change of the observed LiveData raises bit 0. Returning true tells the base
        // class to schedule a rebind.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return z;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only variable id 64 is handled; any other id returns false and leaves the binding
        // untouched.
        if (64 != variableId) {
            return false;
        }
        bindItem((PlayerCardViewModel) variable);
        return z;
    }

    private final void bindItem(PlayerCardViewModel playerCardViewModel) {
        // The item is stored before bit 1 is raised, so the scheduled pass reads the new value.
        this.item = playerCardViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }
}
