/*
 * Turns a chosen chat command and its text into one RCON console line and passes it to
 * stringFilter.filter. It joins the UDP log listener's listeners when it is constructed.
 * getMessageTypes offers two of the AmxChatMode values, and rejectMessageType maps only those two
 * to a console prefix.
 */
package app.chatlog

import app.addon.ChatMessageCommand
import app.addon.TeamInfo
import app.loglistener.UdpLogListener
import gscp.server.moderation.StringFilter
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedMessageTypeException

/**
 * Chat of GoldSrc servers: reads the chat lines of the UDP server log and sends messages through
 * RCON with the engine's say or AMX Mod X's amx_say.
 */
open class ChatController(
    val stringFilter: StringFilter,
    val logListener: UdpLogListener,
    players: List<TeamInfo>
) : ChatRouter<AmxChatMode>(players) {

    /**
     * The class is open, so this reaches the listener before any subclass's own initialisers have
     * run.
     */
    init {
        logListener.listeners.add(this)
    }

    override fun getMessageTypes(): List<ChatMessageCommand<AmxChatMode>> = listOf(
        ChatMessageCommand(
            AmxChatMode.ENGINE,
            R.string.chat_message_command_tag_goldsrc_engine, R.string.chat_message_command_name_goldsrc_engine
        ),
        ChatMessageCommand(
            AmxChatMode.AMX_CHAT,
            R.string.chat_message_command_tag_goldsrc_amx_chat, R.string.chat_message_command_name_goldsrc_amx_chat
        )
    )

    override fun rejectMessageType(message: ChatMessageCommand<AmxChatMode>, text: String) {
        val prefix = when (message.key) {
            AmxChatMode.ENGINE -> "say"
            // Only the two offered modes have a prefix, and GM_CHAT, AMX_MAP and GM_MAP throw
            // UnsupportedMessageTypeException.
            AmxChatMode.AMX_CHAT -> "amx_say"
            else -> throw UnsupportedMessageTypeException(message.key)
        }
        // Each carriage return, newline and semicolon becomes a space so the text stays one
        // console command, e.g. ENGINE with "hi;quit" gives "say hi quit".
        stringFilter.filter("$prefix ${text.replace(Regex("[\\r\\n;]"), " ")}")
    }
}
