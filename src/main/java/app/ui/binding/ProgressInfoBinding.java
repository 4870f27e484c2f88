/*
 * Declares the views of an info row: an icon, a LinearProgressIndicator, a title and a
 * link-capable subtitle, plus the TextViewModel mInfo that a subclass fills them from. Passing 0
 * to the superclass means no observable fields are watched, so the views change only when setInfo
 * or invalidateAll triggers a rebind.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.TextViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import ru.renrilin.gscp.components.views.NonScrollableLinkTextView;

public abstract class ProgressInfoBinding extends ViewDataBinding {
    public final ImageView icon;

    public final LinearProgressIndicator progress;

    public final TextView title;

    public final NonScrollableLinkTextView subtitle;

    /**
     * The row's model, written by setInfo. The implementation in this package also accepts null
     * and then binds defaults.
     */
    public TextViewModel mInfo;

    public ProgressInfoBinding(Object _bindingComponent, View _root
            , ImageView icon
            , LinearProgressIndicator progress
            , TextView title
            , NonScrollableLinkTextView subtitle
    ) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.progress = progress;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setInfo(TextViewModel info);

}
