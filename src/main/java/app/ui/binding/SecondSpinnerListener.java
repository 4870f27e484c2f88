/*
 * Inverse binding for PreviewBinding's filter spinner: it reads the selected position and writes
 * it into the current PreviewState's filter position. PreviewBinding attaches it through
 * bindAttrChange on a full invalidation.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import app.ui.settings.PreviewViewModel;
import ru.renrilin.shared.views.MaterialSpinner;

public final class SecondSpinnerListener implements InverseBindingListener {
    public final PreviewBinding binding;

    public SecondSpinnerListener(PreviewBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        final int nextValue = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(this.binding.filterSpinner);
        PreviewViewModel viewModel = binding.viewModel;
        // With no view model or no state yet, the selection is not stored and spinner and state
        // can differ.
        if (viewModel != null) {
            LiveData<?> liveStateWatcher = viewModel.state;
            PreviewViewModel.PreviewState state = liveStateWatcher != null ? (PreviewViewModel.PreviewState) liveStateWatcher.getValue() : null;
            if (state != null) {
                Integer value = nextValue;
                state.setFilterPosition(value);
            }
        }
    }
}
