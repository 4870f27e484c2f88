package app.server4

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.binding.Bindable
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.StateLiveData
import app.livedata.Toaster
import app.server5.Server
import app.settings.AppSettings
import app.ui.BaseViewModel
import app.ui.list.ServerItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import dbclient.DatabaseClient

/**
 * View model of the server picker (fragment_servers): the saved servers, compact when the settings
 * say so; a tap on one hands its settings to the edit form.
 */
class FeedListModel(
    application: Application,
    private val databaseClient: DatabaseClient,
    private val appSettings: AppSettings
) : BaseViewModel(application) {

    enum class State { SHOW_ITEMS, SHOW_LOADER }

    enum class Event { EVENT_OPEN_EDIT_FRAG, EVENT_DISMISS }

    // Typed on Enum<*>, as the picker's observers take any state or event and cast it.
    val stateLiveData = StateLiveData<Enum<*>>(State.SHOW_LOADER)
    val eventLiveData = EventLiveData<Enum<*>>()
    val serverLiveData = LiveSource(application)

    /** The list's FastAdapter is made by the binding; a tap on a row picks that row's server. */
    @JvmField
    val adapter = object : ItemAdapter<ServerItem>() {
        override var fastAdapter: FastAdapter<ServerItem>?
            get() = super.fastAdapter
            set(value) {
                super.fastAdapter = value
                value?.onClickListener = { _, _, item, _ ->
                    eventLiveData.setEvent(Event.EVENT_OPEN_EDIT_FRAG, item.data.server)
                    true
                }
            }
    }

    init {
        databaseClient.loadAllServersAsync(viewModelScope, object : Bindable<List<Server>?> {
            override fun onSuccess(data: List<Server>?) {
                val servers = data.orEmpty()
                if (servers.isEmpty()) {
                    eventLiveData.setEvent(Event.EVENT_DISMISS, null)
                    return
                }
                val compact = appSettings.preferences.getBoolean("compactservers", false)
                adapter.set(servers.map { ServerItem(it, true, compact) })
                stateLiveData.setState(State.SHOW_ITEMS, null)
            }

            override fun onFailure(e: Exception) {
                serverLiveData.show(Toaster.Style.ERROR, e.message ?: e.javaClass.simpleName, Toaster.Length.LONG)
                eventLiveData.setEvent(Event.EVENT_DISMISS, null)
            }
        })
    }
}
