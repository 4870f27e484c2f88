package app.chatlog

import app.addon.ChatMessageCommand
import app.addon.ChatPlayer
import app.addon.TeamInfo
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedMessageTypeException
import java.util.Date

/**
 * UMT is the enum of message types that getMessageTypes lists and rejectMessageType receives.
 */
abstract class ChatRouter<UMT : Enum<*>>(
    players: List<TeamInfo>
) {
    val playersByName: Map<String, TeamInfo>
    init {
        // If two teams share a name, the later one in the list wins, because associateBy keeps the
        // last entry.
        playersByName = players.associateBy { it.name }
    }
    /**
     * Holds teams that findPlayer created for names not in playersByName; a name added here is
     * reused on later lookups.
     */
    val pendingPlayers = mutableMapOf<String, TeamInfo>()
    abstract fun getMessageTypes(): List<ChatMessageCommand<UMT>>

    abstract class ChatEvent {
        abstract class PlayerEvent : ChatEvent() {

            abstract fun getPlayer(): ChatPlayer
        }

        data class Error(
                val text: Int,
                val exception: Throwable?
        ) : ChatEvent()

        data class UserMessage<T : Enum<*>>(
                val timestamp: Date,
                val command: ChatMessageCommand<T>,
                val text: String
        ) : ChatEvent()

        data class Disconnected(
            private val player: ChatPlayer,
            val reason: String?
        ) : PlayerEvent() {

            override fun getPlayer(): ChatPlayer =
                player
        }

        data class PlayerMessage(
            private val player: ChatPlayer,
            val date: String?,
            val time: String?,
            val team: TeamInfo?,
            val text: String,
            val toTeam: Boolean
        ) : PlayerEvent() {

            override fun getPlayer(): ChatPlayer =
                player
        }

        data class ChangeName(
            private val player: ChatPlayer,
            val newName: String
        ) : PlayerEvent() {

            override fun getPlayer(): ChatPlayer =
                player
        }

        data class Connected(
            private val player: ChatPlayer,
            val ip: String?
        ) : PlayerEvent() {

            override fun getPlayer(): ChatPlayer =
                player
        }

    }

    interface ChatEventListener {
        fun onEvent(event: ChatEvent)
    }

    /**
     * This must be assigned before any event is delivered, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ChatEventListener

    // Teams that were not passed in are created on first use and remembered
    open fun findPlayer(teamName: String): TeamInfo =
        playersByName[teamName] ?:
        pendingPlayers[teamName] ?: run {
            // New teams default to the left side, the base colour and no label resource.
            pendingPlayers.put(teamName,
                TeamInfo(teamName, TeamInfo.TeamSide.LEFT, TeamInfo.TeamColor.BASE, null))
            pendingPlayers[teamName]!!
        }

    /**
     * By default every message type is rejected with an exception; subclasses override this to
     * accept types.
     */
    open fun rejectMessageType(message: ChatMessageCommand<UMT>, text: String) {
        throw(UnsupportedMessageTypeException(message.key))
    }

}
