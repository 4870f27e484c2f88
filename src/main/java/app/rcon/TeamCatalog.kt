/*
 * Supplies a fixed list of five TeamInfo entries, each with a name, side, colour and optional chat
 * string resource. The getter builds a new list every time the property is read.
 */
package app.rcon

import app.addon.TeamInfo
import ru.renrilin.gscp.R

class TeamCatalog : TeamProvider() {
    override val teams: List<TeamInfo>
        get() {
        return listOf(
            TeamInfo("", TeamInfo.TeamSide.LEFT, TeamInfo.TeamColor.BASE, null),
            TeamInfo("Unassigned", TeamInfo.TeamSide.LEFT, TeamInfo.TeamColor.BASE, null),
            TeamInfo("Spectator", TeamInfo.TeamSide.RIGHT, TeamInfo.TeamColor.GREY, R.string.chat_message_team_spectators),
            TeamInfo("Rebels", TeamInfo.TeamSide.LEFT, TeamInfo.TeamColor.RED, R.string.chat_message_team_rebels),
            TeamInfo("Combine", TeamInfo.TeamSide.LEFT, TeamInfo.TeamColor.BLUE, R.string.chat_message_team_combine),
        )
    }
}
