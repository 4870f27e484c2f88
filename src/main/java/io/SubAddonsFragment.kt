/*
 * Lists sub-addons, turning the view model's states into state-layout views and its events into
 * dialogs. This fragment's own view model is built from the fragment arguments. Dialog results go
 * to the activity-scoped MainViewModel through the load and info callbacks, which is a model
 * shared with the rest of the activity. onViewCreated attaches both observers to the view
 * lifecycle and binds the app bar state. App bar offset changes are passed on to the view model.
 */
package io

import android.os.Bundle
import android.view.View
import addons.BaseAddonComponent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.SwipeListBinding2
import dialogs.ActionDialog
import app.dialogs.InputDialog
import dialogs.SubAddonActionsDialog
import app.dialogs.VariableDialog
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import app.ui.settings.ActionLoadCallback
import app.ui.settings.AddonInfoCallback
import app.ui.settings.AddonLoadCallback
import app.ui.settings.MainViewModel
import model.AddonManagerAction
import model.SubAddonInfo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R
import util.bindFragmentLifecycle
import variables.Variables
import app.server4.SubAddonsViewModel

class SubAddonsFragment :
    BaseBindingFragment<SwipeListBinding2, SubAddonsViewModel>(R.layout.fragment_sub_addons),
    AppBarLayout.OnOffsetChangedListener {

    private val addonViewModel by activityViewModel<MainViewModel>()
    val viewModel by viewModel<SubAddonsViewModel> { parametersOf(arguments) }

    override fun createViewModel(): SubAddonsViewModel = viewModel

    private val binding get() = binder

    private val stateObserver = object : StateLiveData.StateObserver<Enum<*>> {
        override fun onStateChanged(state: Enum<*>, value: Any?) {
            // CONTENT and LOADED both show the list. EMPTY and ADDON_FAILED need the message text
            // as a String value, and the failure view also shows a refresh label.
            when (state as SubAddonsViewModel.State) {
                SubAddonsViewModel.State.CONTENT -> {
                    binding.stateLayout.showContent()
                }
                SubAddonsViewModel.State.LOADING -> {
                    binding.stateLayout.showLoading()
                }
                SubAddonsViewModel.State.LOADED -> {
                    binding.stateLayout.showContent()
                }
                SubAddonsViewModel.State.EMPTY -> {
                    binding.stateLayout.showMessage(
                        R.drawable.ic_state_addons_empty,
                        value as String)
                }
                SubAddonsViewModel.State.ADDON_FAILED -> {
                    binding.stateLayout.showError(
                        R.drawable.ic_state_addons_error,
                        value as String,
                        resources.getString(R.string.o_action_refresh),
                    )
                }
                else -> {}
            }
        }
    }

    private val eventObserver = object : EventLiveData.EventObserver<Enum<*>> {

        override fun onEvent(event: Enum<*>, value: Any?) {
            when (event as SubAddonsViewModel.Event) {
                SubAddonsViewModel.Event.ACTIVITY_VARIABLE -> {
                    // The payload is a Pair of the variable name and its current value, which may
                    // be null. The dialog's result is delivered to the shared MainViewModel.
                    value as Pair<String, String?>
                    val (name, current) = value
                    VariableDialog(
                        Variables.ItemKind.ADDON,
                        activity as AppCompatActivity,
                        name,
                        current,
                        ActionLoadCallback(addonViewModel)
                    ).show()
                }
                SubAddonsViewModel.Event.ACTIVITY_AUTH -> {
                    value as Triple<BaseAddonComponent.SubAddonType, SubAddonInfo, AddonManagerAction<*>>
                    val (type, data, action) = value
                    // The payload is a Triple of sub-addon type, info and action, and the dialog
                    // receives the info paired with the action's key.
                    val dialog =
                        InputDialog(
                            requireActivity() as AppCompatActivity,
                            data to action.key,
                            AddonLoadCallback(addonViewModel, type)
                        )
                    // ACTIVITY_AUTH requires the action to carry a textInputDialog, otherwise !!
                    // throws. Its description becomes the initial value resource, and a hint, if
                    // present, is converted with toInt into the hint resource.
                    action.textInputDialog!!.run {
                        dialog.initialValueResId = description
                        hint?.let { dialog.valueHintResId = it.toInt() }
                    }
                    dialog.show()
                }
                SubAddonsViewModel.Event.ACTIVITY_ACTION -> {
                    value as Triple<BaseAddonComponent.SubAddonType, SubAddonInfo, AddonManagerAction<*>>
                    val (type, data, action) = value
                    val dialog =
                        ActionDialog(
                            requireActivity() as AppCompatActivity,
                            data to action.key,
                            AddonInfoCallback(addonViewModel, type)
                        )
                    // The confirmation dialog uses a fixed accept description and is placed at the
                    // bottom of the screen.
                    dialog.messageResId = R.string.dialog_accept_action_descr
                    dialog.position = ActionDialog.Position.BOTTOM
                    dialog.show()
                }
                SubAddonsViewModel.Event.ACTIVITY_ACTIONS -> {
                    value as Triple<BaseAddonComponent.SubAddonType, SubAddonInfo, List<AddonManagerAction<*>>>
                    val (type, data, actions) = value
                    // Unlike the other dialogs, this one receives the fragment's own view model
                    // and the whole list of actions.
                    SubAddonActionsDialog(requireActivity() as AppCompatActivity, type, data, actions, viewModel).show()
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.apply {
            states.observe(viewLifecycleOwner, stateObserver)
            events.observe(viewLifecycleOwner, eventObserver)
            bindFragmentLifecycle(appBarState, this@SubAddonsFragment)
        }
    }

    /**
     * Passes each app bar offset change, unchanged, to the view model.
     */
    override fun onOffsetChanged(barLayout: AppBarLayout?, verticalOffset: Int) {
        viewModel.onOffsetChanged(barLayout, verticalOffset)
    }
}
