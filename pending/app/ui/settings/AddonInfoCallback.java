/*
 * Handles confirmation of a sub-addon dialog. It sets the view model's state to LOADING_ACTION,
 * then hands the captured sub-addon type and the pair payload's SubAddonInfo and Enum key to
 * addonManager.dispatchAddonEvent, together with a new AddonRequestCallback bound to the same view
 * model.
 */
package app.ui.settings;

import addons.BaseAddonComponent;
import ah.m_2;
import app.addon.SubAddonInfo;
import app.di.AddonFeatureHolder;
import app.dialogs.ConfirmDialog;
import app.livedata.StateLiveData;
import ng.g_2;

public final class AddonInfoCallback implements ConfirmDialog.ConfirmListener {
    public final /* synthetic */ BaseAddonComponent.SubAddonType subAddonType;
    public final /* synthetic */ MainViewModel viewModel;

    public /* synthetic */ AddonInfoCallback(MainViewModel mainViewModel, BaseAddonComponent.SubAddonType subAddonType) {
        this.viewModel = mainViewModel;
        this.subAddonType = subAddonType;
    }

    @Override // app.dialogs.ConfirmDialog.ConfirmListener
    public final void onConfirmed(Object obj) {
        // The payload must be a g_2 pair whose A is a SubAddonInfo and whose B is an Enum; any
        // other object fails these casts with ClassCastException.
        g_2 pair = (g_2) obj;
        MainViewModel mainViewModel = this.viewModel;
        m_2.f(mainViewModel, "this$0");
        BaseAddonComponent.SubAddonType subAddonType = this.subAddonType;
        m_2.f(subAddonType, "$subAddonType");
        m_2.f(pair, "data");
        MainViewModel.Action action = MainViewModel.Action.LOADING_ACTION;
        int stateFlags = StateLiveData.DEFAULT_FLAGS;
        // The state is set before the addonManager check, so if the manager is missing the method
        // throws with the state already at LOADING_ACTION.
        mainViewModel.state.setState(action, null);
        AddonFeatureHolder addonFeatureHolder = mainViewModel.addonManager;
        if (addonFeatureHolder == null) {
            m_2.m("addonManager");
            throw null;
        }
        SubAddonInfo subAddonInfo = (SubAddonInfo) pair.A;
        Enum key = (Enum) pair.B;
        AddonRequestCallback callback = new AddonRequestCallback(mainViewModel);
        m_2.f(subAddonInfo, "info");
        m_2.f(key, "key");
        // Null goes in the fourth slot, where AddonLoadCallback passes the user's input.
        addonFeatureHolder.dispatchAddonEvent(subAddonType, subAddonInfo, key, null, callback);
    }
}
