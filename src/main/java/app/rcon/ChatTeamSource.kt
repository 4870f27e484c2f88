/*
 * Supplies two fixed chat teams, blue and red, and builds PlayerChatFilter routers from the rcon
 * wrapper, the current log listener value and those teams.
 */
package app.rcon

import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import app.chatlog.ChatRouter
import app.chatlog.PlayerChatFilter
import ru.renrilin.gscp.R
import app.chatlog.ChatController

class ChatTeamSource : TeamSource() {
	/**
	 * A getter, so each read builds a new list of new TeamInfo objects, and each filter gets its
	 * own list.
	 */
	override val teams: List<TeamInfo>
		get() = listOf(
			TeamInfo(
				name = "blue",
				side = TeamSide.LEFT,
				color = TeamColor.BLUE,
				labelRes = R.string.chat_message_team_blue
			),
			TeamInfo(
				name = "red",
				side = TeamSide.LEFT,
				color = TeamColor.RED,
				labelRes = R.string.chat_message_team_red
			)
		)

	/**
	 * Each call constructs a new PlayerChatFilter over the GoldSrc log listener.
	 */
	fun createHandler(): ChatRouter<out Enum<*>> {
		return PlayerChatFilter(
			getRconWrapper(),
			logListener.value,
			teams
		)
	}

	/**
	 * Builds the same kind of filter as createHandler, so both entry points route chat the same
	 * way.
	 */
	override fun createLogSource(): ChatRouter<out Enum<*>> {
		return PlayerChatFilter(
			getRconWrapper(),
			logListener.value,
			teams
		)
	}
}
