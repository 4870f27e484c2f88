package app.ui.binding;

import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;

import app.ui.settings.ServerDetailVM;
import reflect.PropertyRef;
import ru.renrilin.shared.views.BottomNavigationViewEx;

/**
 * Reads the checked bottom navigation item and writes it into checkedIndex of the current
 * ServerState.
 */
public final class AttrChangeListener implements InverseBindingListener {
    public final ControlAppbarBinding binding;

    public AttrChangeListener(ControlAppbarBinding binding) {
        this.binding = binding;
    }

    // Writes the item checked in the bottom navigation back into the view model state.
    @Override
    public final void onChange() {
        AbstractControlAppbarBinding appbarBinding = binding;
        BottomNavigationViewEx toolbarBottomNavigationBottomNavigation1 = appbarBinding.bottomNavigation;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbarBottomNavigationBottomNavigation1, "view");
        int defaultIndex = BottomNavigationViewEx.DEFAULT_INDEX;
        int toolbarBottomNavigationCurrentVal = toolbarBottomNavigationBottomNavigation1.getCheckedItem();
        ServerDetailVM toolbarViewModel = appbarBinding.viewModel;
        // If the view model, its stateData or the current state is null, the checked index is not
        // stored anywhere.
        if (toolbarViewModel != null) {
            LiveData toolbarStateData = toolbarViewModel.stateData;
            if (toolbarStateData != null) {
                ServerDetailVM.ServerState toolbarState = (ServerDetailVM.ServerState) toolbarStateData.d();
                if (toolbarState != null) {
                    PropertyRef<Object> property = ServerDetailVM.ServerState.properties[0];
                    Integer checkedValue = toolbarBottomNavigationCurrentVal;
                    toolbarState.checkedIndex.setValue(checkedValue, property);
                }
            }
        }
    }
}
