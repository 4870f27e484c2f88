/*
 * Binds a ServerActionsVM to a sub-addon row: name, author, description, file, status and version
 * texts on a LinearLayout whose background is tinted from a colour resource. The model sits in the
 * inherited longClickListener field, and nothing is observed. Only setVariable (bit 1) and
 * invalidateAll (bit 2) lead to executeBindings. That method reads the model's getters once and
 * turns each null check into a pair of derived dirty bits. It formats resource strings only where
 * the matching "present" bit is set, then writes every view in one block.
 */
package app.ui.binding;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.addon.SubAddonInfo;
import app.player.ServerActionsVM;
import app.serverconfig.ViewBindingsKt;

import ru.renrilin.gscp.R;

public final class SubAddonItemBinding extends ContentBindingBase {

    // Each bit marks a binding expression that has to be evaluated again.
    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public SubAddonItemBinding(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, null));
    }

    /**
     * Expects seven views from mapBindings, with the root LinearLayout at index 0 and six text
     * views at indexes 1 to 6.
     */
    private SubAddonItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[1], (TextView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.extraView.setTag(null);
        ((TextView) this.iconView).setTag(null);
        this.badgeView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only bits 1 and 2 come from outside; every other bit tested here is derived within this
        // pass.
        ServerActionsVM vm = (ServerActionsVM) this.longClickListener;
        int goneVisibility = 8;
        int backgroundTint = 0;
        long vmDirty = dirty & 3L;
        String author;
        String name;
        int colorRes;
        SubAddonInfo.SubAddonState status;
        String version;
        String fileName;
        boolean hasViewModel;
        boolean hasAuthor;
        boolean hasColor;
        boolean hasStatus;
        boolean hasVersion;
        boolean hasFileName;
        int authorVisibility;
        int versionVisibility;
        int fileVisibility;
        // Caption feeds the author line, title the name, iconRes the tint colour, infoStyle the
        // status, tooltip the version and summary the file name.
        if (vmDirty != 0L) {
            if (vm != null) {
                author = vm.getCaption();
                name = vm.getTitle();
                colorRes = vm.getIconRes();
                status = vm.getInfoStyle();
                version = vm.getTooltip();
                fileName = vm.getSummary();
            } else {
                author = null;
                name = null;
                status = null;
                colorRes = 0;
                version = null;
                fileName = null;
            }
            // A present model adds 0x80000 and 0x80, which later allow the description to be
            // fetched and shown.
            hasViewModel = vm != null;
            if (vmDirty != 0L) {
                if (hasViewModel) {
                    dirty |= 0x80080L;
                } else {
                    dirty |= 0x40040L;
                }
            }
            hasAuthor = author != null;
            hasColor = colorRes != 0;
            hasStatus = status != null;
            hasVersion = version != null;
            hasFileName = fileName != null;
            // Each value picks one bit of a pair. A non-null author adds 0x8200, whose 0x200 lets
            // the author string be formatted; a null author adds 0x4100, and no string is built.
            if ((dirty & 3L) != 0L) {
                dirty |= hasAuthor ? 33280L : 16640L;
            }
            if ((dirty & 3L) != 0L) {
                // A colorRes of 0 counts as no colour, so bit 8 stays clear and no colour lookup
                // is made.
                if (hasColor) {
                    dirty |= 8L;
                } else {
                    dirty |= 4L;
                }
            }
            if ((dirty & 3L) != 0L) {
                if (hasStatus) {
                    dirty |= 0x800000L;
                } else {
                    dirty |= 0x400000L;
                }
            }
            if ((dirty & 3L) != 0L) {
                dirty |= hasVersion ? 2080L : 1040L;
            }
            if ((dirty & 3L) != 0L) {
                dirty |= hasFileName ? 2105344L : 1052672L;
            }
            // A missing author or version hides its line with GONE (8), but a missing file name
            // uses INVISIBLE (4), so that line keeps its space.
            authorVisibility = hasAuthor ? 0 : 8;
            versionVisibility = hasVersion ? 0 : 8;
            fileVisibility = hasFileName ? 0 : 4;
        } else {
            author = null;
            name = null;
            status = null;
            colorRes = 0;
            version = null;
            fileName = null;
            hasAuthor = false;
            hasViewModel = false;
            hasColor = false;
            hasStatus = false;
            hasVersion = false;
            hasFileName = false;
            authorVisibility = 0;
            versionVisibility = 0;
            fileVisibility = 0;
        }
        String authorText = (dirty & 0x200L) != 0L
                ? this.titleView.getResources().getString(R.string.addoninfo_subaddon_author, author) : null;
        String fileText = (0x200000L & dirty) != 0L
                ? this.valueView.getResources().getString(R.string.addoninfo_subaddon_file, fileName) : null;
        // Bit 8 is set only for a non-zero colorRes. A colour is resolved from that resource and
        // given 0.3 alpha.
        int statusColor = (8L & dirty) != 0L
                ? ColorUtils.setAlphaComponent(ContextCompat.getColor(getRoot().getContext(), colorRes), Math.round(255 * 0.3F)) : 0;
        String versionText = (0x20L & dirty) != 0L
                ? this.badgeView.getResources().getString(R.string.addoninfo_subaddon_version, version) : null;
        String description;
        boolean showDescription;
        // The description is fetched whenever the model-presence pair was set. It is shown only
        // when the model exists (0x80000) and the text is non-null.
        if ((0x80080L & dirty) != 0L) {
            if (vm != null) {
                description = vm.getSubtitle();
            } else {
                description = null;
            }
            showDescription = (0x80000L & dirty) != 0L && description != null;
        } else {
            description = null;
            showDescription = false;
        }
        String statusText;
        // Bit 0x800000 means the status is non-null, so its label from getLabel is formatted into
        // addoninfo_subaddon_status.
        if ((0x800000L & dirty) != 0L) {
            String statusLabel = status != null ? status.getLabel(getRoot().getContext()) : null;
            statusText = this.extraView.getResources().getString(R.string.addoninfo_subaddon_status, statusLabel);
        } else {
            statusText = null;
        }
        long bindDirty = dirty & 3L;
        int descriptionVisibility;
        String shownStatus;
        if (bindDirty != 0L) {
            // Without a colour, the tint becomes the platform transparent colour, resolved through
            // the root view.
            if (!hasColor) {
                statusColor = ViewDataBinding.getColorFromResource(this.rootLayout, android.R.color.transparent);
            }
            if (!hasVersion) {
                versionText = null;
            }
            if (!hasViewModel) {
                description = null;
            }
            if (!hasAuthor) {
                authorText = null;
            }
            if (!hasViewModel) {
                showDescription = false;
            }
            if (!hasFileName) {
                fileText = null;
            }
            // The status text has no visibility toggle; a null status only passes a null text.
            shownStatus = hasStatus ? statusText : null;
            if (bindDirty != 0L) {
                dirty |= showDescription ? 131072L : 65536L;
            }
            // Carries either the resource colour with its alpha replaced by round(255 * 0.3F) =
            // 77, or transparent, into the tint.
            backgroundTint = statusColor;
            // The description line is GONE unless showDescription held, so a present model with a
            // null description also hides it.
            descriptionVisibility = showDescription ? 0 : goneVisibility;
        } else {
            shownStatus = null;
            versionText = null;
            authorText = null;
            descriptionVisibility = 0;
            fileText = null;
            description = null;
        }
        // All views are written together whenever a new model was set or everything was
        // invalidated, so each view is rebound from the current model in one pass.
        if ((dirty & 3L) != 0L) {
            // Background tint lists exist from API 21, so older platforms get no tint.
            if (getBuildSdkInt() >= 21) {
                this.rootLayout.setBackgroundTintList(ColorStateList.valueOf(backgroundTint));
            }
            // The model also serves as the row's long-click listener.
            this.rootLayout.setOnLongClickListener(vm);
            ViewBindingsKt.setTextSpannable(this.titleView, authorText);
            this.titleView.setVisibility(authorVisibility);
            ViewBindingsKt.setTextSpannable(this.subtitleView, description);
            this.subtitleView.setVisibility(descriptionVisibility);
            ViewBindingsKt.setTextSpannable(this.valueView, fileText);
            this.valueView.setVisibility(fileVisibility);
            ViewBindingsKt.setTextSpannable(this.extraView, shownStatus);
            // The name goes into the view held as iconView, cast to TextView.
            ViewBindingsKt.setTextSpannable((TextView) this.iconView, name);
            ViewBindingsKt.setTextSpannable(this.badgeView, versionText);
            this.badgeView.setVisibility(versionVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone satisfies the 3 mask, so a full invalidation rebinds every view;
            // assigning also drops a pending bit 1.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 64 is bound; the value must be a ServerActionsVM.
        if (64 != variableId) {
            return false;
        }
        this.longClickListener = (ServerActionsVM) value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        requestRebind();
        return true;
    }
}
