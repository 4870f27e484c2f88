/*
 * Holds the about screen's view references and its current AboutViewModel for AboutContentBinding,
 * which fills them in and binds them. It passes zero to ViewDataBinding as the count of observed
 * fields, as none is registered.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.settings.AboutViewModel;

public abstract class AboutContentBindingBase extends ViewDataBinding {
    /**
     * Set by the subclass's setVariable; null until a model is bound.
     */
    public AboutViewModel mViewModel;
    public final AppCompatImageButton specialButton2;
    public final AppCompatImageButton specialButton1;
    public final AppCompatImageButton specialButton3;
    public final View divider;
    public final AppCompatImageView iconView;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView versionView;

    public AboutContentBindingBase( Object obj, View view, AppCompatImageButton specialButton1,  AppCompatImageButton specialButton2, AppCompatImageButton specialButton3, View view2,
                                    AppCompatImageView iconView,  RecyclerView recyclerView,  AppCompatTextView titleView,  AppCompatTextView versionView) {
        super(obj, view, 0);
        // The first button argument is kept as specialButton2 and the second as specialButton1, so
        // callers must pass them in that crossed order.
        this.specialButton2 = specialButton1;
        this.specialButton1 = specialButton2;
        this.specialButton3 = specialButton3;
        this.divider = view2;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.versionView = versionView;
    }
}
