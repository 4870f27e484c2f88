/*
 * Writes the second check box's state into the log state's showTime value when the box changes. It
 * reads the binding's current view model on each call and skips the write if the view model, its
 * LiveData or the state value is null.
 */
package app.ui.binding;

import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;

import app.server4.LogViewModel;

public final class SecondCheckListener implements InverseBindingListener {

    public final CheckBoxSwipeBinding binding;

    public SecondCheckListener(CheckBoxSwipeBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        boolean checked = this.binding.checkBoxSecond.isChecked();
        LogViewModel logViewModel = this.binding.viewModel;
        if (logViewModel != null) {
            LiveData liveData = logViewModel.state;
            if (liveData != null) {
                LogViewModel.LogViewState logViewState = (LogViewModel.LogViewState) liveData.getValue();
                if (logViewState != null) {
                    logViewState.setShowTime(Boolean.valueOf(checked));
                }
            }
        }
    }
}
