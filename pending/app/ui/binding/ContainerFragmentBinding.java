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
 * Binds no variables. u() returns true for any id and n() reports no change, so dirtiness comes
 * only from k().
 */
public final class ContainerFragmentBinding extends AbstractViewBinding  {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.containerView, 1);
    }
    
    @NonNull
    public final FrameLayout containerFrame;
    /**
     * Begins with all bits set. k() in the constructor replaces that with 1.
     */
    public long dirtyFlags = -1L;
    public ContainerFragmentBinding(@NonNull View root, @NonNull e_2 component) {
        super(0, root, component);
        // Index 0 is the root FrameLayout and index 1 is the fragment container, found by its id.
        final Object[] bindings = l_2.m(component, root, 2, null, sViewsWithIds);
        FragmentContainerView containerView = (FragmentContainerView) bindings[1];
        containerFrame = (FrameLayout) bindings[0];
        containerFrame.setTag(null);
        root.setTag(R.id_2.dataBinding, this);
        k();
    }
    @Override
    public final void e() {
        // The pass only clears the flag, because there is nothing to push into the views.
        synchronized (this) {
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
