/*
 * Binds a layout whose root FrameLayout holds a FragmentContainerView, with no variables or
 * observed data. It keeps the dirty-flag protocol so it reads as settled after one pass:
 * invalidateAll sets a bit and requests a rebind, and executeBindings only clears that bit.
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

public final class ContainerBinding2 extends ContainerBindingBase  {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the container view in slot 1 of the two-slot bindings array; slot 0 is the root
        // frame cast in the constructor.
        sViewsWithIds.put(R.id.containerView, 1);
    }
    
    @NonNull
    public final FrameLayout containerFrame;
    public long dirtyFlags = -1L;
    public ContainerBinding2(@NonNull View root, @NonNull DataBindingComponent component) {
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
        // Returns true for every id without storing anything, since the class has no variable
        // fields.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
