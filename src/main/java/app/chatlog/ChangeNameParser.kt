/*
 * Rewrites name-change events built by the parent controller and passes every other event through.
 * When the new name splits into at least three angle-bracket parts, only the name part is kept.
 */
package app.chatlog

import app.addon.TeamInfo
import app.loglistener.UdpLogListener
import gscp.server.moderation.StringFilter

class ChangeNameParser(
    stringFilter: StringFilter,
    logListener: UdpLogListener,
    players: List<TeamInfo>
) : ChatController(
    stringFilter, logListener, players) {

    override fun buildEvent(type: EventType, parsedLine: ChatLogFormat.ParsedLine): ChatEvent.PlayerEvent =
        when (val event = super.buildEvent(type, parsedLine)) {
            is ChatEvent.ChangeName -> with (event) {
                val teamPath = parseTeamPath(3, newName)
                // Example: newName "Bob<5><X>" splits to [Bob, 5, X], size 3 > 2, so the new name
                // becomes Bob; a plain "Bob" gives [Bob] and stays as is.
                val player = if (teamPath.size > 2) parsePlayer(teamPath) else null
                val newText = when (player) {
                    null -> newName
                    else -> player.name
                }
                ChatEvent.ChangeName(getPlayer(), newText)
            }
            else -> event
                        }

}
