package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

/**
 * Teams are matched by title.
 */
class TerrariaTeamProvider : TeamProvider() {
    override fun getTeams() = buildList {
        addAll(
            arrayOf("", "Unassigned", "Spectator").map {
                TeamInfo(
                    title = it,
                    side = TeamSide.RIGHT,
                    color = TeamColor.GREY,
                    details = R.string.chat_message_team_spectators
                )
            }
        )
        add(
            TeamInfo(
                title = "Allies",
                side = TeamSide.LEFT,
                color = TeamColor.GREEN,
                details = R.string.chat_message_team_allies
            )
        )
        add(
            TeamInfo(
                title = "Axis",
                side = TeamSide.LEFT,
                color = TeamColor.RED,
                details = R.string.chat_message_team_allies
            )
        )
    }
}
