/*
 * Shows the chat output pane and pairs it with ChatActionsFragment as its secondary pane. It
 * observes an activity-scoped ListViewModel. State changes switch the state layout between
 * content, empty, error and offline views. A DIALOG_MESSAGE_TYPE event carrying a player, a server
 * and a flag launches PlayerActivity. Both observers are attached in onViewCreated against the
 * view lifecycle, so they detach when the view is destroyed and are added once again when it is
 * recreated.
 */
package io

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import databinding.FragmentChatOutputBinding
import app.livedata.EventLiveData.EventObserver
import app.livedata.StateLiveData.StateObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.db.model.Player
import ru.renrilin.gscp.mvvm.model.db.model.Server
import ru.renrilin.gscp.mvvm.view.activities.PlayerActivity
import app.server4.ListViewModel
import app.server4.ListViewModel.Event
import app.server4.ListViewModel.State

class ChatOutputFragment: SecondaryPaneFragment<FragmentChatOutputBinding, ViewModel>(R.layout.fragment_chat_output) {

    /**
     * This comes from the activity's ViewModelStore, so the instance outlives this fragment's own
     * recreation for as long as the activity lives.
     */
    private val viewModel: ListViewModel by activityViewModel()

    private val binding get() = binder

    override val secondaryTag: String = "ChatOutput"

    /**
     * ChatActionsFragment, the message input, becomes the secondary pane and shares this page's
     * activity-scoped ListViewModel.
     */
    override fun createSecondaryFragment(): SecondaryPaneFragment<*, *> = ChatActionsFragment()

    private val chatStateObserver = object : StateObserver<State> {

        // Only CONTENT, EMPTY, ERROR and OFFLINE change the layout; any other state falls to the
        // empty else branch and leaves the current view as it is.
        override fun onStateChanged(state: State, value: Any?) {
            return when (state) {
                State.CONTENT -> (binding as FragmentChatOutputBinding).stateLayout.showContent()
                // For EMPTY and OFFLINE the value must be an Int string resource shown with the
                // icon; any other value type throws ClassCastException here.
                State.EMPTY -> (binding as FragmentChatOutputBinding).stateLayout.showMessage(R.drawable.ic_state_chat_empty, value as Int)
                State.ERROR -> (binding as FragmentChatOutputBinding).stateLayout.showError()
                State.OFFLINE -> (binding as FragmentChatOutputBinding).stateLayout.showMessage(R.drawable.ic_state_chat_stopped, value as Int)
                else -> {}
            }
        }
    }

    // Opens the player screen for a player picked in the chat
    private val playerEventHandler = object : EventObserver<Event> {

        override fun onEvent(event: Event, value: Any?) {
            if (event == Event.DIALOG_MESSAGE_TYPE) {
                // Only the Triple shape is checked. Its elements are then cast to Player, Server
                // and Boolean in that order, and a wrong element type throws.
                if (value !is Triple<*, *, *>) return
                val intent = Intent(requireActivity(), PlayerActivity::class.java)
                intent.putExtra("ru.renrilin.gscpplayer", value.first as Player)
                intent.putExtra("ru.renrilin.gscpserver", value.second as Server)
                intent.putExtra("ru.renrilin.gscpactions", value.third as Boolean)
                requireActivity().startActivity(intent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner, chatStateObserver)
        viewModel.events.observe(viewLifecycleOwner, playerEventHandler)
    }

    /**
     * Hands the base class the same activity-scoped instance, and reading it here triggers the
     * lazy Koin resolution.
     */
    override fun createViewModel(): ViewModel = viewModel
}
