/*
 * Abstract base for a layout of four text views (count, title, subtitle and hint) that show the
 * nullable ServerInfo held in stats.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialogs2.ServerInfo;

/**
 * Abstract binding of four text views to nullable ServerInfo, which are set only through
 * setStats.
 */
public abstract class TextGridBinding extends ViewDataBinding
{
    @Nullable
    public ServerInfo stats;
    public final TextView countView, titleView, subtitleView, hintView;

    public TextGridBinding(Object bindings, View viewRoot, TextView textCount, TextView textTitle,
                           TextView textSubtitle, TextView textHint)
    {
        // Zero observed slots: no observable is tracked by this base.
        super(bindings, viewRoot, 0);
        this.countView = textCount;
        this.titleView = textTitle;
        this.subtitleView = textSubtitle;
        this.hintView = textHint;
    }

    public abstract void setStats(@Nullable ServerInfo vm);
}
