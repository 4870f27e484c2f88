/*
 * Post-processes player chat messages from the parent controller and leaves other events as built.
 * Colons are swapped for a marker and the text is split on it, so text without a colon keeps
 * everything but the name. From player Bob, "Bob: hi: there" ends as "there".
 */
package app.chatlog

import app.addon.TeamInfo
import app.loglistener.UdpLogListener
import gscp.server.moderation.StringFilter

class PlayerChatFilter(
    stringFilter: StringFilter,
    logListener: UdpLogListener,
    players: List<TeamInfo>
) : ChatController(
    stringFilter, logListener, players) {

    override fun buildEvent(type: EventType, parsedLine: ChatLogFormat.ParsedLine): ChatEvent.PlayerEvent =
        when (val event = super.buildEvent(type, parsedLine)) {
            // Drop the player's name and keep only the text after the last colon
            is ChatEvent.PlayerMessage -> {
                val playerName = event.getPlayer().name
                event.copy(
                    text = event.text.replace(playerName, "").replace(":", "\n\t\n").split("\n\t\n").last().trim()
                )
            }
            else  -> event
        }

}
