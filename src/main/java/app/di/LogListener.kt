/*
 * Connects a server's log listener to the app. On construction it registers itself for the
 * listener's events, starts the log server's UPnP service when the logsupnp preference is on, and
 * enqueues a unique LogListenerWorker job. Each event arriving through onLogLine is kept, turned
 * by parseLog into a display line and an optional error, and posted on the LOG_LISTENING message
 * bus channel keyed by sessionId. The port-forwarding flags and port are shared with startListen,
 * which moves the listener's state from INIT or STOPPED to LISTENING.
 */
package app.di

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.bus.MessageBus
import app.log.EventLog
import app.loglistener.LogListener as LogListenerSource
import app.server.ServerClient2
import app.settings.AppSettings
import gscp.server.moderation.ResourceSource
import consent.IpLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.renrilin.gscp.R
import ru.renrilin.gscp.services.LogListenerWorker

class LogListener(
    private val sessionId: Int,
    internal val appContext: Application,
    private val logSink: CoroutineContextHolder,
    internal val settings: IpLookup,
    internal val addressResolver: WebPageLoader,
    internal val connectionState: ServerClient2,
    internal val serverHost: LogServer,
    appSettings: AppSettings,
) : LogListenerSource.Listener {
    /**
     * Throws if gameBinding is null or its impl is not a ResourceSource, so construction needs a
     * bound game.
     */
    internal val listener = (connectionState.gameBinding!!.impl as ResourceSource).getResources()
    /**
     * Defaults to true, so UPnP startup and port opening happen unless the preference is turned
     * off.
     */
    internal val supnpLogEnabled = appSettings.prefs.getBoolean("logsupnp", true)
    internal val port = appSettings.port()
    /**
     * Off by default; while it is off, parseLog drops MessageEvent lines.
     */
    private val debugLogging = appSettings.prefs.getBoolean("debug_loglistener", false)
    /**
     * Holds every event received, including those that parseLog turns into nothing; parsedLines
     * holds only the events that produced text.
     */
    private val receivedLines = ArrayList<LogListenerSource.LogEvent>()
    private val parsedLines = ArrayList<CharSequence>()
    /**
     * Set by the onPortForwarding callback in startListen from the protocols it is given, before
     * any port is opened.
     */
    internal var tcpEnabled = false
    internal var udpEnabled = false

    init {
        listener.listeners.add(this)
        if (supnpLogEnabled) {
            val upnp = serverHost.upnp
            val firstService = upnp.service
            // getAndSet(true) lets only the first caller submit the router and initialise the
            // network thread for this service.
            if (firstService != null && !firstService.networkStarted.getAndSet(true)) {
                val router = firstService.router
                router.scheduler.submit(router)
                firstService.networkThread.initialize()
            }
            val service = upnp.service
            if (service != null) {
                val networkStarted = service.networkStarted
                val networkThread = service.networkThread
                if (!networkStarted.get() && !networkStarted.getAndSet(true)) {
                    val router = service.router
                    router.scheduler.submit(router)
                    networkThread.initialize()
                }
                // The started flag gates the one-time start: queued tasks are submitted, the
                // network thread is started, then each handler and channel endpoint is scheduled.
                if (!service.started.getAndSet(true)) {
                    service.tasks?.let { tasks ->
                        for (task in tasks.items) {
                            task.scheduler.submit(task)
                        }
                    }
                    networkThread.start()
                    for (handler in service.handlers.items) {
                        val endpoint = handler.endpoint
                        // An endpoint without a receiver aborts construction with
                        // IllegalStateException, after the endpoints before it were already
                        // submitted.
                        if (endpoint.receiver == null) {
                            throw IllegalStateException("receiver must be set")
                        }
                        endpoint.scheduler.submit(endpoint)
                    }
                    for (channel in service.channels.items) {
                        val endpoint = channel.endpoint
                        if (endpoint.receiver == null) {
                            throw IllegalStateException("receiver must be set")
                        }
                        endpoint.scheduler.submit(endpoint)
                    }
                }
            }
            // Marked STARTED whenever the preference is on, even when upnp.service is null.
            serverHost.state.set(LogServer.State.STARTED)
        }
        val workerId = "LogListener"
        val request = OneTimeWorkRequest.Builder(LogListenerWorker::class.java)
            .addTag(workerId)
            .build()
        val workMgr = WorkManager.getInstance(appContext)
        // With KEEP, while a job named LogListener is still pending or running this request is
        // dropped, so only one worker runs at a time.
        workMgr.enqueueUniqueWork(workerId, ExistingWorkPolicy.KEEP, request)
    }

    /** The worker's entry: starts listening and returns when listening ends (LogListenerStart). */
    fun start() = startListen()

    override fun onLogLine(logLine: LogListenerSource.LogEvent) {
        receivedLines.add(logLine)
        // parseLog returns null for exception events, and for debug messages when debugLogging is
        // off; these stay in receivedLines but post nothing.
        val pair = parseLog(logLine) ?: return
        val (parsedLine, error) = pair
        parsedLines.add(parsedLine)
        val channel = CoroutineContextHolder.Channel.LOG_LISTENING
        // The text goes out as SUCCESS; an ErrorEvent's throwable follows as a separate ERROR post
        // on the same key.
        MessageBus.post(logSink.channelKey(channel, sessionId), Pair(MessageBus.Status.SUCCESS, parsedLine))
        error?.let { MessageBus.post(logSink.channelKey(channel, sessionId), Pair(MessageBus.Status.ERROR, it)) }
    }

    private fun formatEntry(@StringRes type: Int, logMessage: String): String {
        val title = appContext.getString(type)
        // For example, a title resolving to Info with message Listening gives ░[Info]░ Listening.
        return "░[$title]░ $logMessage"
    }

    /**
     * True for any state other than STARTING, LISTENING or INIT, so STOPPING already counts as
     * stopped while a fresh listener in INIT does not.
     */
    val isStopped
        get() = listener.state.get().let {
            it != LogListenerSource.ListenerState.STARTING
                    && it != LogListenerSource.ListenerState.LISTENING
                    && it != LogListenerSource.ListenerState.INIT
        }

    internal fun parseLog(event: LogListenerSource.LogEvent): Pair<CharSequence, Throwable?>? = when (event) {
        is LogListenerSource.LogEvent.ExceptionEvent -> {
            // The exception text is written to the event log on the main thread, and nothing is
            // returned for the bus.
            GlobalScope.launch(Dispatchers.Main) {
                val message = Formatting.getFormattedString(appContext, event.resId, event.args)
                EventLog.log(appContext, EventLog.Level.ERROR, message)
            }
            null
        }

        is LogListenerSource.LogEvent.ListeningStoppedEvent -> Pair(
            formatEntry(
                R.string.srvctrl_activities_log_tag_warning,
                Formatting.getFormattedString(appContext, event.resId, event.args)
            ), null
        )

        is LogListenerSource.LogEvent.InfoEvent -> Pair(
            formatEntry(
                R.string.srvctrl_activities_log_tag_info,
                Formatting.getFormattedString(appContext, event.resId, event.args)
            ), null
        )

        is LogListenerSource.LogEvent.ErrorEvent -> Pair(
            formatEntry(
                R.string.srvctrl_activities_log_tag_error,
                Formatting.getFormattedString(appContext, event.resId, event.args)
            ), event.t
        )

        is LogListenerSource.LogEvent.MessageEvent -> when (debugLogging) {
            false -> null
            true -> Pair(
                formatEntry(
                    R.string.srvctrl_activities_log_tag_debug,
                    event.message
                ), null
            )
        }

        is LogListenerSource.LogEvent.LogEntry -> with(event) {
            // Each prefix applies only when its flag is on and its value is non-null; with tag
            // net, category upnp and message ok, both flags give net-upnp: ok, and only the source
            // flag gives net: ok.
            val withSourceName = showSourceName && tag != null
            val withCategoryName = showCategoryName && category != null
            val message = when {
                withSourceName && withCategoryName -> "$tag-$category: $message"

                withSourceName -> "$tag: $message"

                withCategoryName -> "$category: $message"

                else -> message
            }
            // LogEntry lines skip formatEntry, so they carry no title prefix and never an error.
            Pair(message, null)
        }
    }

    private var showSourceName = false
    private var showCategoryName = false

    internal object Formatting {
        /**
         * Null or empty args use the plain string; otherwise the args fill the string's format
         * placeholders in order.
         */
        fun getFormattedString(context: Context, @StringRes id: Int, args: Array<String>?) =
            if (!args.isNullOrEmpty()) context.getString(id, *args) else context.getString(id)
    }
}
