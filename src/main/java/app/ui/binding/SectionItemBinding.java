/*
 * setInfo and invalidateAll mark dirty bits under the instance lock and request a rebind;
 * executeBindings later snapshots and clears those bits, derives vertical padding and three colors
 * from the model with fallbacks, and writes text, padding and colors in one pass. No observable
 * fields are tracked, so edits inside the model reach the views only after another setInfo or
 * invalidateAll.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;

import androidx.core.content.ContextCompat;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.TextViewModel;
import app.serverconfig.ViewBindingsKt;
import app.ui.util.DisplayUtils;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.NonScrollableLinkTextView;

/**
 * Binds a TextViewModel held in mInfo to a title and a link-capable subtitle inside a LinearLayout.
 */
public final class SectionItemBinding extends LinkTextBinding
{
    public long dirtyFlags = -1L;
    public final LinearLayout container;

    public SectionItemBinding(View root, DataBindingComponent bindingComponent) {
        // Index 0 is the container, 1 the title, 2 the subtitle.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // Maps the layout's views once so they can be handed to the superclass constructor.
    private SectionItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (TextView)bindings[1], (NonScrollableLinkTextView)bindings[2]);
        container = (LinearLayout)bindings[0];
        container.setTag(null);
        title.setTag(null);
        subtitle.setTag(null);
        // Tagging the root with the binding lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Overwrites the initial all-ones flags with the full-invalidation bit 2 so the first pass
        // binds everything.
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        long l;
        synchronized(this) {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Bit 1: info changed, bit 2: everything invalidated; higher bits record which branch each value takes.
        TextViewModel textviewmodel = mInfo;
        long l1 = l & 3L;
        Integer linkColor;
        Integer textSize;
        Integer marginStart;
        CharSequence titleText;
        CharSequence displayText;
        boolean hasLinkColor;
        boolean hasTextSize;
        boolean hasMarginStart;
        int padding;
        if(l1 != 0L)
        {
            boolean bold;
            if(textviewmodel != null)
            {
                linkColor = textviewmodel.linkColor;
                textSize = textviewmodel.textSize;
                marginStart = textviewmodel.marginStart;
                bold = textviewmodel.bold;
                titleText = textviewmodel.title;
                displayText = textviewmodel.displayText;
            } else
            {
                linkColor = null;
                textSize = null;
                marginStart = null;
                titleText = null;
                displayText = null;
                bold = false;
            }
            if(l1 != 0L)
            {
                // Bit 8 records bold and bit 4 not bold; the pairs 32/16, 512/256 and 128/64 below
                // do the same for linkColor, textSize and marginStart being present.
                if(bold)
                    l |= 8L;
                else
                    l |= 4L;
            }
            hasLinkColor = linkColor != null;
            hasTextSize = textSize != null;
            hasMarginStart = marginStart != null;
            // Bold rows get 2dp of vertical padding, others 14dp; a null model counts as not bold,
            // so it gets 14dp.
            int paddingDp = bold ? 2 : 14;
            if((3L & l) != 0L)
            {
                if(hasLinkColor)
                    l |= 32L;
                else
                    l |= 16L;
            }
            if((3L & l) != 0L)
            {
                if(hasTextSize)
                    l |= 512L;
                else
                    l |= 256L;
            }
            if((3L & l) != 0L)
            {
                if(hasMarginStart)
                    l |= 128L;
                else
                    l |= 64L;
            }
            // The dp value is passed through DisplayUtils.dpToPx with the root's context before
            // use as padding.
            padding = DisplayUtils.INSTANCE.dpToPx(getRoot().getContext(), paddingDp);
        } else
        {
            linkColor = null;
            textSize = null;
            marginStart = null;
            titleText = null;
            displayText = null;
            padding = 0;
            hasLinkColor = false;
            hasTextSize = false;
            hasMarginStart = false;
        }
        int marginStartColor;
        // marginStart, linkColor and textSize are each resolved as color resource ids, and only
        // when present; an id that is not a color resource makes ContextCompat.getColor throw.
        if((l & 128L) != 0L)
        {
            int textColor = ViewDataBinding.safeUnbox(marginStart);
            marginStartColor = ContextCompat.getColor(getRoot().getContext(), textColor);
        } else
        {
            marginStartColor = 0;
        }
        int linkColorValue;
        if((l & 32L) != 0L)
        {
            int textColor = ViewDataBinding.safeUnbox(linkColor);
            linkColorValue = ContextCompat.getColor(getRoot().getContext(), textColor);
        } else
        {
            linkColorValue = 0;
        }
        int textSizeColor;
        if((l & 512L) != 0L)
        {
            int textColor = ViewDataBinding.safeUnbox(textSize);
            textSizeColor = ContextCompat.getColor(getRoot().getContext(), textColor);
        } else
        {
            textSizeColor = 0;
        }
        long l2 = l & 3L;
        int subtitleColor;
        int subtitleLinkColor;
        int titleColor;
        if(l2 != 0L)
        {
            // Fallbacks: a missing linkColor gives the title colorTextSecondary, a missing
            // marginStart gives the subtitle links the DisplayUtils link color, and a missing
            // textSize gives the subtitle text colorTextSecondary. For example, a model with only
            // linkColor set colors the title from it and takes both subtitle colors from the
            // defaults.
            titleColor = !hasLinkColor ? ViewDataBinding.getColorFromResource(title, R.color.colorTextSecondary) : linkColorValue;
            subtitleLinkColor = hasMarginStart ? marginStartColor : DisplayUtils.INSTANCE.getLinkColor(getRoot().getContext());
            subtitleColor = hasTextSize ? textSizeColor : ViewDataBinding.getColorFromResource(subtitle, R.color.colorTextSecondary);
        } else
        {
            titleColor = 0;
            subtitleColor = 0;
            subtitleLinkColor = 0;
        }
        // Views are touched only when info changed or everything was invalidated; a null mInfo
        // clears both texts and uses the fallback colors.
        if(l2 != 0L)
        {
            // The same pixel value is applied as top and bottom padding of the container.
            float f = padding;
            ViewBindingAdapter.setPaddingTop(container, f);
            ViewBindingAdapter.setPaddingBottom(container, f);
            ViewBindingsKt.setTextSpannable(title, titleText);
            title.setTextColor(titleColor);
            ViewBindingsKt.setTextSpannable(subtitle, displayText);
            subtitle.setTextColor(subtitleColor);
            // The subtitle's link color is set separately from its text color, so links keep their
            // own color.
            subtitle.setLinkTextColor(subtitleLinkColor);
        }
    }
    @Override
    public final boolean hasPendingBindings()
    {
        // Any nonzero flag, including bits set by setInfo or invalidateAll, means a rebind is
        // pending.
        boolean flag;
        synchronized(this) {
            if(dirtyFlags == 0L)
                flag = false;
            else
                flag = true;
        }
        return flag;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
    {
        // No observable fields are registered here, so no field change marks the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        boolean flag = true;
        // Variable id 64 is the only one accepted; others return false.
        if(64 == i)
        {
            setInfo((TextViewModel)obj);
        } else
        {
            flag = false;
        }
        return flag;
    }

    @Override
    public final void setInfo(TextViewModel textviewmodel)
    {
        mInfo = textviewmodel;
        synchronized(this)
        {
            // Bit 1 alone is enough for executeBindings to recompute and reapply every view value.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }
}
