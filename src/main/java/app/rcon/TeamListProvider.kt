/*
 * Supplies team entries, each with a name, side, color and optional label resource, for a
 * TeamProvider.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

class TeamListProvider : TeamProvider() {

    /**
     * The getter builds a new list on each read. The empty name and spectator share the spectator
     * label, and unassigned has no label.
     */
    override val teams: List<TeamInfo>
        get() {
        return listOf(
            TeamInfo("", TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators),
            TeamInfo("spectator", TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators),
            TeamInfo("unassigned", TeamSide.LEFT, TeamColor.BASE, null),
            TeamInfo("scientist", TeamSide.LEFT, TeamColor.ORANGE, R.string.chat_message_team_scientists),
            TeamInfo("hgrunt", TeamSide.LEFT, TeamColor.GREEN, R.string.chat_message_team_hecu)
        )
    }
}
