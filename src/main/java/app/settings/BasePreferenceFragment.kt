/*
 * Base preference screen that ties a settings model to the fragment's view lifecycle.
 */
package app.settings

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import app.livedata.Toaster
import livedata.PreferenceStateLiveData

abstract class BasePreferenceFragment<V : BaseSettingsModel> : PreferenceFragmentCompat() {

    abstract val viewModel: V
    abstract val uiState: Lazy<Toaster.Presenter>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each state the model writes to store reaches a PreferenceObserver bound to this
        // fragment, only while the view lives.
        viewModel.store.observe(viewLifecycleOwner, PreferenceStateLiveData.PreferenceObserver(this))
        // Reading uiState.value here forces the lazy presenter.
        viewModel.actions.bindLifecycle(viewLifecycleOwner, uiState.value)
        // Posting queues reload on the view's message queue, so it runs after onViewCreated
        // returns rather than inside it.
        view.post(::reload)
    }

    abstract fun reload()

    /**
     * Runs once the preference screen is inflated, before the subclass looks its preferences up.
     */
    open fun onPreferencesCreated() {}

    companion object {
        const val INITIAL_INDEX = 0
    }
}
