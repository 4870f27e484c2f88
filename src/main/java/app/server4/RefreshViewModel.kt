package app.server4

import android.app.Application
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.ActivityResultCallback
import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.binding.Bindable
import app.console.BaseCommandHandler
import app.console.CommandEventSource
import app.console.CommandEventSource.CommandEvent
import app.di.ConsoleHost
import app.di.ConsoleStopAction
import app.console.BaseAsyncConsoleComponent
import app.console.ConsoleComponent
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.di.ConsoleLoadOutputJob
import app.di.DiScope
import app.di.SendConsoleCommandJob
import app.dialogs.IdGroups
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.livedata.Toaster
import app.server.ServerClient2
import app.rcon.GameImpl
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownCommandGameException
import app.server2.ServerRole
import app.server5.Server
import app.ui.list.FastCmdItem
import app.ui.settings.SettingsClickListener
import com.google.android.material.appbar.AppBarLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import dbclient.DatabaseClient
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * View model of the console tab: sends the typed command through the console of the server's
 * game (RCON) or hosting panel, as the server's console provider says, and shows the output, the
 * last error and the sending state. Shared by the console output and console actions pages.
 */
class RefreshViewModel(application: Application, private val databaseClient: DatabaseClient) : app.ui.BaseViewModel(application),
    CommandEventSource.Listener, IdGroups.IdGroupsListener, ActivityResultCallback<Boolean>,
    AdapterView.OnItemClickListener {

    enum class DialogEvent { SCROLL_DOWN, REQUEST_POST_PERMISSION, DIALOG_PROPS }

    enum class PresenterState { LOADING, READY, LOADING_COMMAND }

    /** The console page: output (title), last error (subtitle) and the swipe and send states. */
    class RefreshState : BaseObservable() {
        var title: String = ""
        var subtitle: String? = null
        var showSubtitle = false
        var refreshing = false
        var enabled = true
        var sendEnabled = false
        var items: List<String> = emptyList()

        fun update(block: RefreshState.() -> Unit) {
            block()
            notifyChange()
        }
    }

    @JvmField
    val state = LoaderViewModel(RefreshState())
    /** The console actions page reads the same state under this name. */
    val refreshState: LoaderViewModel<RefreshState> get() = state
    val events = EventLiveData<DialogEvent>()
    @JvmField
    val presenterState = StateLiveData<PresenterState>(PresenterState.LOADING)
    @JvmField
    val inputText = MutableLiveData("")
    val lifecycleSource = LiveSource(application)
    /** Rows of the actions page. */
    @JvmField
    val itemAdapter = ItemAdapter<IItem<*>>()
    /** The FastAdapter over the rows, which the list's binding takes from itemAdapter: the rows are the server's fast commands, and a tap runs one. */
    private val fastCommandsAdapter = FastAdapter.with(itemAdapter).apply {
        onClickListener = { _, _, item, _ -> (item as? FastCmdItem)?.let { runFastCommand(it.data.value) } != null }
    }

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }
    /** The console of the control screen's server, which the worker of a live console shares. */
    private val consoleHost: ConsoleHost by lazy { DiScope.CONTROL.scope().get<ConsoleHost>() }
    val currentProvider: ServerRole get() = serverClient.server.cfg.consoleProvider

    /** Sends the typed command. */
    @JvmField
    val firstClick = View.OnClickListener { send() }
    /** Opens the console settings. */
    @JvmField
    val secondClick = SettingsClickListener(1, this)

    private var console: CommandEventSource? = null
    private var lastCommand: String? = null

    /**
     * Joins the console of the given server: the hosting panel's when it is the chosen provider
     * and offers one, else the game's. A cached console (hosting panels keep a log) is read at
     * once.
     */
    fun attach(server: Server) {
        console?.listeners?.remove(this)
        val source = consoleHost.source
        val joined = source !== console
        // A live console left for another is stopped.
        if (joined) (console as? ConsoleComponent)?.let { ConsoleStopAction(it).run() }
        console = source
        source?.listeners?.add(this)
        // A live console (a panel's web console) is held open by its worker, which shows a notification.
        if (joined && source is BaseAsyncConsoleComponent) {
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                events.setEvent(DialogEvent.REQUEST_POST_PERMISSION, null)
            consoleHost.launch()
        }
        showFastCommands(server)
        state.value?.update {
            items = server.cvars.keys.sorted()
            sendEnabled = source != null
        }
        presenterState.setState(if (source != null) PresenterState.READY else PresenterState.LOADING, null)
        if ((source as? BaseCommandHandler)?.isCached == true) load()
    }

    private fun load() {
        state.value?.update { refreshing = true }
        viewModelScope.launch(Dispatchers.IO) { ConsoleLoadOutputJob(consoleHost).run() }
    }

    fun send() {
        if (console == null) return
        val command = inputText.value?.trim().orEmpty()
        if (command.isEmpty() || presenterState.getState() == PresenterState.LOADING_COMMAND) return
        lastCommand = command
        presenterState.setState(PresenterState.LOADING_COMMAND, null)
        viewModelScope.launch(Dispatchers.IO) { SendConsoleCommandJob(consoleHost, command).run() }
    }

    /** The server's fast commands (its fastcmds), one row each on the actions page. */
    private fun showFastCommands(server: Server) {
        itemAdapter.set(server.fastcmds.map { FastCmdItem(it) })
    }

    /** Runs a fast command through the console, as a typed one, once the console is ready for it. */
    fun runFastCommand(command: String) {
        if (console == null) return
        if (presenterState.getState() != PresenterState.READY) return
        lastCommand = command
        presenterState.setState(PresenterState.LOADING_COMMAND, null)
        viewModelScope.launch(Dispatchers.IO) { SendConsoleCommandJob(consoleHost, command).run() }
    }

    /** The handlers report from the worker thread; the page is changed on the main thread. */
    override fun onEvent(e: CommandEvent) {
        viewModelScope.launch { show(e) }
    }

    private fun show(e: CommandEvent) {
        val context = getApplication<Application>()
        // A state change comes on its own, not as the answer to the command sent last.
        val answersCommand = e !is CommandEvent.StateChange
        val command = if (answersCommand) lastCommand else null
        if (answersCommand) lastCommand = null
        val prompt = command?.let { "> $it\n" } ?: ""
        // A panel's log (cached) and a live console send their whole output each time.
        val wholeLog = (console as? BaseCommandHandler)?.isCached == true || console is ConsoleComponent
        state.value?.update {
            refreshing = false
            when (e) {
                is CommandEvent.OutputText -> {
                    title = if (wholeLog) e.text else (title + "\n" + prompt + e.text).trim()
                    showSubtitle = false
                }
                is CommandEvent.OutputMessage -> {
                    title = (title + "\n" + prompt + context.getString(e.msg)).trim()
                    showSubtitle = false
                }
                is CommandEvent.ErrorException -> {
                    subtitle = describe(e.exception)
                    showSubtitle = true
                }
                is CommandEvent.ErrorMessage -> {
                    subtitle = context.getString(e.msg)
                    showSubtitle = true
                }
                is CommandEvent.StateChange -> {}
            }
        }
        if (e is CommandEvent.OutputText || e is CommandEvent.OutputMessage) {
            // A command that went through leaves the field for the next one.
            if (command != null) inputText.value = ""
            events.setEvent(DialogEvent.SCROLL_DOWN, null)
        }
        if (answersCommand && presenterState.getState() == PresenterState.LOADING_COMMAND) presenterState.setState(PresenterState.READY, null)
    }

    /**
     * A failed command as the console shows it: an unknown command with the server's message,
     * else the game's own classification of the failure (a refused password, a network error …)
     * with its detail.
     */
    private fun describe(error: Throwable): String {
        val (type, detail) = if (error::class == UnknownCommandGameException::class) GameImpl.ConnectionErrorType.CMD to error.message
            else serverClient.gameBinding?.impl?.classifyError(error::class, error.cause?.let { it::class }, error.message)
                ?: (GameImpl.ConnectionErrorType.UNKNOWN to null)
        val text = getApplication<Application>().getString(type.messageRes).replace("\n", " ")
        return detail?.let { "$text:\n$it" } ?: text
    }

    /** The input field's text watcher. */
    fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        if (inputText.value != text?.toString()) inputText.value = text?.toString()
    }

    /** A picked suggestion becomes the command. */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        inputText.value = parent?.getItemAtPosition(position)?.toString()
    }

    /** A swipe reads a cached console again; a live one has nothing to read. */
    fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if ((console as? BaseCommandHandler)?.isCached == true) load() else state.value?.update { refreshing = false }
    }

    /** Swipe refresh is offered only while the app bar is fully expanded. */
    fun onAppBarOffset(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        state.value?.update { enabled = verticalOffset == 0 }
    }

    /**
     * The console settings changed the server's provider, autocompletion or line wrap: the server
     * is saved with them and its console joined again.
     */
    override fun onAction() {
        val server = serverClient.server
        databaseClient.updateServerAsync(viewModelScope, server, object : Bindable<Int> {
            override fun onSuccess(data: Int) {}

            override fun onFailure(e: Exception) {
                lifecycleSource.show(Toaster.Style.ERROR, e.message ?: e.javaClass.simpleName, Toaster.Length.LONG)
            }
        })
        attach(server)
    }

    /** The notification permission asked for the live console; nothing else waits on it. */
    override fun onActivityResult(result: Boolean) {}

    override fun onCleared() {
        console?.listeners?.remove(this)
        (console as? ConsoleComponent)?.let { ConsoleStopAction(it).run() }
        super.onCleared()
    }
}
