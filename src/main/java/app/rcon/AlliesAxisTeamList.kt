/*
 * Supplies a fixed team table for an allies-versus-axis profile, where "Allies" and "Axis" sit on
 * the left in green and red.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

class AlliesAxisTeamList : ProfileSource() {
    override val teams: List<TeamInfo>
        get() {
        // The empty name and "Spectators" both resolve to the same grey, right-side spectator
        // styling.
        return listOf(
            TeamInfo("", TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators),
            TeamInfo("Spectators", TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators),
            TeamInfo("Allies", TeamSide.LEFT, TeamColor.GREEN, R.string.chat_message_team_allies),
            TeamInfo("Axis", TeamSide.LEFT, TeamColor.RED, R.string.chat_message_team_axis)
        )
    }
}
