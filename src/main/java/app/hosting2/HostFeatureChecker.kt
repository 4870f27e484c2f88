/*
 * Maps each panel command to the feature interface a session must implement, so support is read
 * from the session's type alone. The when has no else branch, so adding a ServerCommand constant
 * needs a branch here; server is unused by this default and is there for overriding subclasses.
 */
package app.hosting2

import app.hosting.CommonHostingFeature
import app.hosting.ConsoleHostingFeature
import app.hosting.ForceStopHostingFeature
import app.hosting.HostingSessionBase
import app.hosting.MapChangeHostingFeature
import app.hosting.MapsListHostingFeature
import app.hosting.PerformanceHostingFeature
import app.hosting.PlayersHostingFeature
import app.hosting.RentalHostingFeature
import app.hosting.RestartHostingFeature
import app.hosting.StartHostingFeature
import app.hosting.StatusHostingFeature
import app.hosting.StopHostingFeature
import app.server2.ServerCommand
import app.server5.Server

/**
 * Tells which panel commands a hosting session offers: a command is supported when the session
 * implements its feature interface. Built reflectively with the session as its only argument.
 */
abstract class HostFeatureChecker(val impl: HostingSessionBase<*>) {

    /**
     * Example: a session implementing StartHostingFeature and StopHostingFeature but not
     * RestartHostingFeature gives true for START and STOP and false for RESTART.
     */
    open fun supports(command: ServerCommand, server: Server): Boolean = when (command) {
        ServerCommand.STATUS -> impl is StatusHostingFeature
        ServerCommand.COMMON -> impl is CommonHostingFeature
        ServerCommand.RENTAL -> impl is RentalHostingFeature
        ServerCommand.START -> impl is StartHostingFeature
        ServerCommand.STOP -> impl is StopHostingFeature
        ServerCommand.FORCE_STOP -> impl is ForceStopHostingFeature
        ServerCommand.RESTART -> impl is RestartHostingFeature
        ServerCommand.PLAYERS -> impl is PlayersHostingFeature
        ServerCommand.CONSOLE -> impl is ConsoleHostingFeature
        ServerCommand.PERFORMANCE -> impl is PerformanceHostingFeature
        ServerCommand.MAPS_LIST -> impl is MapsListHostingFeature
        ServerCommand.MAP_CHANGE -> impl is MapChangeHostingFeature
    }
}
