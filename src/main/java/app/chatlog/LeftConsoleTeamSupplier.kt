/*
 * Builds a new left-side, base-colour team named Console on each call.
 */
package app.chatlog

import app.addon.TeamInfo

object LeftConsoleTeamSupplier : () -> TeamInfo {

    override fun invoke(): TeamInfo =
        TeamInfo("Console", TeamInfo.TeamSide.LEFT, TeamInfo.TeamColor.BASE, null)
}
