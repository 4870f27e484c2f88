/*
 * Gets the base player data, flags each player whose name starts with "(Bot) " as a bot, counts
 * them and subtracts that count from playersCount.
 */
package app.rcon

import app.addon.PlayersData
import app.server3.UsedAddons
import app.server5.Player

class BotServerInfoLoader : ServerInfoLoader() {

	override fun getInfo(version: UsedAddons): PlayersData {
		return super.getInfo(version).apply {
			botsCount = 0
			players?.forEach {
				if (it.name.startsWith("(Bot) ")) {
					botsCount++
					it.setFeature(Player.PlayerFlag.BOT, true)
				}
			}
			playersCount -= botsCount
		}
	}

}
