/*
 * Quake II rcon server. Each command goes through the QUAKE2 protocol to clientAddress with the
 * stored password, and the raw reply text comes back. Cvar values are read by stripping the name,
 * the word "is" and quotes from that reply. Engine kicks send a kick by player index, and parsed
 * player addresses are cut down to the host.
 */
package app.rcon

import app.battlefield.server.GameType
import app.addon.Cvar
import app.server5.Player
import gscp.server.moderation.KickRules
import rcon.QuakeRconProtocol

class Quake2RconServer : RconGameServer(), KickRules {

	override fun getProtocol() = GameType.Q2

	/**
	 * Lazy, non-greedy run of single marker characters, each with optional trailing whitespace,
	 * that must be followed by a lowercase letter.
	 */
	private val tagPattern: Regex by lazy {
		"(\\*\\s*|-\\s*|S\\s*|U\\s*|R\\s*|I\\s*|A\\s*|L\\s*|C\\s*)+?(?=[a-z])".toRegex()
	}

	override fun getSpacedTagPattern(): Regex = tagPattern

	override fun getStringMap(): Map<String, String> =
		queryVariables(0 to 1, 0 to 1)

	/**
	 * Every call is a separate rcon exchange; callers get the reply text unparsed.
	 */
	override fun filter(command: String): String {
		return QuakeRconProtocol.QUAKE2.sendCommand(
			clientAddress.first,
			clientAddress.second, password, command
		)
	}

	/**
	 * For example, the reply "maxclients" is "16" to name "maxclients" leaves 16.
	 */
	override fun getReasonInfo(name: String): Cvar {
		// Strip the cvar name, "is" and the quotes from the reply
		val value = filter(name).replace(name, "")
			.replaceFirst("is", "")
			.replace("\"", "")
			.trim()
		return Cvar(
			name = name,
			value = value
		)

	}

	/**
	 * ENGINE kicks report false here; every other type uses the KickRules default.
	 */
	override fun isKickAllowed(kickType: KickRules.KickType): Boolean {
		return when (kickType) {
			KickRules.KickType.ENGINE -> false
			else -> super<KickRules>.isKickAllowed(kickType)
		}
	}

	override fun buildKickMessage(kickType: KickRules.KickType, player: Player, reason: String): String {
		return when (kickType) {
			// Sends the kick at once and returns the server's reply as the message string.
			KickRules.KickType.ENGINE -> filter("kick \"${player.index}\"")
			else -> super<KickRules>.buildKickMessage(kickType, player, reason)
		}
	}

	override fun getKickTypes(): List<KickRules.KickType> = listOf(KickRules.KickType.ENGINE)

	/**
	 * A bracketed "[host]:port" becomes "host"; a null ip stays null.
	 */
	override fun parsePlayer(it: LinkedHashMap<String, String>): Player {
		// Drop the brackets and the port from the address
		return super.parsePlayer(it).apply { ip = ip?.replace("[", "")?.replace("]", "")?.split(":")?.first()}
	}

}
