/*
 * Handles text entered in a sub-addon input dialog. It sets the view model's state to
 * LOADING_ACTION, then passes the captured sub-addon type, the SubAddonInfo and Enum key from the
 * pair payload, and the entered string to addonManager.dispatchAddonEvent with a new
 * AddonRequestCallback.
 */
package app.ui.settings;

import addons.BaseAddonComponent;
import ah.m_2;
import app.addon.SubAddonInfo;
import app.di.AddonFeatureHolder;
import app.dialogs.InputDialog;
import app.livedata.StateLiveData;
import ng.g_2;

public final class AddonLoadCallback implements InputDialog.InputListener {
    public final /* synthetic */ BaseAddonComponent.SubAddonType subAddonType;
    public final /* synthetic */ MainViewModel viewModel;

    public /* synthetic */ AddonLoadCallback(MainViewModel mainViewModel, BaseAddonComponent.SubAddonType subAddonType) {
        this.viewModel = mainViewModel;
        this.subAddonType = subAddonType;
    }

    @Override // app.dialogs.InputDialog.InputListener
    public final void onInputConfirmed(Object obj, String str) {
        g_2 pair = (g_2) obj;
        MainViewModel mainViewModel = this.viewModel;
        m_2.f(mainViewModel, "this$0");
        BaseAddonComponent.SubAddonType subAddonType = this.subAddonType;
        m_2.f(subAddonType, "$subAddonType");
        m_2.f(pair, "data");
        MainViewModel.Action action = MainViewModel.Action.LOADING_ACTION;
        int stateFlags = StateLiveData.DEFAULT_FLAGS;
        mainViewModel.state.setState(action, null);
        AddonFeatureHolder addonFeatureHolder = mainViewModel.addonManager;
        // If addonManager is null, the method throws after the loading state was already set;
        // throw null raises NullPointerException should m_2.m return.
        if (addonFeatureHolder == null) {
            m_2.m("addonManager");
            throw null;
        }
        // The entered string fills the slot that AddonInfoCallback leaves null.
        addonFeatureHolder.dispatchAddonEvent(subAddonType, (SubAddonInfo) pair.A, (Enum) pair.B, str, new AddonRequestCallback(mainViewModel));
    }
}
