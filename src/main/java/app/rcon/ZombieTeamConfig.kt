/*
 * Team table for a zombie mod profile, with the shared three spectator aliases plus Cure,
 * Survivors and SAS on the left.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

class ZombieTeamConfig : TeamSource() {
    override val teams: List<TeamInfo>
        get() {
        val teams = arrayListOf<TeamInfo>()
            .apply {
                // "", "Unassigned" and "Spectator" all map to grey right-side spectators.
                for (spec in setOf("", "Unassigned", "Spectator")) add(
                    TeamInfo(
                        spec, TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators
                    )
                )
                add(TeamInfo("Cure", TeamSide.LEFT, TeamColor.GREEN, R.string.chat_message_team_cure))
                add(TeamInfo("Survivors", TeamSide.LEFT, TeamColor.RED, R.string.chat_message_team_survivors))
                add(TeamInfo("SAS", TeamSide.LEFT, TeamColor.BLUE, R.string.chat_message_team_sas))
            }

        // Copies into a read-only list, and each property read builds a new one.
        return listOf(*teams.toTypedArray())
    }
}
