/*
 * Builds console commands for chat on Source servers and passes each to the re-authenticating RCON
 * client's filter. It joins the log listener's listeners when it is constructed. getMessageTypes
 * offers six of the ChatMode values. formatCommand maps the chosen command's key to a console
 * prefix and joins it with the sanitised text, and rejectMessageType passes that string to
 * rconClient.filter. Because formatCommand is open, a subclass can map further modes or change the
 * command text.
 */
package app.chatlog

import app.addon.ChatMessageCommand
import app.addon.TeamInfo
import app.loglistener.LogAddressColonCommand
import app.rcon.AbstractValveServer.ReauthRconClient
import ru.renrilin.gscp.R

/**
 * Chat of Source servers: reads say, say_team, connect, disconnect and name-change lines from the
 * server log and sends messages through RCON with the engine's or an addon's say command.
 */
open class RconChatController(
    val rconClient: ReauthRconClient,
    val logListener: LogAddressColonCommand,
    players: List<TeamInfo>
) : ChatRouter<RconChatController.ChatMode>(players) {

    enum class ChatMode {
        ENGINE,
        SM_CHAT,
        SM_CENTER,
        SM_HINT,
        SM_TOP,
        SM_MENU,
        ULX_CHAT,
        ULX_CENTER,
        ULX_ADMINS
    }

    /**
     * The class is open, so this reaches the listener before any subclass's own initialisers have
     * run.
     */
    init {
        logListener.listeners.add(this)
    }

    override fun getMessageTypes(): List<ChatMessageCommand<ChatMode>> = listOf(
        ChatMessageCommand(
            ChatMode.ENGINE,
            R.string.chat_message_command_tag_source_engine, R.string.chat_message_command_name_source_engine
        ),
        ChatMessageCommand(
            ChatMode.SM_CHAT,
            R.string.chat_message_command_tag_source_sm_chat, R.string.chat_message_command_name_source_sm_chat
        ),
        ChatMessageCommand(
            ChatMode.SM_CENTER,
            R.string.chat_message_command_tag_source_sm_center, R.string.chat_message_command_name_source_sm_center
        ),
        ChatMessageCommand(
            ChatMode.SM_HINT,
            R.string.chat_message_command_tag_source_sm_hint, R.string.chat_message_command_name_source_sm_hint
        ),
        ChatMessageCommand(
            ChatMode.SM_TOP,
            R.string.chat_message_command_tag_source_sm_top, R.string.chat_message_command_name_source_sm_top
        ),
        ChatMessageCommand(
            ChatMode.SM_MENU,
            R.string.chat_message_command_tag_source_sm_menu, R.string.chat_message_command_name_source_sm_menu
        )
    )

    /**
     * The console command that shows text in the given mode.
     */
    open fun formatCommand(command: ChatMessageCommand<ChatMode>, text: String): String {
        // Only the six offered modes have a prefix here, and any other key throws
        // UnsupportedMessageTypeException unless a subclass overrides this method.
        val prefix = when (command.key) {
            ChatMode.ENGINE -> "say"
            ChatMode.SM_CHAT -> "sm_say"
            ChatMode.SM_CENTER -> "sm_csay"
            ChatMode.SM_HINT -> "sm_hsay"
            ChatMode.SM_TOP -> "sm_tsay"
            ChatMode.SM_MENU -> "sm_msay"
            else -> throw ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedMessageTypeException(command.key)
        }
        // Each carriage return, newline and semicolon becomes a space so the text cannot split
        // into several console commands, e.g. SM_HINT with "a\nb" gives "sm_hsay a b".
        return "$prefix ${text.replace(Regex("[\\r\\n;]"), " ")}"
    }

    /**
     * This goes through the open formatCommand, so an override in a subclass changes the string
     * that reaches rconClient.filter.
     */
    override fun rejectMessageType(message: ChatMessageCommand<ChatMode>, text: String) {
        rconClient.filter(formatCommand(message, text))
    }
}
