/*
 * Builds a new right-side, base-colour team named Console; unlike the left-side one, it passes a
 * non-null fourth argument.
 */
package app.chatlog

import app.addon.TeamInfo
import ru.renrilin.gscp.R

object RightConsoleTeamSupplier : () -> TeamInfo {

    override fun invoke(): TeamInfo =
        TeamInfo("Console", TeamInfo.TeamSide.RIGHT, TeamInfo.TeamColor.BASE, R.string.chat_message_team_console)
}
