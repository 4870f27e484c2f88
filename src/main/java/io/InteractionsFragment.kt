/*
 * Abstract pager screen over a ListModel. It maps the model's screen state onto the layout's
 * content, loading, empty and error views. It forwards a SELECTED list event to the parent
 * fragment manager as an "action" fragment result carrying the event's string.
 */
package io

import android.os.Bundle
import android.view.View
import app.fragments.ClientFragmentMarker
import app.ui.binding.TabsPagerBinding
import invalidation.PendingInvalidation
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import app.server4.ListModel
import ru.renrilin.gscp.R

abstract class InteractionsFragment : ExtraArgsFragment<TabsPagerBinding, ListModel<*, *, *>>(R.layout.fragment_interactions),
	ClientFragmentMarker {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// View.post defers this until the main thread finishes the current message.
		binding.viewPager.post(PendingInvalidation(2, this))
		createViewModel().consoleState.observe(viewLifecycleOwner, consoleListener)
		createViewModel().interactionEvents.observe(viewLifecycleOwner, interactionListener)
	}

	/**
	 * Property initialisers run at construction, so both handlers exist before onViewCreated uses
	 * them, even though they are declared below it.
	 */
	private val consoleListener = ConsoleEventHandler()
	private val binding get() = binder
	private val interactionListener = InteractionEventHandler()

	private inner class InteractionEventHandler : EventLiveData.EventObserver<Enum<*>> {

		override fun onEvent(e: Enum<*>, o: Any?) {
			// Only ListEvent values are accepted; any other enum makes the cast throw, and
			// ListEvents other than SELECTED are ignored.
			when(e as ListModel.ListEvent)	{
				ListModel.ListEvent.SELECTED -> {
					val args=Bundle()
					// For SELECTED the payload must be a String or the cast throws.
					args.putString("ru.renrilin.gscprequest_interaction",o as String)
					parentFragmentManager.setFragmentResult("ru.renrilin.gscpaction",args)
				}
				else -> {}
			}
		}
	}

	private inner class ConsoleEventHandler : StateLiveData.StateObserver<Enum<*>> {

		override fun onStateChanged(e: Enum<*>, o: Any?) {

			// The state must be a ScreenState; another enum type makes the cast throw.
			when(e as ListModel.ScreenState)	{

				ListModel.ScreenState.CONTENT -> binding.stateLayout.showContent()
				ListModel.ScreenState.LOADING -> binding.stateLayout.showLoading()
				ListModel.ScreenState.EMPTY -> binding.stateLayout.showEmpty()
				ListModel.ScreenState.ERROR -> binding.stateLayout.showError()
			}
		}
	}
}
