/*
 * Inverse binding for PreviewBinding's switch: it stores isChecked through
 * PreviewState.setSwitchChecked. CompoundButtonBindingAdapter.setListeners calls it after the view
 * model's own checked-change handling.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import app.ui.settings.PreviewViewModel;

public final class SwitchCheckListener implements InverseBindingListener {
    public final PreviewBinding binding;

    public SwitchCheckListener(PreviewBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        final boolean nextValue = this.binding.switchView.isChecked();
        PreviewViewModel viewModel = binding.viewModel;
        // Nothing is stored while the view model or state is null.
        if (viewModel != null) {
            LiveData<?> liveStateWatcher = viewModel.state;
            PreviewViewModel.PreviewState state = liveStateWatcher != null ? (PreviewViewModel.PreviewState) liveStateWatcher.getValue() : null;
            if (state != null) {
                Boolean value = nextValue;
                state.setSwitchChecked(value);
            }
        }
    }
}
