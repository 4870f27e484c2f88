/*
 * Supplies a fixed team table: the empty name and "SPECTATOR" as grey right-side spectators, with
 * Blue and Red on the left.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

class SimpleTeamList : TeamSource() {
    /**
     * The getter builds a new four-entry list on every read. Both spectator names resolve to the
     * same chat label string, so matching either gives the same display.
     */
    override val teams: List<TeamInfo>
        get() = listOf(
            TeamInfo(
                "", TeamSide.RIGHT,
                TeamColor.GREY, R.string.chat_message_team_spectators
            ),
            TeamInfo(
                "SPECTATOR", TeamSide.RIGHT,
                TeamColor.GREY, R.string.chat_message_team_spectators
            ),
            TeamInfo(
                "Blue",
                TeamSide.LEFT,
                TeamColor.BLUE,
                R.string.chat_message_team_blue
            ),
            TeamInfo(
                "Red",
                TeamSide.LEFT,
                TeamColor.RED,
                R.string.chat_message_team_red
            )
        )
}
