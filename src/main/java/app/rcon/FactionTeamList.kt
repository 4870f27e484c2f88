/*
 * Maps team names of the form "#..." to their side, colour and chat label string. Spectator-like
 * names and the console entry sit on the right, and the three factions sit on the left.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import ru.renrilin.gscp.R

class FactionTeamList : TeamProvider() {
    /**
     * The getter builds a new list on every read. Lookups by name see entries in this order: three
     * spectator entries, the console entry (BASE colour), then the three factions. Americans and
     * Commonwealth share GREEN, and the German army is RED.
     */
    override val teams: List<TeamInfo>
        get() = listOf(
            *arrayOf("", "#Team_Unassigned", "#Team_Spectators").map {
                // The empty string, "#Team_Unassigned" and "#Team_Spectators" all resolve to the
                // same grey spectator label.
                TeamInfo(
                    it,
                    TeamSide.RIGHT,
                    TeamColor.GREY,
                    R.string.chat_message_team_spectators
                )
            }.toTypedArray(),

            TeamInfo(
                "#Team_Console",
                TeamSide.RIGHT,
                TeamColor.BASE,
                R.string.chat_message_team_console
            ),

            TeamInfo(
                "#faction_german_army",
                TeamSide.LEFT,
                TeamColor.RED,
                R.string.chat_message_team_german_army
            ),

            TeamInfo(
                "#faction_americans", TeamSide.LEFT, TeamColor.GREEN,
                R.string.chat_message_team_americans
            ),

            TeamInfo(
                "#faction_commonwealth",
                TeamSide.LEFT,
                TeamColor.GREEN,
                R.string.chat_message_team_commonwealth
            )
        )
}
