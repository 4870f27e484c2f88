package app.server4

import android.app.Application
import app.di.CoroutineContextHolder
import app.di.DiScope
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import app.server.ServerClient2
import app.server2.ServerStatus
import app.server5.Server
import app.ui.BaseViewModel
import app.ui.list.AddonItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import gscp.server.moderation.ModeRegistry

/**
 * View model of the addons tab: the addons the server's game can manage (Metamod, SourceMod, AMX
 * Mod X ...); a tap on one opens its addon manager. The list is made again when a sync brings the
 * server back from refreshing.
 */
class AddonsViewModel(
    application: Application,
    private val coroutineContextHolder: CoroutineContextHolder
) : BaseViewModel(application), CoroutineContextHolder.Listener<List<Server>> {

    enum class State { CONTENT, LOADING, EMPTY }

    enum class Event { ACTIVITY_ADDON }

    val states = StateLiveData<Enum<*>>(State.LOADING)
    val events = EventLiveData<Enum<*>>()

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    /** The list's FastAdapter is made by the binding; a tap on a row opens that addon. */
    @JvmField
    val adapter = object : ItemAdapter<AddonItem>() {
        override var fastAdapter: FastAdapter<AddonItem>?
            get() = super.fastAdapter
            set(value) {
                super.fastAdapter = value
                value?.onClickListener = { _, _, item, _ ->
                    events.setEvent(Event.ACTIVITY_ADDON, item.data.addon to serverClient.server)
                    true
                }
            }
    }

    init {
        coroutineContextHolder.subscribe(CoroutineContextHolder.SERVER_SYNC, this)
        reload()
    }

    @Suppress("UNCHECKED_CAST")
    fun reload() {
        val registry = serverClient.gameBinding?.impl as? ModeRegistry<Enum<*>, Enum<*>, Enum<*>>
        val addons = registry?.values()?.toList().orEmpty()
        adapter.set(addons.map { AddonItem(getApplication(), it, registry!!.getModeRules(it)) })
        states.setState(if (addons.isEmpty()) State.EMPTY else State.CONTENT, null)
    }

    override fun events(): Array<CoroutineContextHolder.Event> = arrayOf(CoroutineContextHolder.Event.SERVER_SYNC)

    override fun configure(event: CoroutineContextHolder.Event, ev: List<Server>?) {
        val server = ev?.singleOrNull { it.id == serverClient.server.id } ?: return
        if (server.info.status != ServerStatus.REFRESHING) reload()
    }

    override fun onError(event: CoroutineContextHolder.Event, error: Throwable) {}

    override fun onCleared() {
        CoroutineContextHolder.listeners[CoroutineContextHolder.SERVER_SYNC]?.remove(this)
    }
}
