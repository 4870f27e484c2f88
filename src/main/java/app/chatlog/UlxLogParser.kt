/*
 * Extends the rcon controller with three extra chat modes that send text through ulx commands.
 * getMessageTypes appends these modes to the parent's list. formatCommand turns a message in one
 * of them into a single console command and leaves other modes to the parent. The text is first
 * fitted into one quoted argument: double quotes become single quotes, and carriage returns, line
 * feeds and semicolons become spaces.
 */
package app.chatlog

import app.addon.ChatMessageCommand
import app.addon.TeamInfo
import app.loglistener.LogAddressColonCommand
import app.rcon.AbstractValveServer.ReauthRconClient
import ru.renrilin.gscp.R

class UlxLogParser(
    rconClient: ReauthRconClient,
    logListener: LogAddressColonCommand,
    players: List<TeamInfo>
) : RconChatController(
    rconClient, logListener, players) {

    override fun formatCommand(command: ChatMessageCommand<RconChatController.ChatMode>, text: String): String {
        val addonPrefix = when (command.key) {
            ChatMode.ULX_CHAT -> "ulx tsay"
            ChatMode.ULX_CENTER -> "ulx csay"
            ChatMode.ULX_ADMINS -> "ulx asay"
            else -> return super.formatCommand(command, text)
        }
        // Example: ULX_CHAT with `hi "all"; ok` becomes `ulx tsay "hi 'all'  ok"`, with the
        // semicolon turned into a second space.
        return "$addonPrefix \"${quoteArgument(text)}\""
    }

    private fun quoteArgument(text: String): String =
        text.replace('"', '\'').replace(Regex("[\\r\\n;]"), " ")

    override fun getMessageTypes(): List<ChatMessageCommand<RconChatController.ChatMode>> =
            super.getMessageTypes() + listOf(
                ChatMessageCommand(
                    ChatMode.ULX_CHAT,
                    R.string.chat_message_command_tag_source_ulx_chat, R.string.chat_message_command_name_source_ulx_chat
                ),
                ChatMessageCommand(
                    ChatMode.ULX_CENTER,
                    R.string.chat_message_command_tag_source_ulx_center, R.string.chat_message_command_name_source_ulx_center
                ),
                ChatMessageCommand(
                    ChatMode.ULX_ADMINS,
                    R.string.chat_message_command_tag_source_ulx_admins, R.string.chat_message_command_name_source_ulx_admins
                )
            )
}
