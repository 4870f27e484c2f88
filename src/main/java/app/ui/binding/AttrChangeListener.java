/*
 * Carries the bottom navigation's checked item back into the view model, as the inverse half of a
 * two-way binding. onChange reads the selected index from the binding's bottomNavigation and
 * stores it in the current ServerState.
 */
package app.ui.binding;

import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;

import app.ui.settings.ServerDetailVM;
import ru.renrilin.shared.views.BottomNavigationViewEx;

public final class AttrChangeListener implements InverseBindingListener {
    public final ControlAppbarBinding binding;

    public AttrChangeListener(ControlAppbarBinding binding) {
        this.binding = binding;
    }

    // Writes the item checked in the bottom navigation back into the view model state.
    @Override
    public final void onChange() {
        AbstractControlAppbarBinding appbarBinding = binding;
        BottomNavigationViewEx bottomNavigation = appbarBinding.bottomNavigation;
        int checkedIndex = bottomNavigation.getSelectedItem();
        ServerDetailVM viewModel = appbarBinding.viewModel;
        // Each link in the chain may be missing; with no view model, no LiveData or no state
        // value, the selection is dropped.
        if (viewModel != null) {
            LiveData<ServerDetailVM.ServerState> stateData = viewModel.stateData;
            if (stateData != null) {
                ServerDetailVM.ServerState state = stateData.getValue();
                if (state != null) {
                    state.setCheckedIndex(checkedIndex);
                }
            }
        }
    }
}
