/*
 * Displays the addon list in a secondary pane. The view model's state stream decides which view
 * the state layout shows, and its event stream opens the addon screen. The view model comes from
 * Koin and is handed to the base class through createViewModel, so both use the same lazily
 * created instance. Both observers are registered in onViewCreated against viewLifecycleOwner, so
 * they are bound to the view's lifecycle rather than the fragment's.
 */
package io

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.RecyclerStateListBinding
import app.server5.Server
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.activities.AddonActivity
import app.server4.AddonsViewModel

class AddonsFragment :
    SecondaryPaneFragment<RecyclerStateListBinding, AddonsViewModel>(R.layout.fragment_addons){

    override val secondaryTag: String get() {
        return "Addons"
    }

    val viewModel by viewModel<AddonsViewModel>()

    override fun createViewModel(): AddonsViewModel = viewModel

    private val binding get() = binder

    /**
     * Every state is cast to AddonsViewModel.State, so a state of any other enum type throws a
     * ClassCastException. A state with no branch leaves the layout as it was.
     */
    private val stateObserver = object : StateLiveData.StateObserver<Enum<*>> {
        override fun onStateChanged(state: Enum<*>, value: Any?) {
            when (state as AddonsViewModel.State) {
                AddonsViewModel.State.CONTENT -> {
                    (binding as RecyclerStateListBinding).stateLayout.showContent()
                }
                AddonsViewModel.State.LOADING -> {
                    (binding as RecyclerStateListBinding).stateLayout.showLoading()
                }
                // An empty list shows the empty-addons icon together with the not-found message.
                AddonsViewModel.State.EMPTY -> {
                    (binding as RecyclerStateListBinding).stateLayout.showEmpty(
                        R.drawable.ic_state_addons_empty,
                        R.string.srvctrl_addons_not_found
                    )
                }
                else -> {}
            }
        }
    }

    private val eventObserver = object : EventLiveData.EventObserver<Enum<*>> {
        override fun onEvent(event: Enum<*>, value: Any?) {
            when (event as AddonsViewModel.Event) {
                AddonsViewModel.Event.ACTIVITY_ADDON -> {
                    // Only a Pair payload opens the screen: its first item is passed as the addon
                    // enum and its second as the Server. Any other payload is dropped without
                    // notice.
                    if (value is Pair<*, *>) {
                        val intent = Intent(requireActivity(), AddonActivity::class.java).also {
                            it.putExtra("ru.renrilin.gscpaddon", value.first as Enum<*>)
                            it.putExtra("ru.renrilin.gscpserver", value.second as Server)
                        }
                        requireActivity().startActivity(intent)
                    }
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.apply {
            states.observe(viewLifecycleOwner, stateObserver)
            events.observe(viewLifecycleOwner, eventObserver)
        }
    }
}
