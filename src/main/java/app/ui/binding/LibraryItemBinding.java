package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.player.LibraryViewModel;
import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;

public final class LibraryItemBinding extends DetailHeaderBinding {
    /**
     * Slot 6 is the untagged divider under the description.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means a new model and bit 2 a full rebind; executeBindings clears both.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.libraryDescriptionDivider, 6);
    }

    public LibraryItemBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private LibraryItemBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (View) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[2],
                (View) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[4]
        );
        this.mDirtyFlags = -1L;

        // Clears the binding tags on the bound views now that mapBindings has located them.
        this.header.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.footerText.setTag(null);
        this.actionText.setTag(null);

        ((CardView) bindings[0]).setTag(null);

        // Stores the binding on the root; invalidateAll then queues the first full pass.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String licenseTxt;
        String copyRight;
        String description;
        String licenseName;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LibraryViewModel statusModel = this.statusModel;
        int visibility = 0;
        // Mask 3 reads the model after either a new model or invalidateAll; with a null model all
        // four strings stay null.
        if ((dirtyFlags & 3L) != 0L) {
            if (statusModel != null) {
                licenseTxt = statusModel.licenseText;
                copyRight = statusModel.copyright;
                licenseName = statusModel.licenseName;
                description = statusModel.description;
            } else {
                licenseTxt = null;
                copyRight = null;
                description = null;
                licenseName = null;
            }
            // Only a non-null empty description counts as empty; null gives false and keeps the
            // views visible. For example "" gives visibility 8 (View.GONE), while null or "abc"
            // gives 0 (View.VISIBLE).
            boolean descriptionEmpty = description != null && description.isEmpty();
            if ((dirtyFlags & 3L) != 0L) {
                if (descriptionEmpty) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            if (descriptionEmpty) {
                visibility = 8;
            }
        } else {
            licenseTxt = null;
            copyRight = null;
            description = null;
            licenseName = null;
        }
        // Writes all four texts and both visibilities in one step, so header and description
        // always show or hide together.
        if ((3L & dirtyFlags) != 0) {
            this.header.setVisibility(visibility);
            ViewBindingsKt.setTextSpannable(this.primaryText, licenseName);
            ViewBindingsKt.setTextSpannable(this.secondaryText, description);
            this.secondaryText.setVisibility(visibility);
            ViewBindingsKt.setTextSpannable(this.footerText, copyRight);
            ViewBindingsKt.setTextSpannable(this.actionText, licenseTxt);
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
        synchronized (this) {
            // Replaces the flags with bit 2, which passes mask 3 and forces every view to be
            // written.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observables are registered, so this never schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Accepts only variable id 64 as the LibraryViewModel; other ids return false and leave
        // the current model in place.
        if (64 == variableId) {
            this.statusModel = (LibraryViewModel) value;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(64);
            requestRebind();
            return true;
        }
        return false;
    }
}
