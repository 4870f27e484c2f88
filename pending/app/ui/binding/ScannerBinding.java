package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.settings.CameraViewModel;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScannerBinding extends ScannerBindingBase {
    // No expressions are bound here, so executing only clears the pending flags.
    @Override
    public final void e() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public final boolean j() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean u(int variableId, Object variable) {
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

    // Nothing is observed, so no field change ever marks this binding dirty.
    @Override
    public final boolean n(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public long mDirtyFlags;

    // A full rebind sets the single 0x2 bit.
    @Override
    public final void k() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        p();
    }

    public ScannerBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull ZXingScannerView scannerView) {
        super(bindingComponent, root, scannerView);
    }
}
