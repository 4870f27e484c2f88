/*
 * Binds a layout whose root FrameLayout holds a fragment container and that carries no data, so
 * executeBindings only clears the pending flag. The constructor maps two slots, keeps the root as
 * container, tags it with the binding and asks for one rebind, after which hasPendingBindings
 * reports false.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import ru.renrilin.gscp.R;

public final class ContainerBinding extends AbstractViewBinding {
    /**
     * Gives the untagged fragment container view slot 1 in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 1, set by invalidateAll, is used; the next executeBindings clears it.
     */
    public long mDirtyFlags;
    public final FrameLayout container;

    @Override
    public void executeBindings() {
        // No view depends on data, so a pass just drops the flag under the lock.
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observables are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.containerView, 1);
    }

    public ContainerBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    private ContainerBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) bindings[1];
        // Slot 0 is the root view, kept as the container and cleared of its binding tag.
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        // Stores the binding on the root view for later lookup.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
