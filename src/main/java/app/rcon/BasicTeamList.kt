/*
 * Defines a fixed team table: three grey right-side spectator entries plus Blue and Red on the
 * left, with a timeout of 5 * 1000 = 5000.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

class BasicTeamList : TeamProvider() {
    override val timeout: Long = 5 * 1000L
    override val teams: List<TeamInfo>
        get() = listOf(
            *arrayOf("", "Unassigned", "Spectator").map {
                // The empty name, "Unassigned" and "Spectator" each become an identical grey
                // right-side entry, which the spread operator flattens into the outer list.
                TeamInfo(
                    it,
                    TeamSide.RIGHT,
                    TeamColor.GREY,
                    R.string.chat_message_team_spectators
                )
            }.toTypedArray(),

            TeamInfo("Blue", TeamSide.LEFT, TeamColor.BLUE, R.string.chat_message_team_blue),
            TeamInfo("Red", TeamSide.LEFT, TeamColor.RED, R.string.chat_message_team_red)
        )
}
