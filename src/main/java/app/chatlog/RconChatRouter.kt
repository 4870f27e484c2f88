/*
 * Routes rcon chat with no preset teams and gives console traffic fixed teams. findPlayer answers
 * "Console" with a left-side team, while messages from a player with id "Console" get a right-side
 * team. Both teams are built lazily, once per router, and reused; other names fall through to the
 * parent lookup.
 */
package app.chatlog

import app.loglistener.LogAddressColonCommand
import app.rcon.AbstractValveServer.ReauthRconClient

class RconChatRouter(
    rconClient: ReauthRconClient,
    logListener: LogAddressColonCommand
) : RconChatController(rconClient, logListener, emptyList()) {

    private val rightConsolePlayer get() = rightConsolePlayerFactory.value
    /**
     * lazy takes the supplier object directly as its initializer, because it is a () -> TeamInfo.
     */
    private val rightConsolePlayerFactory = lazy(RightConsoleTeamSupplier)
    private val leftConsolePlayer get() = leftConsolePlayerFactory.value
    private val leftConsolePlayerFactory = lazy(LeftConsoleTeamSupplier)

    override fun findPlayer(teamName: String) =
        when (teamName) {
            "Console" -> leftConsolePlayer
            else -> super.findPlayer(teamName)
        }

    override fun buildEvent(type: EventType, parsedLine: ChatLogFormat.ParsedLine): ChatEvent.PlayerEvent =
        when (val event = super.buildEvent(type, parsedLine)) {
            is ChatEvent.PlayerMessage -> when {
                // Replaces any team already set, not only a missing one.
                event.getPlayer().steamId == "Console" -> event.copy(team = rightConsolePlayer)
                else -> event
            }
            else       ->  event
        }
}
