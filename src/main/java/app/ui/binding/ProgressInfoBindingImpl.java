/*
 * Turns a TextViewModel into view state for one row. setInfo stores the model and marks bit 0x1,
 * invalidateAll marks bit 0x2, and requestRebind later runs executeBindings. When either bit was
 * set, executeBindings reads every model value, resolves colours and icon visibility, and writes
 * them all to the views. It also adds higher bits to its local copy of the flags to record which
 * branch each optional value took. Only 0x8, 0x20, 0x800 and 0x2000 are read back, to decide
 * whether a colour comes from the model's resource id and whether the icon depends on a url.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;

import androidx.core.content.ContextCompat;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.TextViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import app.serverconfig.ViewBindingsKt;
import app.ui.util.DisplayUtils;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.NonScrollableLinkTextView;

/**
 * Fills one info row from a TextViewModel: icon, progress, title and subtitle with their colours.
 * It also pads the row top and bottom with a dp inset, 4 when compact and 8 otherwise, converted
 * to pixels.
 */
public final class ProgressInfoBindingImpl extends ProgressInfoBinding {

    /**
     * The row's ConstraintLayout from slot 0. It is kept as a field because its top and bottom
     * padding are rebound on every full pass.
     */
    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ProgressInfoBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ProgressInfoBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        // Slots: 0 is the root layout, 1 the progress indicator, 2 the title, 3 the icon and 4 the
        // subtitle, which matches the count of 5 given to mapBindings.
        super(bindingComponent, root, (ImageView) bindings[3], (LinearProgressIndicator) bindings[1]
                , (TextView) bindings[2], (NonScrollableLinkTextView) bindings[4]);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progress.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null info is allowed. Every model value becomes null or false, the colours fall back
        // to their defaults, the progress gets 0 of 0 and the icon ends up GONE.
        TextViewModel info = mInfo;
        boolean infoIconGone = true;
        Integer infoTitleColorRes;
        Integer infoSubtitleColorRes;
        Integer infoLinkColorRes = null;
        Integer infoIconRes;
        CharSequence infoTitle;
        CharSequence infoSubtitle;
        String infoUrl;
        boolean infoHasTitleColor;
        boolean infoHasSubtitleColor;
        boolean infoHasLinkColor;
        boolean infoNoIconRes;
        boolean infoHasMax;
        int infoProgress;
        int infoMax;
        int infoInsetPx;

        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            Integer infoProgressValue;
            Integer infoMaxValue;
            boolean infoCompact;
            // The model is read once per pass here; every value below is derived from these
            // locals.
            if (info != null) {
                infoTitleColorRes = info.linkColor;
                infoProgressValue = info.getIconRes();
                infoMaxValue = info.getIconTint();
                infoIconRes = info.getMarginEnd();
                infoSubtitleColorRes = info.textSize;
                infoLinkColorRes = info.marginStart;
                infoCompact = info.bold;
                infoTitle = info.title;
                infoSubtitle = info.displayText;
                infoUrl = info.url;
            } else {
                infoTitleColorRes = null;
                infoUrl = null;
                infoSubtitle = null;
                infoProgressValue = null;
                infoMaxValue = null;
                infoIconRes = null;
                infoSubtitleColorRes = null;
                infoTitle = null;
                infoCompact = false;
            }
            if ((dirtyFlags & ((long) 0x3L)) != 0) {
                if (infoCompact) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            infoHasTitleColor = infoTitleColorRes != null;
            // safeUnbox turns a null Integer into 0. A missing max therefore gives 0, and
            // infoHasMax below becomes false.
            infoProgress = safeUnbox(infoProgressValue);
            infoMax = safeUnbox(infoMaxValue);
            int infoIconResValue = safeUnbox(infoIconRes);
            infoHasSubtitleColor = infoSubtitleColorRes != null;
            infoHasLinkColor = infoLinkColorRes != null;
            int infoInsetDp = infoCompact ? 4 : 8;
            if ((dirtyFlags & ((long) 0x3L)) != 0) {
                if (infoHasTitleColor) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & ((long) 0x3L)) != 0) {
                if (infoHasSubtitleColor) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & ((long) 0x3L)) != 0) {
                if (infoHasLinkColor) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            infoHasMax = infoMax > 0;
            // An icon resource of 0, including a null one unboxed to 0, counts as no icon and
            // leads to the 0x2000 branch.
            infoNoIconRes = infoIconResValue == 0;
            // The dp inset is converted with the root view's context on every full pass, so
            // changing the compact flag changes the padding at the next rebind.
            infoInsetPx = DisplayUtils.INSTANCE.dpToPx(getRoot().getContext(), infoInsetDp);
            if ((dirtyFlags & ((long) 0x3L)) != 0) {
                if (infoNoIconRes) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            infoTitleColorRes = null;
            infoUrl = null;
            infoSubtitle = null;
            infoIconRes = null;
            infoSubtitleColorRes = null;
            infoTitle = null;
            infoHasTitleColor = false;
            infoInsetPx = 0;
            infoProgress = 0;
            infoMax = 0;
            infoNoIconRes = false;
            infoHasMax = false;
            infoHasSubtitleColor = false;
            infoHasLinkColor = false;
        }
        int infoLinkColor = 0;
        // 0x20 was set above only when the model gave a link colour resource. getColor is
        // therefore not called with the 0 that a missing resource would unbox to.
        if ((dirtyFlags & ((long) 0x20L)) != 0) {
            int infoLinkColorResValue = safeUnbox(infoLinkColorRes);
            infoLinkColor = ContextCompat.getColor(getRoot().getContext(), infoLinkColorResValue);
        }
        int infoTitleColor = 0;
        // The title colour follows the same rule through bit 0x8, and the subtitle colour through
        // bit 0x800.
        if ((dirtyFlags & ((long) 0x8L)) != 0) {
            int infoTitleColorResValue = safeUnbox(infoTitleColorRes);
            infoTitleColor = ContextCompat.getColor(getRoot().getContext(), infoTitleColorResValue);
        }
        int infoSubtitleColor = 0;
        if ((dirtyFlags & ((long) 0x800L)) != 0) {
            int infoSubtitleColorResValue = safeUnbox(infoSubtitleColorRes);
            infoSubtitleColor = ContextCompat.getColor(getRoot().getContext(), infoSubtitleColorResValue);
        }
        // the icon is hidden only when there is neither an icon resource nor an image url
        if ((dirtyFlags & ((long) 0x2000L)) != 0) {
            // Example: with icon resource 0 and a non-null url, infoIconGone becomes false so the
            // url loader has a visible view. With icon resource 0 and a null url it stays true and
            // gives View.GONE.
            if (infoUrl != null) {
                infoIconGone = false;
            }
        } else {
            infoIconGone = false;
        }
        int infoIconVisibility;
        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            // Missing colours fall back here, after the resource branch. The title and subtitle
            // use colorTextSecondary looked up through their own views, and the link colour comes
            // from DisplayUtils.getLinkColor.
            if (!infoHasTitleColor) {
                infoTitleColor = getColorFromResource(this.title, R.color.colorTextSecondary);
            }
            if (!infoHasLinkColor) {
                infoLinkColor = DisplayUtils.INSTANCE.getLinkColor(getRoot().getContext());
            }
            if (!infoHasSubtitleColor) {
                infoSubtitleColor = getColorFromResource(this.subtitle, R.color.colorTextSecondary);
            }
            // A non-zero icon resource makes the icon visible whatever the url is.
            if (!infoNoIconRes) {
                infoIconGone = false;
            }
            if ((dirtyFlags & ((long) 0x3L)) != 0) {
                if (infoIconGone) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            infoIconVisibility = infoIconGone ? View.GONE : View.VISIBLE;
        } else {
            // These zeros are not written anywhere, because the block that updates the views is
            // guarded by the same 0x3 mask.
            infoIconVisibility = 0;
            infoTitleColor = 0;
            infoLinkColor = 0;
            infoSubtitleColor = 0;
        }
        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            this.icon.setVisibility(infoIconVisibility);
            // Both the icon resource and the url are handed to their helpers on every full pass,
            // even when one of them is null.
            ViewBindingsKt.setImageResourceIfValid(this.icon, infoIconRes);
            ViewBindingsKt.loadImageUrlFallback(this.icon, infoUrl);
            // The padding adapters take a float pixel value, so the int inset is widened here and
            // applied to both top and bottom.
            float infoInset = infoInsetPx;
            ViewBindingAdapter.setPaddingTop(this.rootLayout, infoInset);
            ViewBindingAdapter.setPaddingBottom(this.rootLayout, infoInset);
            // Max is set before progress because the indicator clamps progress to the current max.
            // For example, with an old max of 10, a new max of 100 and progress 50, setting
            // progress first would leave it at 10.
            this.progress.setMax(infoMax);
            this.progress.setProgress(infoProgress);
            // The loading state gets whether max is above zero; a null max unboxed to 0 passes
            // false.
            ViewBindingsKt.setLoadingState(this.progress, infoHasMax);
            ViewBindingsKt.setTextSpannable(this.title, infoTitle);
            this.title.setTextColor(infoTitleColor);
            ViewBindingsKt.setTextSpannable(this.subtitle, infoSubtitle);
            this.subtitle.setTextColor(infoSubtitleColor);
            // The link colour is set apart from the text colour, so links keep their own colour
            // even when the subtitle text uses the fallback.
            this.subtitle.setLinkTextColor(infoLinkColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending 0x1, which is harmless because 0x2 alone passes
            // every 0x3 check in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    public final boolean setVariable(int field, Object object) {
        boolean variableSetChanged = true;
        // Only variable id 64 is accepted; any other id returns false.
        if (64 == field) {
            setInfo((TextViewModel) object);
        } else {
            variableSetChanged = false;
        }
        return variableSetChanged;
    }

    @Override
    public final void setInfo(TextViewModel Info) {
        // The model is stored before the dirty bit is set under the lock, and the rebind is
        // requested last so the scheduled pass sees both.
        this.mInfo = Info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }

}
