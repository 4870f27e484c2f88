/*
 * Shows one PlayerInfoViewModel as an icon, a title and a spannable value. setVariable stores the
 * item in data and sets bit 0x1, and invalidateAll sets 0x2. executeBindings redraws all four
 * views when either bit is set. No observables are registered, so changes made inside the item are
 * not seen until the item is set again.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import app.serverconfig.ViewBindingsKt;

import app.player.PlayerInfoViewModel;

import ru.renrilin.gscp.R;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemBinding extends ImageTextBinding {
    @Override
    @MainThread
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together lets a change made during binding schedule
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        PlayerInfoViewModel playerInfo = (PlayerInfoViewModel) this.data;
        boolean hideIcon = true;
        String playerInfoIconUrl = null;
        Integer playerInfoIconRes = null;
        int titleRes = 0;
        long flag1 = dirtyFlags & 0x3L;
        String playerInfoValue;
        Integer playerInfoTitleRes;
        boolean playerInfoIconUrlNull;
        if (flag1 != 0L) {
            if (playerInfo != null) {
                playerInfoTitleRes = playerInfo.titleRes;
                playerInfoValue = playerInfo.value;
                playerInfoIconRes = playerInfo.iconRes;
                playerInfoIconUrl = playerInfo.iconUrl;
            } else {
                playerInfoTitleRes = null;
                playerInfoValue = null;
                playerInfoIconRes = null;
            }
            // Bit 0x8 (no url) or 0x4 (url) records the branch, so that the visibility test below
            // can tell the two cases apart.
            playerInfoIconUrlNull = (playerInfoIconUrl == null);
            if (flag1 != 0L) {
                if (playerInfoIconUrlNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        } else {
            playerInfoTitleRes = null;
            playerInfoValue = null;
            playerInfoIconUrl = null;
            playerInfoIconUrlNull = false;
        }
        // The icon is hidden only when neither an icon resource nor an icon url is set.
        if ((dirtyFlags & 0x8L) == 0L || playerInfoIconRes != null) {
            hideIcon = false;
        }
        long flag2 = dirtyFlags & 0x3L;
        int iconVisibility;
        if (flag2 != 0L) {
            if (!playerInfoIconUrlNull) {
                hideIcon = false;
            }
            if (flag2 != 0L) {
                dirtyFlags |= hideIcon ? 0x20L : 0x10L;
            }
            // Example: a non-null iconRes with a null url keeps hideIcon false and gives VISIBLE,
            // while both being null gives GONE.
            iconVisibility = hideIcon ? View.GONE : View.VISIBLE;
        } else {
            iconVisibility = 0;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            this.iconView.setVisibility(iconVisibility);
            // Both the resource helper and the url helper are called on every pass, whichever of
            // the two values is set.
            ViewBindingsKt.setImageResourceIfValid(this.iconView, playerInfoIconRes);
            ViewBindingsKt.loadImageUrlFallback(this.iconView, playerInfoIconUrl);
            TextView view = this.titleView;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            // A null title resource stays 0, and only a positive id is applied, so an item without
            // a title leaves the previous text in the view.
            if (playerInfoTitleRes != null) {
                titleRes = playerInfoTitleRes;
            }
            if (titleRes > 0) {
                view.setText(titleRes);
            }
            ViewBindingsKt.setTextSpannable(this.subtitleView, playerInfoValue);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 64 is accepted; it stores the item and schedules a full redraw.
            if (64 == variableId) {
                    this.data = (PlayerInfoViewModel) variable;
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    notifyPropertyChanged(64);
                    requestRebind();
                    variableSet = true;
            } else {
                variableSet = false;
            }
            return variableSet;
    }

    // No observed slots exist, because 0 was passed to the base, so there is nothing to react to.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Starts at -1, but the constructor's invalidateAll replaces it with 0x2.
    public long mDirtyFlags = -1L;

    @Override
    @MainThread
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public ItemBinding(View root, DataBindingComponent bindingComponent) {
        // Four slots: the private constructor casts slot 0 as the root LinearLayout, 1 as the
        // title, 2 as the subtitle and 3 as the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.iconView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Tags the root so the binding can be found from its view; invalidateAll then schedules
        // the first draw.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();

    }
}
