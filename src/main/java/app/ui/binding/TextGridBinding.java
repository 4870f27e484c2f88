package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialogs2.ServerStats;
import bindings.ViewBindingBase;

/**
 * Abstract binding of four text views to nullable ServerStats, which are set only through
 * setStats.
 */
public abstract class TextGridBinding extends ViewBindingBase
{
    @Nullable
    public ServerStats stats;
    public final TextView countView, titleView, subtitleView, hintView;

    public TextGridBinding(Object bindings, View viewRoot, TextView textCount, TextView textTitle,
                           TextView textSubtitle, TextView textHint)
    {
        // No observed fields. Updates come only from setStats.
        super(0, viewRoot, bindings);
        this.countView = textCount;
        this.titleView = textTitle;
        this.subtitleView = textSubtitle;
        this.hintView = textHint;
    }

    public abstract void setStats(@Nullable ServerStats vm);
}
