package app.core

import client.Client
import client.ClientCallback
import consent.IpLookup
import consent.StartupTask
import host.Host
import tasks.Dispatcher
import tasks.Schedulers

class ServerStateUpdater(
    val host: Host,
    private val state: IpLookup,
) : StartupTask() {

    /**
     * If creation throws, client stays null and pushState then never does anything.
     */
    private val client = try {
        Client.create(host)
    } catch (e: Exception) {
        null
    }

    override fun run() {
        if (state.isFinished) {
            pushState()
        } else {
            // Lookup not finished yet: register a callback instead of pushing now.
            state.callbacks.add(StateCallback(this))
        }
    }

    fun pushState() {
        // IPv6 wins when both flags are set; neither set means nothing is pushed.
        val mode = when {
            state.isCheckingIpv6 -> 1
            state.isCheckingIpv4 -> 0
            else -> null
        }
        if (mode != null) {
            client?.let {
                it.mode = mode
                if (mode == 0) {
                    it.cache.remove(it.cacheKey)
                }
                val callback = ClientCallback(it)
                val task = it.task
                task.listeners.add(Dispatcher(Schedulers.MAIN, callback))
                task.notifyListeners()
            }
        }
    }
}
