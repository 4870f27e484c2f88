package app.settings

import android.os.Bundle
import android.view.View
import app.server4.PreferenceViewModel
import livedata.ActionsLiveData
import livedata.PreferenceStateLiveData
import ui.BaseFragment

abstract class BasePreferenceFragment<V : BaseSettingsModel> : BaseFragment() {

    abstract val viewModel: PreferenceViewModel
    abstract val uiState: Lazy<ActionsLiveData.ActionObserver>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so observers are dropped when the view is destroyed.
        viewModel.store.observe(viewLifecycleOwner, PreferenceStateLiveData.PreferenceObserver(this))
        viewModel.actions.observe(viewLifecycleOwner, uiState.value)
        // Posted, so reload runs later with both observers already registered.
        view.post(::reload)
    }

    abstract fun reload()

    companion object {
        const val INITIAL_INDEX = 0
    }
}
