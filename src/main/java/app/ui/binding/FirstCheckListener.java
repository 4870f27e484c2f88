/*
 * Writes the first check box's state into the log state's showDate value when the box changes. It
 * looks up the binding's view model on each call, so a replaced view model is picked up, and it
 * does nothing if the view model, its LiveData or the current state is null.
 */
package app.ui.binding;

import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;

import app.server4.LogViewModel;

public final class FirstCheckListener implements InverseBindingListener {
    public final CheckBoxSwipeBinding binding;

    public FirstCheckListener(CheckBoxSwipeBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        boolean value = this.binding.checkBoxFirst.isChecked();
        LogViewModel logViewModel = this.binding.viewModel;
        if (logViewModel != null) {
            LiveData liveData = logViewModel.state;
            if (liveData != null) {
                LogViewModel.LogViewState logViewState = (LogViewModel.LogViewState) liveData.getValue();
                if (logViewState != null) {
                    logViewState.setShowDate(Boolean.valueOf(value));
                }
            }
        }
    }

}
