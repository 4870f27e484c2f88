/*
 * Builds players as the parent does but always sets the id to null, so every player from this
 * controller is idless while keeping the parsed name, index and flags.
 */
package app.chatlog

import app.addon.ChatPlayer
import app.addon.TeamInfo
import app.loglistener.UdpLogListener
import gscp.server.moderation.StringFilter

class TeamlessPlayerParser(
    stringFilter: StringFilter,
    logListener: UdpLogListener,
    players: List<TeamInfo>
) : ChatController(
    stringFilter, logListener, players) {

    override fun parsePlayer(teamPath: ArrayList<String>): ChatPlayer =
            super.parsePlayer(teamPath).let {
                it.copy(
                        steamId = null
                )
            }
}
