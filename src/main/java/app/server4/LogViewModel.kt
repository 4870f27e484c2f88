package app.server4

import android.app.Application
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.DiScope
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.LoaderViewModel
import app.loglistener.LogListener
import app.server.ServerClient2
import app.server5.ServerConfig
import app.ui.BaseViewModel
import gscp.server.moderation.ResourceSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.di.StopLogListenerJob

/**
 * View model of the log page (fragment_log): the lines of the server log that the control screen's
 * server sends to the log listener, each line with its date and time when the first and second
 * check boxes ask for them; the third check box wraps the lines.
 */
class LogViewModel(application: Application) : BaseViewModel(application),
    CompoundButton.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener, LogListener.Listener {

    class LogViewState : BindableState() {
        var log by BindableValue<String>("", this)
        var refreshing by BindableValue<Boolean>(false, this)
        var swipeRefreshingEnabled by BindableValue<Boolean>(true, this)
        var showDate by BindableValue<Boolean>(false, this)
        var showTime by BindableValue<Boolean>(true, this)
        var lineWrap by BindableValue<Boolean>(true, this)
    }

    @JvmField
    val state = LoaderViewModel(LogViewState())

    /** The log lines, and the listener's status and error messages as its text. */
    private val entries = ArrayList<Any>()

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    /**
     * The log listener service of the control screen's server: getting it queues the worker that
     * asks the server for its log and receives it; games that read no log have none.
     */
    val logService: app.di.LogListener? by lazy {
        if (serverClient.gameBinding?.impl is ResourceSource) DiScope.CONTROL.scope().get<app.di.LogListener>() else null
    }

    /** The log listener of the server's game. */
    private val logListener: LogListener? by lazy { logService?.listener }

    init {
        logListener?.listeners?.add(this)
    }

    /**
     * Log lines arrive on the listener's thread; they are shown on the main thread. The listener's
     * status and error messages show as the listener words them, an error with its cause.
     */
    override fun onLogLine(logLine: LogListener.LogEvent) {
        val line: Any = when (logLine) {
            is LogListener.LogEvent.LogEntry -> logLine
            // Exceptions go to the event log alone (the listener's parseLog writes them there).
            is LogListener.LogEvent.ExceptionEvent -> return
            else -> logService?.parseLog(logLine)?.let { (text, error) -> listOfNotNull(text, error?.message).joinToString(": ") } ?: return
        }
        viewModelScope.launch {
            entries.add(line)
            state.value?.log = render()
        }
    }

    /**
     * The check box calls this before its two-way binding stores the new value, so the text is
     * rebuilt once the change has landed: posted to the main looper, not run at once.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModelScope.launch(Dispatchers.Main) { state.value?.log = render() }
    }

    override fun onRefresh() {
        state.value?.apply {
            log = render()
            refreshing = false
        }
    }

    private fun render(): String {
        val value = state.value ?: return ""
        return entries.joinToString("\n") { entry ->
            if (entry !is LogListener.LogEvent.LogEntry) entry.toString() else listOfNotNull(
                entry.date.takeIf { value.showDate && it.isNotEmpty() },
                entry.time.takeIf { value.showTime && it.isNotEmpty() },
                entry.text
            ).joinToString(" ")
        }
    }

    /** Leaving the log screen stops listening, which ends the worker and its notification, unless the chat reads the log. */
    override fun onCleared() {
        logListener?.listeners?.remove(this)
        logService?.takeUnless { serverClient.server.cfg.hasFlag(ServerConfig.ServerFlag.CHAT) }?.let { GlobalScope.launch(Dispatchers.IO) { StopLogListenerJob(it).run() } }
    }
}
