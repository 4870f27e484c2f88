/*
 * Binds a PlayerInfoViewModel to an icon and two text views. Nothing is observed, so the views
 * change only after setViewmodel (bit 0x1) or invalidateAll (bit 0x2). executeBindings then reads
 * the view model's fields and hides the icon when it has neither a description nor an image. It
 * sets the title from a resource id and the subtitle as text.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import images.ViewAdapters;

import n3.d_2;

import player.PlayerInfoViewModel;

import ru.renrilin.gscp.R;

import textviews.BindingAdapters;

public class ItemPlayerInfoBindingImpl extends ItemPlayerInfoBinding {

    // Each bit marks a bound value that has to be re-evaluated on the next executeBindings().
    public long mDirtyFlags = -1L;

    public ItemPlayerInfoBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // The layout has four views, indexed 0 to 3, with the root LinearLayout at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemPlayerInfoBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes zero observable slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3], (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.icon.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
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
        PlayerInfoViewModel viewmodel = this.viewmodel;
        // 0x3 covers both inputs: setViewmodel (0x1) and invalidateAll (0x2).
        long viewmodelDirty = dirtyFlags & 0x3L;
        String iconDescription = null;
        Integer iconRes = null;
        int titleResValue = 0;
        String subtitle;
        Integer titleRes;
        int descriptionMissing;
        if (viewmodelDirty != 0L) {
            if (viewmodel != null) {
                titleRes = viewmodel.titleRes;
                subtitle = viewmodel.subtitle;
                iconRes = viewmodel.iconRes;
                iconDescription = viewmodel.iconDescription;
            } else {
                titleRes = null;
                iconRes = null;
                subtitle = null;
            }
            // Bit 0x8 records a missing description; only in that case is iconRes checked for
            // null.
            if (iconDescription == null) {
                descriptionMissing = 1;
            } else {
                descriptionMissing = 0;
            }
            if (viewmodelDirty != 0L) {
                if (descriptionMissing != 0) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        } else {
            titleRes = null;
            iconDescription = null;
            subtitle = null;
            descriptionMissing = 0;
        }
        int iconMissing;
        if ((0x8L & dirtyFlags) != 0L && iconRes == null) {
            iconMissing = 1;
        } else {
            iconMissing = 0;
        }
        long viewmodelDirty2 = dirtyFlags & 0x3L;
        int iconVisibility;
        if (viewmodelDirty2 != 0L) {
            // An icon with a description is never hidden. Example: description null and iconRes
            // null give 8 (View.GONE); description null with an icon, or any description at all,
            // gives 0 (View.VISIBLE).
            if (descriptionMissing == 0) {
                iconMissing = 0;
            }
            if (viewmodelDirty2 != 0L) {
                dirtyFlags |= iconMissing != 0 ? 0x20L : 0x10L;
            }
            if (iconMissing != 0) {
                iconVisibility = 8;
            } else {
                iconVisibility = 0;
            }
        } else {
            iconVisibility = 0;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            this.icon.setVisibility(iconVisibility);
            ViewAdapters.setImageRes(this.icon, iconRes);
            ViewAdapters.setIconDescription(this.icon, iconDescription);
            TextView title = this.title;
            d_2.l(title, "view");
            // A null titleRes counts as 0, and the title is set only for ids above 0, so otherwise
            // the view keeps its previous text.
            if (titleRes != null) {
                titleResValue = titleRes;
            }
            if (titleResValue > 0) {
                title.setText(titleResValue);
            }
            BindingAdapters.setText(this.subtitle, subtitle);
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
            // Assigns rather than OR-ing; 0x2 alone passes every 0x3 check in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewmodel(PlayerInfoViewModel Viewmodel) {
        // Stores the reference, marks 0x1, notifies variable id 55 and schedules a rebind.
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
            setViewmodel((PlayerInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
