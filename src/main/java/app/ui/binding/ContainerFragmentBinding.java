/*
 * Binds a layout made of a root FrameLayout around a FragmentContainerView, with no variables or
 * observed data, matching ContainerBinding2 except that it extends AbstractViewBinding. Its only
 * state is dirtyFlags. invalidateAll sets it to 1 and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether that pass is still owed.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import ru.renrilin.gscp.R;

public final class ContainerFragmentBinding extends AbstractViewBinding  {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerView, 1);
    }
    
    @NonNull
    public final FrameLayout containerFrame;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;
    public ContainerFragmentBinding(@NonNull View root, @NonNull DataBindingComponent component) {
        super(component, root, 0);
        final Object[] bindings = mapBindings(component, root, 2, null, sViewsWithIds);
        FragmentContainerView containerView = (FragmentContainerView) bindings[1];
        containerFrame = (FrameLayout) bindings[0];
        containerFrame.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every change callback is declined.
        return false;
    }
}
