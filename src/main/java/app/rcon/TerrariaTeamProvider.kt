/*
 * Supplies a fixed list of five teams, rebuilt on every read of teams. The first three are grey,
 * right-side and share the spectator label. "Allies" (green) and "Axis" (red) sit on the left
 * side.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

class TerrariaTeamProvider : TeamProvider() {
    override val teams: List<TeamInfo>
        get() = buildList {
        addAll(
            arrayOf("", "Unassigned", "Spectator").map {
                TeamInfo(
                    name = it,
                    side = TeamSide.RIGHT,
                    color = TeamColor.GREY,
                    labelRes = R.string.chat_message_team_spectators
                )
            }
        )
        add(
            TeamInfo(
                name = "Allies",
                side = TeamSide.LEFT,
                color = TeamColor.GREEN,
                labelRes = R.string.chat_message_team_allies
            )
        )
        add(
            TeamInfo(
                name = "Axis",
                side = TeamSide.LEFT,
                color = TeamColor.RED,
                labelRes = R.string.chat_message_team_axis
            )
        )
    }
}
