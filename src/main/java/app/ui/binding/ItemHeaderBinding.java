/*
 * Binds a PlayerCardViewModel to a header row made of an icon, a title and a subtitle.
 * setVariable, invalidateAll and a change in the model's text LiveData each set bits in
 * dirtyFlags. executeBindings takes and clears those bits under the lock and updates only the
 * views whose bits are set. Colour resources come from the model, with colorTextPrimary as the
 * fallback. The LiveData value is loaded into the icon as an image URL.
 */
package app.ui.binding;

import androidx.core.content.ContextCompat;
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

public final class ItemHeaderBinding
    extends ImageTextBinding
{
    /**
     * Bit 1 marks a LiveData change, bit 2 a new model and bit 4 a full rebind. The all-ones start
     * value is replaced by 4 through the constructor's invalidateAll. Higher bits are added only
     * inside executeBindings, to choose colour branches.
     */
    public long dirtyFlags = -1L;
    
    public ItemHeaderBinding(final View view, final DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 4, null, null));
    }
    
    private ItemHeaderBinding(final View view, final DataBindingComponent bindingComponent, final Object[] bindings) {
        // One observable local field, the text LiveData. Views come from the mapped slots by
        // index: 3 is the icon, 1 the title, 2 the subtitle and 0 the root layout.
        super(bindingComponent, view, 1, (ShapeableImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        ((ShapeableImageView) iconView).setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        long dirty;
        // Copying and clearing the bits under the lock means a change that arrives during this
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlayerCardViewModel model = (PlayerCardViewModel) data;
        String text = null;
        String playerName;
        int avatarRes;
        int hasModel;
        String avatarUrl;
        // Bits 1, 2 or 4 re-read the LiveData. Model fields are read only for bits 2 or 4. When
        // bit 1 alone is set they stay null and zero but are never applied, because the view
        // updates below need bit 2 or 4.
        if ((dirty & 7L) != 0L) {
            long modelChanged = dirty & 6L;
            String modelSubtitle;
            if (modelChanged != 0L) {
                if (model != null) {
                    modelSubtitle = model.subtitle;
                    playerName = model.playerName;
                    avatarRes = model.avatarRes;
                } else {
                    modelSubtitle = null;
                    playerName = null;
                    avatarRes = 0;
                }
                if (model != null) {
                    hasModel = 1;
                } else {
                    hasModel = 0;
                }
                if (modelChanged != 0L) {
                    // 272 sets bits 0x10 and 0x100, which read both colour resources. 136 is the
                    // no-model branch, and it leaves both reads skipped.
                    dirty |= hasModel != 0 ? 272L : 136L;
                }
            } else {
                modelSubtitle = null;
                playerName = null;
                avatarRes = 0;
                hasModel = 0;
            }
            LiveData urlData;
            if (model != null) {
                urlData = model.textLiveData;
            } else {
                urlData = null;
            }
            // Registers local field 0 on the current model's LiveData, or clears it for a null
            // model, so onFieldChange follows the model in use.
            updateLiveDataRegistration(0, urlData);
            if (urlData != null) {
                text = (String) urlData.getValue();
            }
            // The LiveData value moves to avatarUrl before text is reused for the subtitle.
            avatarUrl = text;
            text = modelSubtitle;
        } else {
            avatarUrl = null;
            playerName = null;
            avatarRes = 0;
            hasModel = 0;
        }
        int textColorRes;
        int hasTextColor;
        if ((dirty & 0x10L) != 0L) {
            if (model != null) {
                textColorRes = model.textColor;
            } else {
                textColorRes = 0;
            }
            if (textColorRes != 0) {
                hasTextColor = 1;
            } else {
                hasTextColor = 0;
            }
        } else {
            textColorRes = 0;
            hasTextColor = 0;
        }
        int subtitleColorRes;
        int hasSubtitleColor;
        if ((dirty & 0x100L) != 0L) {
            if (model != null) {
                subtitleColorRes = model.highlightColor;
            } else {
                subtitleColorRes = 0;
            }
            if (subtitleColorRes != 0) {
                hasSubtitleColor = 1;
            } else {
                hasSubtitleColor = 0;
            }
        } else {
            subtitleColorRes = 0;
            hasSubtitleColor = 0;
        }
        // Chooses each colour branch: 0x40 resolves the model's title colour and 0x20 keeps the
        // default; 0x400 and 0x200 do the same for the subtitle. Without a model both take the
        // default.
        long colorsChanged = dirty & 6L;
        if (colorsChanged != 0L) {
            if (hasModel == 0) {
                hasTextColor = 0;
            }
            if (hasModel == 0) {
                hasSubtitleColor = 0;
            }
            if (colorsChanged != 0L) {
                if (hasTextColor != 0) {
                    dirty |= 0x40L;
                } else {
                    dirty |= 0x20L;
                }
            }
            if ((dirty & 6L) != 0L) {
                if (hasSubtitleColor != 0) {
                    dirty |= 0x400L;
                } else {
                    dirty |= 0x200L;
                }
            }
        } else {
            hasSubtitleColor = 0;
            hasTextColor = 0;
        }
        int textColor;
        if ((dirty & 0x40L) != 0L) {
            int colorRes = model != null ? model.textColor : textColorRes;
            textColor = ContextCompat.getColor(getRoot().getContext(), colorRes);
        } else {
            textColor = 0;
        }
        int subtitleColor;
        if ((dirty & 0x400L) != 0L) {
            int colorRes = model != null ? model.highlightColor : subtitleColorRes;
            subtitleColor = ContextCompat.getColor(getRoot().getContext(), colorRes);
        } else {
            subtitleColor = 0;
        }
        long bindChanged = 6L & dirty;
        int titleColor;
        if (bindChanged != 0L) {
            // Example: a textColor of 0, or no model, gives colorTextPrimary for the title, while
            // a non-zero resource gives its resolved colour. The subtitle applies the same rule to
            // highlightColor.
            titleColor = hasTextColor == 0 ? ViewDataBinding.getColorFromResource(titleView, R.color.colorTextPrimary) : textColor;
            if (hasSubtitleColor == 0) {
                subtitleColor = ViewDataBinding.getColorFromResource(subtitleView, R.color.colorTextPrimary);
            }
        } else {
            subtitleColor = 0;
            titleColor = 0;
        }
        if (bindChanged != 0L) {
            ViewBindingsKt.setImageResourceIfValid((ShapeableImageView) iconView, avatarRes);
            titleView.setTextColor(titleColor);
            ViewBindingsKt.setTextSpannable(titleView, playerName);
            subtitleView.setTextColor(subtitleColor);
            ViewBindingsKt.setTextSpannable(subtitleView, text);
        }
        // Runs after the resource image is set, and also runs by itself when only the LiveData
        // changed.
        if ((dirty & 7L) != 0L) {
            ViewBindingsKt.loadImageUrl((ShapeableImageView) iconView, avatarUrl);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = false;
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                handled = true;
            }
        }
        return handled;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (64 == variableId) {
            data = variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(64);
            requestRebind();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
