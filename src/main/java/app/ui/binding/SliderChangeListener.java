/*
 * Inverse binding for PreviewBinding's slider: it reads the slider's current value and writes it
 * into PreviewState.setSliderValue. It runs from the change-listener lambda that PreviewBinding
 * adds on a full invalidation.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import app.ui.settings.PreviewViewModel;
import ru.renrilin.gscp.components.views.Slider;

public final class SliderChangeListener implements InverseBindingListener {
    public final PreviewBinding binding;

    public SliderChangeListener(PreviewBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        Slider slider = binding.slider;
        // Fails fast with an exception if the binding has no slider view.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slider, "view");
        final float nextValue = slider.getValue();
        PreviewViewModel viewModel = binding.viewModel;
        if (viewModel != null) {
            LiveData<?> liveStateWatcher = viewModel.state;
            PreviewViewModel.PreviewState state = liveStateWatcher != null ? (PreviewViewModel.PreviewState) liveStateWatcher.getValue() : null;
            if (state != null) {
                Float value = nextValue;
                state.setSliderValue(value);
            }
        }
    }
}
