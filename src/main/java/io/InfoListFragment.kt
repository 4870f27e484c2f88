/*
 * Shows a server's variables and opens an edit dialog for one of them. Each server that the
 * activity-scoped ServerDetailVM publishes is handed to this page's own InfoViewModel, which then
 * reloads. A DIALOG_VARIABLE event carrying (row index, key, value) opens a VariableDialog, whose
 * callback reaches both ServerDetailVM and a validation callback holding that row index. The
 * state-layout listener is rebuilt after each destroyed view.
 */
package io

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ServerListPageBinding
import app.di.DiScope
import app.dialogs.VariableDialog
import app.livedata.EventLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.renrilin.gscp.R
import app.ui.settings.ListDelegateCallback
import app.ui.settings.ServerDetailVM
import app.server4.EditFieldValidationCallback
import viewmodels.InfoViewModel

class InfoListFragment : ToolbarStateFragment<ServerListPageBinding, InfoViewModel>(R.layout.fragment_info_list_long) {

    private val variablesViewModel: ServerDetailVM by activityViewModel()
    private val infoViewModel: InfoViewModel by viewModel()
    /**
     * Lazy, so binding.stateLayout is read only after the view exists; made anew for each view.
     */
    private var stateMessagesLazy = newStateMessages()
    override val stateMessages get() = stateMessagesLazy

    private fun newStateMessages() = lazy {
        with(binder) { createStateListener(stateLayout, errorText = R.string.srvctrl_info_vars_error, emptyText = R.string.srvctrl_info_vars_notfound) }
    }
    private val infoEventListener = object : EventLiveData.EventObserver<InfoViewModel.Event> {
        override fun onEvent(event: InfoViewModel.Event, data: Any?) {
            when (event) {
                InfoViewModel.Event.DIALOG_VARIABLE -> {
                    // Only the Triple type is checked at run time; any other data throws
                    // ClassCastException here.
                    data as Triple<Int, String, String>

                    val (selectedIndex, varKey, varValue) = data
                    VariableDialog(
                        provider = DiScope.CONTROL,
                        activity = activity as AppCompatActivity,
                        variable = varKey,
                        initialValue = varValue,
                        callback = ListDelegateCallback(variablesViewModel, EditFieldValidationCallback(infoViewModel, selectedIndex))
                    ).show()
                }

                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so each recreated view registers once and stale observers
        // go away with the old view.
        infoViewModel.events.observe(viewLifecycleOwner, infoEventListener)
        // Each server the control screen receives (loaded or refreshed) fills the rows again.
        variablesViewModel.serverData.observe(viewLifecycleOwner) { server ->
            infoViewModel.server = server
            infoViewModel.reload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view's first read of stateMessages runs the new lazy, so it never uses the old
        // view's stateLayout.
        stateMessagesLazy = newStateMessages()
    }

    /**
     * Hands the base class the fragment-scoped InfoViewModel.
     */
    override fun createViewModel(): InfoViewModel = infoViewModel
}
