/*
 * Binding for a layout whose root is a scanner view, with nothing to bind. setVariable accepts the
 * camera view model without storing it, and onFieldChange ignores every change. executeBindings
 * only clears the dirty flags, so invalidateAll just schedules an empty pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.settings.CameraViewModel;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScannerBinding extends ScannerBindingBase {
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (64 == variableId) {
                    // The view model is only type-checked, it is not kept.
                    CameraViewModel viewModel = (CameraViewModel) variable;
                    variableSet = true;
            } else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Zero by default. invalidateAll sets it to 2, so hasPendingBindings reports work until
    // executeBindings clears it.
    public long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public ScannerBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // One slot, the root itself, which the private constructor passes on as the scanner view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ScannerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (ZXingScannerView) bindings[0]);
        ((android.view.View) bindings[0]).setTag(null);
        // setRootTag ties the binding to its root view so it can be looked up from there.
        setRootTag(root);
        invalidateAll();
    }

    public ScannerBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull ZXingScannerView scannerView) {
        super(bindingComponent, root, scannerView);
    }

    // Forwards unchanged to ViewDataBinding.mapBindings and is public, so callers outside the
    // subclass chain can reach it.
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
