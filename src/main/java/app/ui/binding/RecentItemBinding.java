/*
 * Base for rows that show a PlayerCardViewModel. It holds the thumbnail, title and subtitle views
 * passed in by a subclass, plus the item that subclass binds. The 1 given to ViewDataBinding
 * reserves one observed field.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import app.player.PlayerCardViewModel;

public abstract class RecentItemBinding extends ViewDataBinding {
    public PlayerCardViewModel item;
    public final ShapeableImageView thumbnailView;
    public final TextView titleView;
    public final TextView subtitleView;

    public RecentItemBinding(Object obj, View view, ShapeableImageView shapeableImageView, TextView textView, TextView textView2) {
        super(obj, view, 1);
        this.thumbnailView = shapeableImageView;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
