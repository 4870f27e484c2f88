/*
 * Writes the third check box's state into the log state's line-wrap value, which
 * CheckBoxSwipeBinding reads to choose between its title and subtitle views. It does nothing if
 * the view model, its LiveData or the current state is null.
 */
package app.ui.binding;

import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;

import app.server4.LogViewModel;

public final class ThirdCheckListener implements InverseBindingListener {

    public final CheckBoxSwipeBinding binding;

    public ThirdCheckListener(CheckBoxSwipeBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        boolean value = this.binding.checkBoxThird.isChecked();
        LogViewModel viewModel = this.binding.viewModel;
        if (viewModel != null) {
            LiveData liveState = viewModel.state;
            if (liveState != null) {
                LogViewModel.LogViewState logState = (LogViewModel.LogViewState) liveState.getValue();
                if (logState != null) {
                    logState.setLineWrap(Boolean.valueOf(value));
                }
            }
        }
    }

}
