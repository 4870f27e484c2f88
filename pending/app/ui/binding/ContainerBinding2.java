package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import g1.e_2;
import g1.l_2;
import ru.renrilin.gscp.R;

/**
 * Has no bound variables. u() accepts any id and returns true, and n() never reports a change, so
 * only k() marks this binding dirty.
 */
public final class ContainerBinding2 extends ContainerBindingBase  {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.containerView, 1);
    }
    
    @NonNull
    public final FrameLayout containerFrame;
    /**
     * Starts with every bit set. k() then narrows this to 1 before the first pass.
     */
    public long dirtyFlags = -1L;
    public ContainerBinding2(@NonNull View root, @NonNull e_2 component) {
        super(0, root, component);
        // Two views: index 0 is the root FrameLayout and index 1 is the fragment container, found
        // through sViewsWithIds.
        final Object[] bindings = l_2.m(component, root, 2, null, sViewsWithIds);
        FragmentContainerView containerView = (FragmentContainerView) bindings[1];
        containerFrame = (FrameLayout) bindings[0];
        containerFrame.setTag(null);
        root.setTag(R.id_2.dataBinding, this);
        k();
    }
    @Override
    public final void e() {
        synchronized (this) {
            // Nothing is applied to the views. The pass only clears the flag.
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean j() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void k() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        p();
    }
    @Override
    public final boolean u(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
