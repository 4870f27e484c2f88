package io

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.ui.binding.RecyclerStateBinding
import app.dialogs.BaseDialog
import app.server5.Player
import app.server5.Server
import app.dialogs.BanPlayerDialog
import app.dialogs.KickPlayerDialog
import dialogs.PlayerActionsDialog
import extensions.bindFragmentLifecycle
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.activities.PlayerActivity
import app.ui.settings.ServerDetailVM
import app.ui.settings.ServerReloadCallback
import app.server2.ServerSort
import app.server2.ServerStatus
import app.server4.IgnoreResultCallback
import viewmodels.PlayersViewModel
import java.util.Date

class PlayersFragment :
    SecondaryPaneFragment<RecyclerStateBinding, PlayersViewModel>(R.layout.fragment_players) {

    override val secondaryTag: String = "Players"

    private val playersViewModel: PlayersViewModel by viewModel()
    private val playerActionsViewModel: ServerDetailVM by activityViewModel()
    private val playerEventListener = object : EventLiveData.EventObserver<PlayersViewModel.Event> {
        override fun onEvent(event: PlayersViewModel.Event, data: Any?) {
            when (event) {
                PlayersViewModel.Event.PLAYER_ACTIONS -> {
                    PlayerActionsDialog(
                        BaseDialog.DialogMode.CONTROL,
                        activity as AppCompatActivity,
                        data as Player,
                        callback = ServerReloadCallback(playerActionsViewModel, isSearch = true)
                    ).show()
                }

                PlayersViewModel.Event.PLAYER_BAN -> {
                    BanPlayerDialog(
                        BaseDialog.DialogMode.CONTROL,
                        activity as AppCompatActivity,
                        data as Player,
                        callback = ServerReloadCallback(playerActionsViewModel, isSearch = true)
                    ).show()
                }

                // Unlike actions and ban, kick reloads with isSearch = false.
                PlayersViewModel.Event.PLAYER_KICK -> {
                    KickPlayerDialog(
                        BaseDialog.DialogMode.CONTROL,
                        activity as AppCompatActivity,
                        data as Player,
                        callback = ServerReloadCallback(playerActionsViewModel, isSearch = false)
                    ).show()
                }

                PlayersViewModel.Event.PLAYER_ACTIONS_CHAT -> {
                    // Only a (Player, Server) pair opens the chat screen; any other payload is
                    // ignored.
                    if (data is Pair<*, *>) {
                        // activity!! throws if the fragment is no longer attached when the event
                        // arrives.
                        val intent = Intent(activity!!, PlayerActivity::class.java)
                        // These extra keys must match the ones PlayerActivity reads.
                        intent.putExtra("ru.renrilin.gscpplayer", data.first as Player)
                        intent.putExtra("ru.renrilin.gscpserver", data.second as Server)
                        intent.putExtra("ru.renrilin.gscpactions", true)
                        activity!!.startActivity(intent)
                    }
                }
            }
        }
    }
    private val playerStateListener = object : StateLiveData.StateObserver<PlayersViewModel.State> {
        override fun onStateChanged(state: PlayersViewModel.State, data: Any?) {
            when (state) {
                PlayersViewModel.State.LOADING -> binding.stateLayout.showLoading()
                PlayersViewModel.State.CONTENT -> binding.stateLayout.showContent()
                PlayersViewModel.State.EMPTY -> binding.stateLayout.showState(
                    R.drawable.ic_state_players_empty,
                    R.string.srvctrl_players_empty
                )

                PlayersViewModel.State.ERROR -> binding.stateLayout.showState(
                    R.drawable.ic_state_players_error,
                    R.string.srvctrl_players_error
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_players, menu)
        // Sorting is disabled while the server status is REFRESHING.
        menu.findItem(R.id.action_sort).isEnabled =
            createViewModel().serverItem().server().status().state() != ServerStatus.REFRESHING
        menu.findItem(R.id.sort_ascending)
            .setChecked(createViewModel().serverItem().server().settings().playersSort().ascending())
        // Each ServerSort labelId must be an item id in menu_players; otherwise findItem returns
        // null and this throws.
        menu.findItem(
            (createViewModel().serverItem().server().settings().playersSort()
                .order() as ServerSort).labelId
        ).isChecked = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewModel = createViewModel()
        when (item.itemId) {
            R.id.sort_ascending -> {
                // Checkable items do not toggle themselves, so the new state is set here before it
                // is stored.
                item.isChecked = !item.isChecked
                viewModel.serverItem().server().settings().playersSort().setAscending(item.isChecked)
            }

            R.id.sort_ping, R.id.sort_score, R.id.sort_nickname, R.id.sort_time -> {
                // Picking the order that is already checked does not change the setting, but the
                // refresh below still runs.
                if (!item.isChecked) {
                    item.isChecked = true
                    viewModel.serverItem().server().settings().playersSort()
                        .setOrder(ServerSort.values().single { it.labelId == item.itemId })
                }
            }

            else -> return true
        }
        // Moves updatedAt 10 ms later, for example 1000 becomes 1010, so the updated server
        // carries a newer timestamp.
        viewModel.serverItem().server().status()
            .setUpdatedAt(Date(viewModel.serverItem().server().status().updatedAt().time + 10))
        viewModel.serverUpdater.update(
            viewModel.viewModelScope,
            viewModel.serverItem().server(),
            IgnoreResultCallback
        )
        // Reloads so the list shows the new order without waiting for the next refresh.
        viewModel.reloadPlayers()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needed for onCreateOptionsMenu to be called and the sort menu to appear.
        enableOptionsMenu()

        // States switch stateLayout between loading, content, empty and error; all observers end
        // with the view.
        createViewModel().states.observe(viewLifecycleOwner, playerStateListener)
        createViewModel().events.observe(viewLifecycleOwner, playerEventListener)
        createViewModel().messages.bindFragmentLifecycle(this)
    }

    /**
     * Always the same instance, so repeated calls from the menu code act on one model.
     */
    override fun createViewModel(): PlayersViewModel {
        return playersViewModel
    }
}
