/*
 * Abstract data-binding holder for a detail header layout, exposing its header view, four text
 * views and divider, plus a LibraryViewModel variable slot named statusModel.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import app.player.LibraryViewModel;

public abstract class DetailHeaderBinding extends ViewDataBinding
{
    public final View header;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final View divider;
    public final TextView footerText;
    public final TextView actionText;
    public LibraryViewModel statusModel;

    public DetailHeaderBinding(Object obj, View view, View header, TextView textview, TextView textview1, View divider, TextView textview2, TextView textview3)
    {
        // Zero local fields: this binding registers no observable fields of its own.
        super(obj, view, 0);
        this.header = header;
        primaryText = textview;
        secondaryText = textview1;
        this.divider = divider;
        footerText = textview2;
        actionText = textview3;
    }
}
