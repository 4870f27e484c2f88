package app.rcon

import app.addon.TeamColor
import app.addon.TeamInfo
import app.addon.TeamSide
import app.chatlog.ChatController
import app.chatlog.ChatRouter
import app.chatlog.PlayerChatFilter
import app.loglistener.LogAddressAddCommand
import ru.renrilin.gscp.R

class ChatTeamSource : TeamSource() {
	/**
	 * The getter builds a new list on every read, and both factory methods below pass it on.
	 */
	override val teams: List<TeamInfo>
		get() = listOf(
			TeamInfo(
				name = "blue",
				side = TeamSide.LEFT,
				color = TeamColor.BLUE,
				titleId = R.string.chat_message_team_blue
			),
			TeamInfo(
				name = "red",
				side = TeamSide.LEFT,
				color = TeamColor.RED,
				titleId = R.string.chat_message_team_red
			)
		)

	/**
	 * Each call constructs a new PlayerChatFilter; the cast throws ClassCastException if
	 * logAddCommand.value is not a LogAddressAddCommand.
	 */
	override fun createHandler(): ChatRouter {
		return PlayerChatFilter(
			rconClient,
			logAddCommand.value as LogAddressAddCommand,
			teams
		)
	}

	override fun createController(): ChatController {
		return PlayerChatFilter(
			rconClient,
			logAddCommand.value as LogAddressAddCommand,
			teams
		)
	}
}
