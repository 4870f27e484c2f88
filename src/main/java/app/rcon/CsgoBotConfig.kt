/*
 * Counter-Strike profile for servers with bots. It clears the placeholder play time of bots and
 * lists spectator, red T and blue CT teams.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import app.server5.Player
import app.server3.UsedAddons
import ru.renrilin.gscp.R

class CsgoBotConfig : TeamSource() {

    override fun buildPlayerList(usedAddons: UsedAddons): List<Player> {
        return super.buildPlayerList(usedAddons).apply {
            for (player in this) {
                // Only bots whose duration is exactly -1f get null. Human players and other values
                // are left alone.
                if (player.hasFeature(Player.PlayerFlag.BOT) && player.duration == -1f) {
                    player.duration = null
                }
            }
        }
    }

    /**
     * Same spectator aliases as CounterStrikeConfig, but terrorists are shown in red rather than
     * yellow.
     */
    override val teams: List<TeamInfo>
        get() {
        val teams = arrayListOf<TeamInfo>()
            .apply {
                for (spec in setOf("", "Unassigned", "Spectator")) add(
                    TeamInfo(
                        spec, TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators
                    )
                )
                add(TeamInfo("TERRORIST", TeamSide.LEFT, TeamColor.RED, R.string.chat_message_team_terrorists))
                add(TeamInfo("CT", TeamSide.LEFT, TeamColor.BLUE, R.string.chat_message_team_counter_terrorists))
            }

        return listOf(*teams.toTypedArray())
    }
}
