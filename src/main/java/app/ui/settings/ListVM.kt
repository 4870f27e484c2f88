package app.ui.settings

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.CoroutineContextHolder
import app.dialogs.ChangeLogDialog
import app.dialogs.ConfirmDialog
import app.livedata.BindableState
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
import com.mikepenz.fastadapter.listeners.ClickEventHook
import consent.CrashReporter
import consent.GdprManager
import consent.IpLookup
import dbclient.DatabaseClient
import dbclient.RecreateStructureJob
import dbclient.RemoveServerJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StateLayout
import ru.renrilin.gscp.components.views.SwipeLayout
import ru.renrilin.gscp.mvvm.model.RefreshManager

/**
 * View model of the server list screen: loads the servers from the database, follows the refresh
 * results posted on the event bus, and turns clicks into the events ListActivity navigates by.
 * Start sequence: change log, then consent, then ads and the remote-config check.
 */
class ListVM(
    application: Application,
    val refreshManager: RefreshManager,
    val crashReporter: CrashReporter,
    val appSettings: AppSettings,
    val coroutineContextHolder: CoroutineContextHolder,
    val databaseClient: DatabaseClient,
    val ipLookup: IpLookup
) : BaseViewModel(application), View.OnClickListener, View.OnLongClickListener,
    SwipeRefreshLayout.OnRefreshListener, StateLayout.OnRetryClickListener,
    ChangeLogDialog.ChangeLogListener, GdprManager.GdprListener,
    CoroutineContextHolder.Listener<List<Server>> {

    enum class Event {
        ACTIVITY_SETTINGS, DIALOG_CHANGELOG, DIALOG_CONSENT, ADS_REQUEST, ADS_SHOW, DIALOG_BILLING,
        DIALOG_DEL_SRV, DIALOG_CLEAR_SRV, ACTIVITY_CONTROL, ACTIVITY_EDIT, ACTIVITY_ABOUT, SHOW_FAB,
        CHECK_CONFIG
    }

    enum class State { CONTENT, LOADING, EMPTY, ERROR }

    /** SHOW and EMPTY show the add button; HIDE hides it while the list loads or fails. */
    enum class FabMode { SHOW, HIDE, EMPTY }

    /** The toolbar subtitle and the refresh layout's flags, bound by the list layout. */
    class UiState : BindableState() {
        @get:Bindable
        var subtitle: String? by BindableValue(null, this)
        @get:Bindable
        var refreshing: Boolean by BindableValue(false, this)
        @get:Bindable
        var padded: Boolean by BindableValue(false, this)
        @get:Bindable
        var refreshEnabled: Boolean by BindableValue(false, this)
    }

    val context: Context get() = getApplication()

    val state = StateLiveData<State>(State.LOADING)
    val events = EventLiveData<Event>()
    val messages = LiveSource(application)
    @JvmField
    val fabMode = StateLiveData<FabMode>(FabMode.HIDE)
    @JvmField
    val uiState = MutableLiveData(UiState())
    val itemAdapter = ItemAdapter<ServerItem>()
    /** The list's adapter; a tap on a server opens its control screen. */
    @JvmField
    val adapter: FastAdapter<ServerItem> = FastAdapter.with(itemAdapter).apply {
        onClickListener = { _, _, item, _ ->
            events.setEvent(Event.ACTIVITY_CONTROL, item.data.server.id)
            true
        }
        // The buttons a swiped server card reveals: edit opens the edit screen, delete asks first.
        addEventHook(object : ClickEventHook<ServerItem>() {
            override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View> =
                listOfNotNull(viewHolder.itemView.findViewById(R.id.btnEdit), viewHolder.itemView.findViewById(R.id.btnDelete))

            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<ServerItem>, item: ServerItem) {
                if (v.id == R.id.btnEdit) {
                    var parent = v.parent
                    while (parent != null && parent !is SwipeLayout) parent = parent.parent
                    (parent as? SwipeLayout)?.let { EditSwipeHandler(this@ListVM, item).invoke(it) }
                } else {
                    events.setEvent(Event.DIALOG_DEL_SRV, item.data.server.id)
                }
            }
        })
    }

    /** Time of the last back press, kept here so it survives a configuration change. */
    var lastBackPressTime = 0L

    val controlResultCallback = AdsShowListener(this)
    val settingsResultCallback = CompactServersResultListener(this)
    val editResultCallback = KeyAddResultListener(this)
    /** Confirms the removal of the server whose id the dialog carries. */
    val deleteServerCallback = ExitErrorCallback(this, 0)
    /** Confirms clearing the database after it failed to load; the list is then loaded anew. */
    val clearServersCallback = ConfirmDialog.ConfirmListener { clearServers() }

    init {
        coroutineContextHolder.subscribe(CoroutineContextHolder.SERVER_SYNC, this)
        loadServers()
        events.setEvent(Event.DIALOG_CHANGELOG, null)
        refreshManager.refreshAllServers(RefreshManager.RefreshPolicy.FOREGROUND_AUTO)
    }

    fun loadServers() {
        state.setState(State.LOADING, null)
        fabMode.setState(FabMode.HIDE, null)
        databaseClient.loadAllServersAsync(viewModelScope, ListLoadCallback(this))
    }

    /** Shows the loaded servers in the order the settings ask for, or the empty state. */
    fun updateList(list: List<*>) {
        updateServers(list.filterIsInstance<Server>())
    }

    fun updateServers(servers: List<Server>) {
        val prefs = appSettings.preferences
        val compact = prefs.getBoolean("compactservers", false)
        // "serverSortType": 0 order added, 1 name, 2 status; "serversSortAscending" flips it.
        val selector: (Server) -> Comparable<*> = when (prefs.getString("serverSortType", "0")) {
            "1" -> { server -> server.info.title.lowercase() }
            "2" -> { server -> server.info.status.ordinal }
            else -> { server -> server.id }
        }
        val comparator = compareBy(selector)
        val sorted = servers.sortedWith(if (prefs.getBoolean("serversSortAscending", true)) comparator else comparator.reversed())
        itemAdapter.set(sorted.map { ServerItem(it, false, compact) })
        uiState.value?.refreshEnabled = servers.isNotEmpty()
        if (servers.isEmpty()) {
            state.setState(State.EMPTY, null)
            fabMode.setState(FabMode.EMPTY, null)
        } else {
            state.setState(State.CONTENT, null)
            fabMode.setState(FabMode.SHOW, null)
        }
        val online = Ref.IntRef()
        val total = Ref.IntRef()
        val extra = Ref.IntRef()
        for (server in servers) {
            online.element += server.info.playersCount
            total.element += server.info.maxPlayers
            extra.element += server.info.botsCount
        }
        viewModelScope.launch { RefreshTotalPlayersAction(this@ListVM, extra, online, total).invoke(this) }
    }

    /** Replaces the refreshed servers in the list and adds the ones it does not show yet. */
    override fun configure(event: CoroutineContextHolder.Event, ev: List<Server>?) {
        if (ev.isNullOrEmpty()) return
        val refreshed = ev.associateBy { it.id }
        val current = itemAdapter.adapterItems.map { it.data.server }
        val shown = current.map { it.id }.toSet()
        updateServers(current.map { refreshed[it.id] ?: it } + ev.filter { it.id !in shown })
        uiState.value?.refreshing = false
    }

    override fun events(): Array<CoroutineContextHolder.Event> = arrayOf(CoroutineContextHolder.Event.SERVER_SYNC)

    override fun onError(event: CoroutineContextHolder.Event, error: Throwable) {
        uiState.value?.refreshing = false
        messages.show(Toaster.Style.ERROR, error.message, Toaster.Length.SHORT)
    }

    /** The add button opens the edit screen for a new server. */
    override fun onClick(v: View?) {
        events.setEvent(Event.ACTIVITY_EDIT, true to -1L)
    }

    override fun onLongClick(v: View?): Boolean = false

    override fun onRefresh() {
        uiState.value?.refreshing = true
        refreshManager.refreshAllServers(RefreshManager.RefreshPolicy.FOREGROUND_AUTO)
    }

    /** The error state's button offers to clear the database that failed to load. */
    override fun onRetryClick(stateLayout: StateLayout, state: String, button: Button) {
        events.setEvent(Event.DIALOG_CLEAR_SRV, null)
    }

    override fun onChangeLogClosed() {
        events.setEvent(Event.DIALOG_CONSENT, null)
    }

    override fun onConsentGranted() = afterConsent()

    override fun onConsentUpdated() = afterConsent()

    override fun onError() = afterConsent()

    private fun afterConsent() {
        events.setEvent(Event.ADS_REQUEST, null)
        events.setEvent(Event.CHECK_CONFIG, null)
    }

    fun removeServer(id: Long) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { RemoveServerJob(databaseClient, id).run() }
            loadServers()
        }
    }

    fun clearServers() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { RecreateStructureJob(databaseClient).run() }
            loadServers()
        }
    }

    override fun onCleared() {
        CoroutineContextHolder.listeners[CoroutineContextHolder.SERVER_SYNC]?.remove(this)
        super.onCleared()
    }
}
