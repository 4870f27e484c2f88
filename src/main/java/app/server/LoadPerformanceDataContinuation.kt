/*
 * Collects a server's performance figures into one PerformanceData, asking the game side first and
 * the hosting side second. Each side is queried only if it reports the PERFORMANCE command. Any
 * exception from one side is swallowed, so the other side still runs.
 */
package app.server

import app.addon.PerformanceData
import app.server2.RemoteCommand
import app.server2.ServerRole
import ru.renrilin.gscp.mvvm.model.server.exceptions.InvalidPerformanceDataServerException
import gscp.server.moderation.SettingsSource
import app.hosting.PerformanceHostingFeature

suspend fun BaseServerClient.loadPerformanceData(): PerformanceData {
    val data = PerformanceData()

    try {
        if (isFeatureAvailable(RemoteCommand.PERFORMANCE, ServerRole.GAME)) {
            val stats = (this.gameBinding!!.impl as SettingsSource).getSettings()
            data.cpu = stats.cpu
            data.inTraffic = stats.inTraffic
            data.outTraffic = stats.outTraffic

            data.fps = stats.fps
            data.uptime = stats.uptime
            data.connects = stats.connects
        }
    } catch (e: Exception) {
        // ignore
    }

    try {
        if (isFeatureAvailable(RemoteCommand.PERFORMANCE, ServerRole.HOSTING)) {
            val stats = (this.hostingBinding!!.impl as PerformanceHostingFeature).getPerformance()

            // Hosting values take priority where present, and a null keeps the game's value. For
            // example, a game cpu of 40 with a hosting cpu of null stays 40.
            data.cpu = stats.cpu ?: data.cpu
            data.ram = stats.ram ?: data.ram
            data.rom = stats.rom ?: data.rom

            data.inTraffic = stats.inTraffic ?: data.inTraffic
            data.outTraffic = stats.outTraffic ?: data.outTraffic
            data.uptime = stats.uptime ?: data.uptime
        }
    } catch (e: Exception) {
        // ignore
    }
    // Throws only when neither side filled any field.
    if (data.cpu == null &&
        data.ram == null &&
        data.rom == null &&
        data.inTraffic == null &&
        data.outTraffic == null &&
        data.fps == null &&
        data.uptime == null &&
        data.connects == null
    ) {
        throw InvalidPerformanceDataServerException()
    }

    return data
}
