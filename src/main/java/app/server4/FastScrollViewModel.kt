package app.server4

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding.Bindable
import app.di.DiScope
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.StateLiveData
import app.livedata.Toaster
import app.player.PlayerInfoVM
import app.server.ServerClient2
import app.server2.RemoteCommand
import app.server5.Server
import app.ui.BaseViewModel
import app.ui.FastScrollAdapter
import app.ui.list.PlayerListItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import dbclient.DatabaseClient

/**
 * View model of the players tab: the players of the server the control screen shows, ordered as
 * the server's players sort says; a row's buttons ask for the mute, kick and ban dialogs and a tap
 * on a row for the player screen.
 */
class FastScrollViewModel(application: Application, private val databaseClient: DatabaseClient) : BaseViewModel(application) {

    enum class Event { PLAYER_ACTIONS, PLAYER_BAN, PLAYER_KICK, PLAYER_ACTIONS_CHAT }

    enum class State { LOADING, CONTENT, EMPTY, ERROR }

    val events = EventLiveData<Event>()
    val states = StateLiveData<State>(State.LOADING)
    val messages = LiveSource(application)
    /** Rows one under another (the full rows); the compact rows would go in a grid. */
    @JvmField
    val linearMode = MutableLiveData(true)

    val itemAdapter = ItemAdapter<IItem<*>>()
    val fastAdapter = FastAdapter.with(itemAdapter).apply { addEventHook(PlayerRowDelegate(this@FastScrollViewModel)) }
    @JvmField
    val data = FastScrollAdapter<IItem<*>>().also { it.fastAdapter = fastAdapter }

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    /** Set by the page from the control screen's server; each new value reloads the rows. */
    var server: Server? = null

    fun reloadPlayers() {
        val server = server ?: return
        val sort = server.cfg.playersSort
        val comparator = compareBy(sort.sortType.sortFunction).let { if (sort.sortAscending) it else it.reversed() }
        val players = server.players.orEmpty().sortedWith(comparator)
        val canMute = serverClient.isFeatureSupported(RemoteCommand.MUTE)
        val canKick = serverClient.isFeatureSupported(RemoteCommand.KICK)
        val canBan = serverClient.isFeatureSupported(RemoteCommand.BAN)
        itemAdapter.set(players.map { PlayerListItem(PlayerInfoVM(getApplication(), it, canMute, canKick, canBan)) })
        states.setState(if (players.isEmpty()) State.EMPTY else State.CONTENT, null)
    }

    /** The players sort changed: the server keeps it. */
    fun saveServer() {
        val server = server ?: return
        databaseClient.updateServerAsync(viewModelScope, server, object : Bindable<Int> {
            override fun onSuccess(data: Int) {}

            override fun onFailure(e: Exception) {
                messages.show(Toaster.Style.ERROR, e.message ?: e.javaClass.simpleName, Toaster.Length.LONG)
            }
        })
    }
}
