package app.ui.settings

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding.Bindable as ResultBindable
import app.di.CoroutineContextHolder
import app.di.DiScope
import app.dialogs.BaseDialog
import app.dialogs.ChangeLogDialog
import app.dialogs.ConfirmDialog
import app.dialogs2.RequestLaunchAction
import app.game.info.GameProfile
import app.livedata.BindableState
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.StateLiveData
import app.livedata.Toaster
import app.server.ServerClient2
import app.server.restartServer
import app.tasks.launchTask
import app.server2.GameEngine
import app.server2.RemoteCommand
import app.server2.ServerStatus
import app.server5.Server
import app.server5.ServerConfig
import app.settings.AppSettings
import app.ui.BaseViewModel
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationBarView
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener
import com.hlab.fabrevealmenu.model.FABMenuItem
import consent.CrashReporter
import consent.GdprManager
import dbclient.DatabaseClient
import io.AddonsFragment
import io.InfoListFragment
import io.ChatOutputFragmentFactory
import io.LogFragment
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.RefreshManager
import ru.renrilin.gscp.mvvm.model.db.exceptions.ServerNotFoundDatabaseException
import ru.renrilin.shared.views.BottomNavigationViewEx

/**
 * View model of a server's control screen: loads the server the intent names, follows its refresh
 * results on the event bus, fills the header, the tabs and the action menu, and turns the menu,
 * the dialogs and the ads and consent steps into the events ControlActivity acts on.
 */
class ServerDetailVM(
    application: Application,
    val refreshManager: RefreshManager,
    val crashReporter: CrashReporter,
    val coroutineContextHolder: CoroutineContextHolder,
    val appSettings: AppSettings,
    val databaseClient: DatabaseClient,
    intent: Intent
) : BaseViewModel(application), ActivityResultCallback<ActivityResult>, GdprManager.GdprListener,
    ChangeLogDialog.ChangeLogListener, ConfirmDialog.ConfirmListener,
    CoroutineContextHolder.Listener<List<Server>>, AppBarLayout.OnOffsetChangedListener,
    NavigationBarView.OnItemSelectedListener, OnFABMenuSelectedListener,
    SimpleSearchView.SearchViewListener {

    enum class State { LOADING, SHOW, ERROR, RELOADING, RELOADING_WITHOUT_DATA }

    /** SHOW leaves the controls usable; the others lay the overlay over them. */
    enum class ActionState { SHOW, LOADING, LOADING_ACTION }

    enum class Event {
        LIST_ATTACHED, APP_BAR_VISIBILITY_RECEIVED, SEARCH_RECEIVED, NAVIGATE_TO_SERVER_EDIT,
        ACTIVITY_ROUTER_FIRE, ADS_RECEIVED, SWITCH_REVIEW_DIALOG_FIRE, CHANGE_LOG_REQUEST,
        REQUEST_MAP_CHANGE, OUTDATED_PRESENTER_FIRE, SWITCH_INTERSTITIAL_LISTENER, SYNC_WORKER_JOB, EXIT
    }

    /** The tabs of the bottom navigation, each with the page it shows; a tab with no page keeps the current one. */
    enum class Tab(val label: Int, val page: (() -> Fragment)? = null) { INFO(R.string.srvctrl_tab_info, ::InfoListFragment), PLAYERS(R.string.srvctrl_tab_players, ProfileSupplier), CONSOLE(R.string.srvctrl_tab_console, SettingsSupplier), CHAT(R.string.srvctrl_tab_chat, ChatOutputFragmentFactory), LOG(R.string.srvctrl_tab_log, ::LogFragment), ADDONS(R.string.srvctrl_tab_addons, ::AddonsFragment) }

    /** The actions of the floating menu; the last one is the full refresh. */
    enum class Action(val title: Int) { EDIT(R.string.srvctrl_action_edit), MAP_CHANGE(R.string.srvctrl_action_map), START(R.string.srvctrl_action_start), STOP(R.string.srvctrl_action_stop), RESTART(R.string.srvctrl_action_restart), FULL_REFRESH(R.string.srvctrl_action_fullrefresh) }

    /** The actions offered only when the server supports their feature: the map change and the hosting panel's power actions. */
    private val featureActions = mapOf(Action.MAP_CHANGE to RemoteCommand.MAPCHANGE, Action.START to RemoteCommand.START, Action.STOP to RemoteCommand.STOP, Action.RESTART to RemoteCommand.RESTART)

    /** Header and menus of the screen, bound by the control layout. */
    class ServerState : BindableState() {
        @get:Bindable
        var checkedIndex: Int by BindableValue(0, this)
        @get:Bindable
        var tintColor: Int by BindableValue(0, this)
        @get:Bindable
        var icon: Int? by BindableValue(null, this)
        @get:Bindable
        var lastUpdated: String? by BindableValue(null, this)
        @get:Bindable
        var menuItems: List<FABMenuItem>? by BindableValue(null, this)
        @get:Bindable
        var navItems: List<BottomNavigationViewEx.NavItem>? by BindableValue(null, this)
    }

    val appContext: Context get() = getApplication()

    val serverId = intent.getLongExtra("ru.renrilin.gscpsrvId", -1L)
    val isAdsEnabled = intent.getBooleanExtra("ru.renrilin.gscpshowAds", false)
    var isGdprCompleted = false

    val controlState = StateLiveData<State>(State.LOADING)
    @JvmField
    val actionState = StateLiveData<ActionState>(ActionState.SHOW)
    @JvmField
    val stateData = MutableLiveData(ServerState())
    @JvmField
    val serverData = MutableLiveData<Server>()
    val errors = MutableLiveData<Exception>()
    val selectedTab = MutableLiveData(Tab.INFO)
    val events = EventLiveData<Event>()
    val messages = LiveSource(application)

    /** A dimmed screen lets the toolbar title scale down; this one keeps it at full size. */
    @JvmField
    val dimmed = false

    /** The server's client in the CONTROL scope, which the control screen's parts share. */
    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    /** Result of an action run on the server (the map change): the server is then refreshed. */
    val loadCallback = object : BaseDialog.ResultListener<ServerClient2, String> {
        override fun onInteraction(action: RequestLaunchAction) {
            actionState.setState(ActionState.LOADING_ACTION, null)
            action.launch(viewModelScope, serverClient, messages)
        }

        override fun onFailure(e: Exception) {
            actionState.setState(ActionState.SHOW, null)
            messages.show(Toaster.Style.ERROR, e.message ?: e.javaClass.simpleName, Toaster.Length.LONG)
        }

        override fun onSuccess(result: String) {
            actionState.setState(ActionState.SHOW, null)
            refreshManager.refreshServer(serverId, RefreshManager.RefreshPolicy.FAST)
        }
    }

    init {
        coroutineContextHolder.subscribe(CoroutineContextHolder.SERVER_SYNC, this)
        loadServer()
        if (isAdsEnabled) events.setEvent(Event.ACTIVITY_ROUTER_FIRE, null)
        events.setEvent(Event.SWITCH_REVIEW_DIALOG_FIRE, null)
    }

    fun loadServer() {
        databaseClient.loadServerAsync(viewModelScope, serverId, object : ResultBindable<Server> {
            override fun onSuccess(data: Server) = showServer(data)

            override fun onFailure(e: Exception) {
                if (e is ServerNotFoundDatabaseException) {
                    messages.show(Toaster.Style.ERROR, R.string.srvlist_item_deleted, Toaster.Length.LONG)
                    events.setEvent(Event.EXIT, null)
                } else {
                    controlState.setState(State.ERROR, null)
                    errors.value = e
                }
            }
        })
    }

    private fun showServer(server: Server) {
        val first = serverData.value == null
        serverClient.attachServer(server)
        serverData.value = server
        stateData.value?.let { state ->
            state.tintColor = ContextCompat.getColor(appContext, server.info.status.colorRes)
            state.icon = GameEngine.findByName(server.cfg.game)?.configClass?.let { (it.java.newInstance() as GameProfile).icon }
            state.lastUpdated = DateUtils.getRelativeTimeSpanString(server.info.lastRefresh.time).toString()
            if (first) {
                state.navItems = Tab.values().map { BottomNavigationViewEx.NavItem(it.ordinal, null, it.label, null, it.ordinal) }
            }
            // The map change is offered once the server supports it (an RCON game after the full
            // refresh that found its RCON working, or a hosting panel): its dialog lists the map
            // types of the game and the panel, and has none to show before. The power actions are
            // offered when the server's hosting panel has them.
            state.menuItems = Action.values().filter { featureActions[it]?.let(serverClient::isFeatureSupported) ?: true }
                .map { FABMenuItem(it.ordinal, appContext.getString(it.title), null) }
        }
        controlState.setState(if (server.info.status == ServerStatus.REFRESHING) State.RELOADING else State.SHOW, null)
        // The outdated-version dialog only for online servers that check their version.
        if (first && server.info.status == ServerStatus.ONLINE && server.cfg.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING) && !server.info.isUpToDate) {
            events.setEvent(Event.OUTDATED_PRESENTER_FIRE, server)
        }
    }

    /** Refresh results of this server replace the shown one. */
    override fun configure(event: CoroutineContextHolder.Event, ev: List<Server>?) {
        ev?.singleOrNull { it.id == serverId }?.let { showServer(it) }
    }

    override fun events(): Array<CoroutineContextHolder.Event> = arrayOf(CoroutineContextHolder.Event.SERVER_SYNC)

    override fun onError(event: CoroutineContextHolder.Event, error: Throwable) {
        if (error is RefreshManager.Exception && error.serverId == serverId) {
            messages.show(Toaster.Style.ERROR, error.cause?.message ?: error.cause?.javaClass?.canonicalName, Toaster.Length.LONG)
            serverData.value?.let { controlState.setState(State.SHOW, null) }
        }
    }

    /** The edit screen returned: the server is loaded again. */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) loadServer()
    }

    override fun onMenuItemSelected(view: View?, id: Int) {
        val server = serverData.value ?: return
        when (Action.values().getOrNull(id)) {
            Action.EDIT -> events.setEvent(Event.NAVIGATE_TO_SERVER_EDIT, server)
            Action.MAP_CHANGE -> events.setEvent(Event.REQUEST_MAP_CHANGE, null)
            Action.START -> runHostingAction(serverClient.startServer())
            Action.STOP -> runHostingAction(serverClient.stopServer())
            Action.RESTART -> runHostingAction { serverClient.restartServer() }
            Action.FULL_REFRESH -> {
                controlState.setState(State.RELOADING, null)
                refreshManager.refreshServer(server.id, RefreshManager.RefreshPolicy.FULL)
            }
            null -> {}
        }
    }

    /**
     * Runs a power action on the hosting panel; the server is then refreshed, or the failure is
     * shown with the message its connection error type has (a refused token as the token error).
     */
    private fun runHostingAction(action: suspend () -> Unit) {
        actionState.setState(ActionState.LOADING_ACTION, null)
        launchTask(viewModelScope, object : ResultBindable<Unit> {
            override fun onSuccess(data: Unit) = loadCallback.onSuccess("")

            override fun onFailure(e: Exception) {
                val type = serverClient.gameBinding?.impl?.classifyError(e::class, e.cause?.let { it::class }, e.message)
                loadCallback.onFailure(if (type == null) e else Exception(appContext.getString(type.first.messageRes) + (type.second?.let { ": $it" } ?: "")))
            }
        }, action)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val tab = Tab.values().getOrNull(item.itemId) ?: return false
        selectedTab.value = tab
        stateData.value?.checkedIndex = tab.ordinal
        return true
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        events.setEvent(Event.APP_BAR_VISIBILITY_RECEIVED, appBarLayout to verticalOffset)
    }

    /** A confirmed action dialog runs the sync job. */
    override fun onConfirmed(data: Any?) {
        events.setEvent(Event.SYNC_WORKER_JOB, null)
    }

    override fun onConsentGranted() = afterConsent()

    override fun onConsentUpdated() = afterConsent()

    override fun onError() = afterConsent()

    private fun afterConsent() {
        isGdprCompleted = true
        events.setEvent(Event.ADS_RECEIVED, null)
    }

    override fun onChangeLogClosed() {}

    override fun onSearchViewShown() {}

    override fun onSearchViewClosed() {}

    override fun onSearchViewShownAnimation() {}

    override fun onSearchViewClosedAnimation() {}

    override fun onCleared() {
        CoroutineContextHolder.listeners[CoroutineContextHolder.SERVER_SYNC]?.remove(this)
        super.onCleared()
    }
}
