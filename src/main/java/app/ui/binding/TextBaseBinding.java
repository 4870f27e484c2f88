/*
 * Abstract base holding a primary TextView, a secondary view and an untyped data item. Its
 * constructors order the views differently, and the second one fixes the observed-slot count at 0.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;


public abstract class TextBaseBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final View secondaryView;

    /**
     * The secondary view comes before the primary text here, unlike in the second constructor.
     */
    public TextBaseBinding(Object bindingComponent, View root, int localFieldCount, View secondaryView, TextView primaryText) {
        super(bindingComponent, root, localFieldCount);
        this.secondaryView = secondaryView;
        this.primaryText = primaryText;
    }

    /**
     * Holds the bound item as a plain Object, so readers must cast it.
     */
    public Object data;

    public TextBaseBinding(Object bindingComponent, View root, TextView firstTextView, TextView secondTextView) {
        super(bindingComponent, root, 0);
        this.primaryText = firstTextView;
        this.secondaryView = secondTextView;
    }
}
