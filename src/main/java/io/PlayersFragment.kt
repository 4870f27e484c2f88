/*
 * Lists the players of the server held by the activity-scoped ServerDetailVM, with a loading,
 * empty and error layout and a sort menu. Each server that ServerDetailVM publishes is stored in
 * this fragment's own FastScrollViewModel, which reloads the players, and the menu is rebuilt to
 * match. The view model's states pick what the state layout shows. Its events open mute, ban or
 * kick dialogs or start PlayerActivity, and dialog results go back to ServerDetailVM through
 * ServerReloadCallback. Sort choices are written into the server's config, then the server is
 * saved and the players are reloaded.
 */
package io

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.RecyclerStateBinding
import app.di.DiScope
import app.server5.Player
import app.server5.Server
import app.dialogs.BanPlayerDialog
import app.dialogs.KickPlayerDialog
import dialogs.MutePlayerDialog
import app.serverconfig.bindFragmentLifecycle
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
import app.server4.FastScrollViewModel
import java.util.Date
import app.server4.IgnoreResultCallback

class PlayersFragment :
    SecondaryPaneFragment<RecyclerStateBinding, FastScrollViewModel>(R.layout.fragment_players) {

    override val secondaryTag: String = "Players"

    /**
     * Scoped to this fragment, while the view model below is shared with the activity and supplies
     * the server.
     */
    private val playersViewModel: FastScrollViewModel by viewModel()
    private val playerActionsViewModel: ServerDetailVM by activityViewModel()
    /**
     * Apart from PLAYER_ACTIONS_CHAT, every event's data must be a Player; anything else throws at
     * the cast.
     */
    private val playerEventListener = object : EventLiveData.EventObserver<FastScrollViewModel.Event> {
        override fun onEvent(event: FastScrollViewModel.Event, data: Any?) {
            when (event) {
                FastScrollViewModel.Event.PLAYER_ACTIONS -> {
                    MutePlayerDialog(
                        DiScope.CONTROL,
                        activity as AppCompatActivity,
                        data as Player,
                        callback = ServerReloadCallback(playerActionsViewModel, reloadData = true)
                    ).show()
                }

                FastScrollViewModel.Event.PLAYER_BAN -> {
                    BanPlayerDialog(
                        DiScope.CONTROL,
                        activity as AppCompatActivity,
                        data as Player,
                        callback = ServerReloadCallback(playerActionsViewModel, reloadData = true)
                    ).show()
                }

                // Unlike actions and ban, kick is followed by no fast refresh (reloadData = false).
                FastScrollViewModel.Event.PLAYER_KICK -> {
                    KickPlayerDialog(
                        DiScope.CONTROL,
                        activity as AppCompatActivity,
                        data as Player,
                        listener = ServerReloadCallback(playerActionsViewModel, reloadData = false)
                    ).show()
                }

                FastScrollViewModel.Event.PLAYER_ACTIONS_CHAT -> {
                    // Data of any other shape is ignored. The pair must be (Player, Server), and
                    // activity!! throws if the fragment is not attached.
                    if (data is Pair<*, *>) {
                        val intent = Intent(activity!!, PlayerActivity::class.java)
                        intent.putExtra("ru.renrilin.gscpplayer", data.first as Player)
                        intent.putExtra("ru.renrilin.gscpserver", data.second as Server)
                        intent.putExtra("ru.renrilin.gscpactions", true)
                        activity!!.startActivity(intent)
                    }
                }
            }
        }
    }
    /**
     * Maps each of the four states onto the state layout; ERROR also shows a refresh action label.
     */
    private val playerStateListener = object : StateLiveData.StateObserver<FastScrollViewModel.State> {
        override fun onStateChanged(state: FastScrollViewModel.State, data: Any?) {
            when (state) {
                FastScrollViewModel.State.LOADING -> binder.stateLayout.showLoading()
                FastScrollViewModel.State.CONTENT -> binder.stateLayout.showContent()
                FastScrollViewModel.State.EMPTY -> binder.stateLayout.showEmptyRes(
                    R.drawable.ic_state_players_empty,
                    R.string.srvctrl_players_empty
                )

                FastScrollViewModel.State.ERROR -> binder.stateLayout.showErrorRes(
                    R.drawable.ic_state_players_error,
                    R.string.srvctrl_players_error,
                    R.string.o_action_refresh
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_players, menu)
        // Without a server, the menu keeps its inflated defaults.
        val server = createViewModel().server ?: return
        // Sorting is disabled while the server is refreshing; invalidateOptionsMenu in
        // onViewCreated rebuilds this for each new server.
        menu.findItem(R.id.action_sort).isEnabled = server.info.status != ServerStatus.REFRESHING
        menu.findItem(R.id.sort_ascending).setChecked(server.cfg.playersSort.sortAscending)
        // Each ServerSort resId must be an item id in menu_players; otherwise findItem returns
        // null and this throws.
        menu.findItem(server.cfg.playersSort.sortType.resId).isChecked = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewModel = createViewModel()
        val server = viewModel.server ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.sort_ascending -> {
                // Android does not toggle checkable menu items by itself, so the check is flipped
                // here and copied into the config.
                item.isChecked = !item.isChecked
                server.cfg.playersSort.sortAscending = item.isChecked
            }

            R.id.sort_ping, R.id.sort_score, R.id.sort_nickname, R.id.sort_time -> {
                // Picking the already checked sort type changes nothing here, but the code below
                // still bumps the timestamp, saves and reloads.
                if (!item.isChecked) {
                    item.isChecked = true
                    // single throws if no ServerSort, or more than one, has this menu id as its
                    // resId.
                    server.cfg.playersSort.sortType = ServerSort.values().single { it.resId == item.itemId }
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Moves the refresh time 10 ms later, for example 1000 becomes 1010, so the updated server
        // carries a newer timestamp.
        server.info.lastRefresh = Date(server.info.lastRefresh.time + 10)
        // Saves the changed config and timestamp before asking for the players again.
        viewModel.saveServer()
        viewModel.reloadPlayers()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // createViewModel returns the same instance on every call, so all three observers attach
        // to one view model.
        createViewModel().states.observe(viewLifecycleOwner, playerStateListener)
        createViewModel().events.observe(viewLifecycleOwner, playerEventListener)
        createViewModel().messages.bindFragmentLifecycle(this)
        // Each server the control screen receives (loaded or refreshed) fills the rows again.
        playerActionsViewModel.serverData.observe(viewLifecycleOwner) { server ->
            createViewModel().server = server
            createViewModel().reloadPlayers()
            // Rebuilds the menu so the sort items reflect the new server's status and config.
            activity?.invalidateOptionsMenu()
        }
    }

    override fun createViewModel(): FastScrollViewModel {
        return playersViewModel
    }
}
