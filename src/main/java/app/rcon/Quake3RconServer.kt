/*
 * Quake III rcon server built on the same QUAKE2 command sender, but it pauses 300 ms after every
 * reply. Caret color codes are stripped from player names and from server title, game and map
 * text. Players whose address starts with "bot" are flagged as bots and lose the address. Cvar
 * replies are reduced to the value before "default:", and engine kicks go by player name.
 */
package app.rcon

import app.battlefield.server.GameType
import app.addon.CommonData
import app.addon.Cvar
import app.server5.Player
import gscp.server.moderation.KickRules
import rcon.QuakeRconProtocol

class Quake3RconServer : RconGameServer(), KickRules {

	override fun getProtocol() = GameType.Q3

	/**
	 * "bot" as ip gives ip null and the BOT flag; "host:27960" gives "host".
	 */
	override fun parsePlayer(it: LinkedHashMap<String, String>): Player {
		return super.parsePlayer(it).apply {
			name = name.removeCaretCodes()
			// Bots report an address starting with "bot"
			val fakeIp = ip?.startsWith("bot", ignoreCase = true) == true
			// fakeIp is computed before ip is reassigned, since the check reads the original
			// value.
			ip = if (fakeIp) null else ip?.split(":")?.first()
			if (fakeIp) setFeature(Player.PlayerFlag.BOT, true)
		}
	}

	/**
	 * Only these four text fields are cleaned; other fields keep the base values.
	 */
	override fun getAction(): CommonData {
		return super.getAction().apply {
			title = title.removeCaretCodes()
			game = game.removeCaretCodes()
			gameName = gameName.removeCaretCodes()
			map = map.removeCaretCodes()
		}
	}

	override fun getStringMap(): Map<String, String> =
		queryVariables(0 to 3, 0 to 1)

	/**
	 * The sleep blocks the calling thread after each reply, so two commands take at least 600 ms
	 * plus network time.
	 */
	override fun filter(command: String): String {
		return QuakeRconProtocol.QUAKE2.sendCommand(
			clientAddress.first,
			clientAddress.second, password, command
		).apply { Thread.sleep(300L) }
	}

	override fun getReasonInfo(reason: String): Cvar {
		// For a reply '"g_gametype" is:"4" default:"0"': quotes go, then "is:", then the name,
		// leaving ' 4 default:0'; splitting on "default:" and trimming gives "4".
		val command = filter(reason)
		val playerId = command.trim().removeCaretCodes()
			.replace("\"", "")
			.replace("is:", "")
			.replace(reason, "")
			.split("default:").first().trim()
		return Cvar(
			name = reason,
			value = playerId
		)

	}

	override fun buildKickMessage(kickType: KickRules.KickType, player: Player, reason: String): String {
		return when (kickType) {
			// Kicks by the quoted player name and returns the server's reply.
			KickRules.KickType.ENGINE -> filter("kick \"${player.playerName}\"")
			else -> super<KickRules>.buildKickMessage(kickType, player, reason)
		}
	}

	override fun getKickTypes(): List<KickRules.KickType> = listOf(KickRules.KickType.ENGINE)

	/**
	 * Same rule as Quake II: ENGINE reports false, other types use the KickRules default.
	 */
	override fun isKickAllowed(kickType: KickRules.KickType): Boolean {
		return when (kickType) {
			KickRules.KickType.ENGINE -> false
			else -> super<KickRules>.isKickAllowed(kickType)
		}
	}
}
