/*
 * Binds a PlayerLinkViewModel to a card with two icons, a value text and a label. It observes
 * nothing: setViewmodel marks 0x1, invalidateAll marks 0x2, and executeBindings then reads the
 * view model's fields. It enables or disables every view from one flag and gives both icons a
 * disabled look when that flag is false. It hides the second icon when it has no image resource.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import images.ViewAdapters;

import imagestates.ImageStates;

import player.PlayerLinkViewModel;

import ru.renrilin.gscp.R;

import textviews.BindingAdapters;

public class ItemPlayerLinkBindingImpl extends ItemPlayerLinkBinding {

    // Each bit marks a bound value that has to be re-evaluated on the next executeBindings().
    public long mDirtyFlags = -1L;

    /**
     * These views are held by this class rather than the base, so code that uses only
     * ItemPlayerLinkBinding cannot reach them.
     */
    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final TextView valueText;

    public ItemPlayerLinkBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // The layout has five views, indexed 0 to 4, with the card as the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemPlayerLinkBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes zero observable slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (CardView) bindings[0], (TextView) bindings[4]
            );
        this.card.setTag(null);
        this.iconFirst = (AppCompatImageView) bindings[1];
        this.iconFirst.setTag(null);
        this.iconSecond = (AppCompatImageView) bindings[2];
        this.iconSecond.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlayerLinkViewModel viewmodel = this.viewmodel;
        // 0x3 is set by setViewmodel (0x1) or invalidateAll (0x2).
        long viewmodelDirty = dirtyFlags & 0x3L;
        String valueText = null;
        int enabled = 0;
        String labelText;
        int disabled;
        int iconSecondRes;
        int iconFirstRes;
        int iconSecondVisibility;
        if (viewmodelDirty != 0L) {
            int enabledFlag;
            if (viewmodel != null) {
                iconFirstRes = viewmodel.iconFirstRes;
                valueText = viewmodel.valueText;
                labelText = viewmodel.labelText;
                // Without a view model, every value is null or 0, so all views end up disabled.
                enabledFlag = viewmodel.enabled ? 1 : 0;
                iconSecondRes = viewmodel.iconSecondRes;
            } else {
                valueText = null;
                labelText = null;
                iconSecondRes = 0;
                iconFirstRes = 0;
                enabledFlag = 0;
            }
            // XOR with 1 flips the flag: enabled 1 gives disabled 0, and 0 gives 1.
            disabled = enabledFlag ^ 1;
            int iconSecondMissing;
            // A second icon resource of 0 counts as none. Example: iconSecondRes 0 gives
            // visibility 8 (View.GONE), and any other id gives 0 (View.VISIBLE).
            if (iconSecondRes == 0) {
                iconSecondMissing = 1;
            } else {
                iconSecondMissing = 0;
            }
            if (viewmodelDirty != 0L) {
                dirtyFlags |= iconSecondMissing != 0 ? 0x8L : 0x4L;
            }
            iconSecondVisibility = iconSecondMissing != 0 ? 8 : 0;
            enabled = enabledFlag;
        } else {
            labelText = null;
            iconFirstRes = 0;
            iconSecondVisibility = 0;
            iconSecondRes = 0;
            disabled = 0;
        }
        // Every view receives the same enabled state, and both icons get the matching disabled
        // look, so the whole card switches state together.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.card.setEnabled(enabled != 0);
            this.iconFirst.setEnabled(enabled != 0);
            ViewAdapters.setImageRes(this.iconFirst, iconFirstRes);
            ImageStates.setDisabledLook(this.iconFirst, disabled != 0);
            this.iconSecond.setEnabled(enabled != 0);
            this.iconSecond.setVisibility(iconSecondVisibility);
            ViewAdapters.setImageRes(this.iconSecond, iconSecondRes);
            ImageStates.setDisabledLook(this.iconSecond, disabled != 0);
            this.valueText.setEnabled(enabled != 0);
            BindingAdapters.setText(this.valueText, valueText);
            this.label.setEnabled(enabled != 0);
            BindingAdapters.setText(this.label, labelText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than OR-ing; 0x2 alone passes the 0x3 checks in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewmodel(PlayerLinkViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 55 is accepted; any other id returns false.
        if (55 == variableId) {
            setViewmodel((PlayerLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
