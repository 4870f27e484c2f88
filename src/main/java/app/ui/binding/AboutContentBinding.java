/*
 * Binds an about screen's views to an AboutViewModel. setVariable stores the model and sets bit 1,
 * invalidateAll sets bit 2, and executeBindings consumes these flags to push the model's
 * listeners, app icon, HTML title and library adapter into the views. Bit 2 alone also writes
 * fixed content descriptions and the version text, so those are set only on a full rebind such as
 * the one the constructor starts. The flags are read and cleared under the instance lock, so a
 * change that arrives while binding runs is kept for the next pass.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.serverconfig.ViewBindingsKt;
import app.ui.settings.AboutViewModel;
import app.ui.settings.LinkClickListener;
import app.ui.settings.SettingsClickListener;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.ui.recycler.RecyclerBindingAdapter;
import ru.renrilin.gscp.R;

public final class AboutContentBinding extends AboutContentBindingBase {
    /**
     * Maps layout ids of views that carry no binding tag to their slots in the bindings array;
     * slots 8 to 11 sit past the tagged views at 0 to 7.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new view model and bit 2 a full rebind; any nonzero value means a rebind is
     * pending.
     */
    public long mDirtyFlags;

    @Override
    public void executeBindings() {
        try {
            long j;
            // Takes and clears the flags in one locked step, so bits set meanwhile by setVariable
            // or invalidateAll are handled by the next pass.
            synchronized (this) {
                j = this.mDirtyFlags;
                this.mDirtyFlags = 0;
            }
            AboutViewModel aboutViewModel = this.mViewModel;
            Drawable drawable = null;
            SettingsClickListener settingsClickListener = null;
            View.OnLongClickListener onLongClickListener = null;
            String titleHtml = null;
            ItemAdapter<?> itemAdapter = null;
            LinkClickListener linkClickListener = null;
            View.OnClickListener clickHandler = null;
            // Mask 3 covers both bits, so the model values are read after a new model and after
            // invalidateAll alike.
            if ((j & 3L) != 0L) {
                // With a null model every local stays null, and the views below get null
                // listeners, no icon and a null adapter.
                if (aboutViewModel != null) {
                    Context context = aboutViewModel.getContext();
                    // getApplicationInfo throws a checked exception for an unknown package name;
                    // the catch block passes it on through sneakyThrow.
                    drawable = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0)
                            .loadIcon(context.getPackageManager());
                    settingsClickListener = aboutViewModel.settingsClickListener;
                    onLongClickListener = aboutViewModel.iconLongClickListener;
                    titleHtml = aboutViewModel.titleHtml;
                    itemAdapter = aboutViewModel.librariesAdapter;
                    linkClickListener = aboutViewModel.linkClickListener;
                    clickHandler = aboutViewModel.clickHandler;
                }
            }
            if ((3L & j) != 0) {
                this.specialButton2.setOnClickListener(clickHandler);
                this.specialButton1.setOnClickListener(linkClickListener);
                this.specialButton3.setOnClickListener(settingsClickListener);
                this.iconView.setOnLongClickListener(onLongClickListener);
                this.iconView.setImageDrawable(drawable);
                RecyclerBindingAdapter.setAdapter(this.recyclerView, itemAdapter);
                TextView textView = this.titleView;
                // A null title leaves the view's current text in place rather than clearing it.
                if (titleHtml != null) {
                    // API 24 and up use the overload that takes a flags argument, here mode 0;
                    // older releases only offer the single-argument form.
                    textView.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(titleHtml, 0) : Html.fromHtml(titleHtml));
                }
            }
            // Only invalidateAll sets bit 2, so a later setVariable does not rewrite these fixed
            // strings.
            if ((j & 2L) != 0) {
                this.specialButton2.setContentDescription(this.specialButton2.getResources().getString(R.string.about_special2_name));
                this.specialButton1.setContentDescription(this.specialButton1.getResources().getString(R.string.about_special1_name));
                this.specialButton3.setContentDescription(this.specialButton3.getResources().getString(R.string.about_special3_name));
                ViewBindingsKt.setTextSpannable(this.versionView, "1.1.0 (Build 445)");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports a pending rebind whenever any flag bit is still set.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags instead of ORing them; bit 2 passes both masks in executeBindings, so
        // a pending bit 1 is still covered.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 64 is accepted: it stores the model, sets bit 1, notifies property
        // listeners and schedules a rebind. Any other id returns false.
        if (64 == variableId) {
            this.mViewModel = (AboutViewModel) value;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(64);
            requestRebind();
            return true;
        }
        return false;
    }

    // Rethrows checked exceptions (such as a missing package) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.appBar, 8);
        sViewsWithIds.put(R.id.collapsing, 9);
        sViewsWithIds.put(R.id.txtTitle, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    /**
     * Maps the view tree into 12 slots, using sViewsWithIds for the untagged views.
     */
    public AboutContentBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private AboutContentBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // The base constructor keeps its first button argument as specialButton2 and its second as
        // specialButton1, so bindings[4] ends up in specialButton2 and bindings[3] in
        // specialButton1.
        super(bindingComponent, view,
                (AppCompatImageButton) bindings[4],
                (AppCompatImageButton) bindings[3],
                (AppCompatImageButton) bindings[5],
                (View) bindings[11],
                (AppCompatImageView) bindings[1],
                (RecyclerView) bindings[7],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        AppBarLayout appBarLayout = (AppBarLayout) bindings[8];
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[9];
        AppCompatTextView txtTitle = (AppCompatTextView) bindings[10];
        // Clears the tags the layout used to mark bound views, now that mapBindings has found
        // them.
        this.specialButton2.setTag(null);
        this.specialButton1.setTag(null);
        this.specialButton3.setTag(null);

        this.iconView.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        this.versionView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        view.setTag(R.id.dataBinding, this);
        // Sets bit 2 and requests a rebind, so the first pass writes every view.
        invalidateAll();
    }
}
