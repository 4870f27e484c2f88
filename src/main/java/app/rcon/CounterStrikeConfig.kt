/*
 * Adapts TeamSource for Counter-Strike servers, with a five-second timeout, no string map, a
 * TV-aware team count adjustment and a spectator/T/CT team table. Workshop map names are cut to
 * their final path segment both in the action data and in each GameMap built by findPlayer.
 */
package app.rcon

import app.addon.CommonData
import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import app.server5.GameMap
import app.server5.Player
import ru.renrilin.gscp.R

class CounterStrikeConfig : TeamSource() {

    override val timeoutMillis = 5000L
    override fun getAction(): CommonData {
        return super.getAction().apply {
            // For "workshop/123/de_dust2" the last separator is found and "de_dust2" is kept; with
            // no separator indexOfLast gives -1, so substring(0) keeps the whole name.
            map = if (map.startsWith("workshop")) map.substring(map.indexOfLast { it == '/' || it == '\\' } + 1) else map
        }
    }

    override fun getStringMap(): Map<String, String> {
        return emptyMap()
    }

    /**
     * An empty player list returns counts untouched. Only the first TV player found causes a
     * change, because of the break.
     */
    override fun balance(players: List<Player>, counts: Triple<Int, Int, Int>): Triple<Int, Int, Int> {
        if (players.isNotEmpty()) {
            var (alliesCount, axisCount, specsCount) = counts
            for (player in players) {
                if (player.hasFeature(Player.PlayerFlag.TV)) {
                    // With counts (5,3,1) and 3 bots the result is (4,3,1); with 2 bots it is
                    // (5,4,1).
                    if (players.count { it.hasFeature(Player.PlayerFlag.BOT) } == axisCount) alliesCount-- else axisCount++
                    break
                }
            }
            return Triple(alliesCount, axisCount, specsCount)
        } else return counts
    }

    /**
     * Returns exactly what balance returns for the same arguments.
     */
    fun balanceTeams(players: List<Player>, counts: Triple<Int, Int, Int>): Triple<Int, Int, Int> {
        return balance(players, counts)
    }

    override val teams: List<TeamInfo>
        get() {
        val teams = arrayListOf<TeamInfo>()
            .apply {
                // Three spectator aliases share one grey, right-side style, including a blank team
                // name.
                for (spec in setOf("", "Unassigned", "Spectator")) add(
                    TeamInfo(
                        spec, TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators
                    )
                )
                add(TeamInfo("TERRORIST", TeamSide.LEFT, TeamColor.YELLOW, R.string.chat_message_team_terrorists))
                add(TeamInfo("CT", TeamSide.LEFT, TeamColor.BLUE, R.string.chat_message_team_counter_terrorists))
            }

        // Copies the builder list into a read-only list, so callers get a fresh list on every
        // read.
        return listOf(*teams.toTypedArray())
    }

    override fun findPlayer(text: String): GameMap {
        return super.findPlayer(text).run {
            // Rebuilds the map with the trimmed value and "workshop" as its third field; other
            // maps are returned as they are.
            if (value.startsWith("workshop")) GameMap(title, value.substring(value.indexOfLast { it == '/' || it == '\\' } + 1), "workshop") else this
        }
    }
}
