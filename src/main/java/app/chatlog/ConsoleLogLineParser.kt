/*
 * Parses chat lines for the rcon-based controller while also handling lines from the server
 * console. Unlike the parent parseLine, it does not drop lines with a single field; it leaves
 * teamPath and the player null instead. Players left without an id get the id "Console" and the
 * bot flag. Messages from such players that have no team get whatever findPlayer returns for
 * "Console".
 */
package app.chatlog

import app.addon.ChatPlayer
import app.addon.TeamInfo
import app.loglistener.LogAddressColonCommand
import app.loglistener.LogListener
import app.rcon.AbstractValveServer.ReauthRconClient

class ConsoleLogLineParser(
    rconClient: ReauthRconClient,
    logListener: LogAddressColonCommand,
    players: List<TeamInfo>
) : RconChatController(rconClient, logListener, players) {

    override fun parseLine(logLine: LogListener.LogEvent.LogEntry): ChatEvent? {
        val line = logLine.text.toString()
        val type = typeOf(line) ?: return null
        var theirPlayer: ChatPlayer? = null
        val message = ChatLogFormat.splitFields(line)
        val nameField = message.first()
        // A lone "Console<" prefix is parsed with a different depth than ordinary player fields
        val pathDepth = when (type) {
            EventType.CONNECT -> when {
                // Example: "Console<0>" holds one '<', so it is split with depth 1 into [Console,
                // 0].
                nameField.startsWith("Console<") && nameField.count { it == '<' } == 1 -> 1
                else -> 3
            }
            else -> 3
        }
        val teamPath: ArrayList<String>? = when {
            // The depth only applies when at least two fields exist; otherwise no player is
            // parsed.
            message.size > 1 -> parseTeamPath(pathDepth, message.first())
            else -> null
        }
        if (teamPath != null) {
            theirPlayer = parsePlayer(teamPath)
        }
        return buildEvent(
            type,
            ChatLogFormat.ParsedLine(
                theirPlayer,
                logLine.date,
                logLine.time,
                logLine.text,
                teamPath,
                message.last()
            )
        )
    }

    override fun parsePlayer(teamPath: ArrayList<String>): ChatPlayer =
        super.parsePlayer(teamPath).let {
            when (it.steamId) {
                // Any player whose id the parent cleared, including BOT, HLTV and empty ids, ends
                // up with id "Console" and bot set to true.
                null -> it.copy(steamId = "Console", bot = true)
                else -> it
            }
        }

    override fun buildEvent(type: EventType, parsedLine: ChatLogFormat.ParsedLine): ChatEvent.PlayerEvent =
        when (val event = super.buildEvent(type, parsedLine)) {
            is ChatEvent.PlayerMessage -> when {
                // A team already taken from the player field is kept; only teamless console
                // messages get the "Console" team.
                event.team == null && event.getPlayer().steamId == "Console" -> event.copy(team = findPlayer("Console"))
                else -> event
            }
            else  -> event
        }

}
