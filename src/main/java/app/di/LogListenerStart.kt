/*
 * Starts listening for a LogListener by handing the shared listener a set of start checks and then
 * moving its state. The checks answer from the server status, network connectivity and the IP
 * lookup settings. The port-forwarding callback records which protocols are wanted and opens them
 * through the log server. Only a listener in INIT or STOPPED is started; any other state only logs
 * a debug message.
 */
package app.di

import app.loglistener.LogListener as LogListenerSource
import app.network.NetworkUtils
import app.server2.ServerStatus
import ru.renrilin.gscp.R

fun LogListener.startListen() = listener.run {
    val checks = LogListenerSource.StartChecks(
        ipv6Available = { connectionState.entityState.server.status == ServerStatus.ONLINE },
        cellularModeActive = { NetworkUtils.isConnected(appContext, NetworkUtils.ConnectionType.ANY) },
        wifiAvailable = { NetworkUtils.isConnected(appContext, NetworkUtils.ConnectionType.WIFI) },
        wifiModeActive = { NetworkUtils.isWifiModeActive(appContext) },
        getMyIpAddress = {
            with(settings) {
                // Falls back to the second address when the first lookup fails
                try {
                    addressResolver.fetchIp(mainUrl)
                } catch (mainError: Exception) {
                    try {
                        addressResolver.fetchIp(backupUrl)
                    } catch (backupError: Exception) {
                        // Returns null only when both the main and the backup lookup throw.
                        null
                    }
                }
            }
        },
        onPortForwarding = { tcp, udp, opening, error ->
            tcpEnabled = tcp
            udpEnabled = udp
            if (supnpLogEnabled) {
                // opening is signalled before the protocol check, so it fires even when no
                // protocol is selected.
                opening()
                try {
                    // With neither protocol chosen, check throws and its message reaches error; if
                    // opening the TCP port throws, the UDP port is not tried.
                    check(tcpEnabled || udpEnabled) { "No protocol selected" }
                    if (tcpEnabled) {
                        serverHost.openPort(port, "TCP")
                    }
                    if (udpEnabled) {
                        serverHost.openPort(port, "UDP")
                    }
                } catch (e: Exception) {
                    // Failures are reported only through error; the callback still returns the
                    // configured port, including when the preference is off.
                    error(e.message)
                }
            }
            port
        })

    if (state.get() == LogListenerSource.ListenerState.INIT || state.get() == LogListenerSource.ListenerState.STOPPED) {
        // Setting STARTING before start(checks) means a second call during startup falls to the
        // already running branch.
        state.set(LogListenerSource.ListenerState.STARTING)
        if (start(checks)) {
            // If the state moved away from STARTING during start, it is left as it is and only a
            // debug message is logged.
            if (state.get() == LogListenerSource.ListenerState.STARTING) {
                state.set(
                    LogListenerSource.ListenerState.LISTENING
                )
                log(
                    LogListenerSource.LogEvent.InfoEvent(
                        R.string.listener_log_info_listening, null
                    )
                )
                notifyListening()
            }
            else {
                log(LogListenerSource.LogEvent.MessageEvent("Log listener state has been changed while starting"))
            }
        }
        else {
            // A failed start returns the listener to STOPPED, so a later call can try again.
            state.set(LogListenerSource.ListenerState.STOPPED)
        }
    }
    else if (state.get() == LogListenerSource.ListenerState.STOPPING) {
        log(LogListenerSource.LogEvent.MessageEvent("Log listener is still running"))
    }
    else {
        log(LogListenerSource.LogEvent.MessageEvent("Log listener already running"))
    }
}
