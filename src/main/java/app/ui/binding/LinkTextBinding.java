/*
 * Declares the views of a row with a plain TextView title and a NonScrollableLinkTextView
 * subtitle, plus a TextViewModel variable. Passing 0 to the superclass means no observable fields
 * are tracked.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import app.player.TextViewModel;
import ru.renrilin.gscp.components.views.NonScrollableLinkTextView;

public abstract class LinkTextBinding extends ViewDataBinding {
    public final TextView title;

    public final NonScrollableLinkTextView subtitle;

    public TextViewModel mInfo;

    public LinkTextBinding(Object _bindingComponent, View _root
            , TextView title
            , NonScrollableLinkTextView subtitle
    ) {
        super(_bindingComponent, _root, 0);
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * A concrete subclass receives the model here; mInfo holds it for binding.
     */
    public abstract void setInfo(TextViewModel info);

}
