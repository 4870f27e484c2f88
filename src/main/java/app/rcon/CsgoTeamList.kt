/*
 * Fixed team table for CS:GO, in which "" and "SPECTATOR" are grey right-side spectators and
 * TERRORIST/CT are red and blue on the left.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

class CsgoTeamList : ProfileSource() {
    override val teams: List<TeamInfo>
        get() {
        return listOf(
            TeamInfo("", TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators),
            TeamInfo("SPECTATOR", TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators),
            TeamInfo("TERRORIST", TeamSide.LEFT, TeamColor.RED, R.string.chat_message_team_terrorists),
            TeamInfo("CT", TeamSide.LEFT, TeamColor.BLUE, R.string.chat_message_team_counter_terrorists)
        )
    }
}
