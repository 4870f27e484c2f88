package app.chatlog

import app.addon.ChatMessageCommand
import app.addon.ChatPlayer
import app.addon.TeamInfo
import app.loglistener.LogAddressColonCommand
import app.loglistener.LogListener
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
) : ChatRouter<RconChatController.ChatMode>(players), LogListener.Listener {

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

    enum class EventType {
        CONNECT,
        DISCONNECT,
        SAY,
        SAY_TEAM,
        CHANGE_NAME
    }

    init {
        logListener.listeners.add(this)
    }

    override fun onLogLine(logLine: LogListener.LogEvent) {
        if (logLine !is LogListener.LogEvent.LogEntry) return
        val event = parseLine(logLine) ?: return
        listener.onEvent(event)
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
        val prefix = when (command.key) {
            ChatMode.ENGINE -> "say"
            ChatMode.SM_CHAT -> "sm_say"
            ChatMode.SM_CENTER -> "sm_csay"
            ChatMode.SM_HINT -> "sm_hsay"
            ChatMode.SM_TOP -> "sm_tsay"
            ChatMode.SM_MENU -> "sm_msay"
            else -> throw ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedMessageTypeException(command.key)
        }
        return "$prefix ${text.replace(Regex("[\\r\\n;]"), " ")}"
    }

    override fun rejectMessageType(message: ChatMessageCommand<ChatMode>, text: String) {
        rconClient.filter(formatCommand(message, text))
    }

    /**
     * The event type of a log line, from the words that follow the quoted player field.
     */
    open fun typeOf(line: String): EventType? {
        val rest = line.substringAfterLast('>', "").substringAfter('"', "").trimStart()
        return when {
            rest.startsWith("say_team ") -> EventType.SAY_TEAM
            rest.startsWith("say ") -> EventType.SAY
            rest.startsWith("connected, address ") -> EventType.CONNECT
            rest.startsWith("disconnected") -> EventType.DISCONNECT
            rest.startsWith("changed name to ") -> EventType.CHANGE_NAME
            else -> null
        }
    }

    /**
     * Splits a player field such as Name<2><STEAM_1:0:1><CT> into its parts, name first; the name
     * may itself hold angle brackets, so the last depth parts are taken from the end.
     */
    open fun parseTeamPath(depth: Int, field: String): ArrayList<String> {
        val parts = ArrayList<String>()
        var rest = field
        while (parts.size < depth && rest.endsWith(">")) {
            val start = rest.lastIndexOf('<')
            if (start < 0) break
            parts.add(0, rest.substring(start + 1, rest.length - 1))
            rest = rest.substring(0, start)
        }
        parts.add(0, rest)
        return parts
    }

    /**
     * Name, user id, Steam id and team from a split player field; bots carry BOT as Steam id and
     * SourceTV carries HLTV.
     */
    open fun parsePlayer(teamPath: ArrayList<String>): ChatPlayer {
        val steamId = teamPath.getOrNull(2)?.takeIf { it.isNotEmpty() }
        return ChatPlayer(
            teamPath.getOrNull(1)?.toIntOrNull() ?: -1,
            steamId?.takeIf { it != "BOT" && it != "HLTV" && it != "Console" },
            teamPath[0],
            steamId == "BOT",
            steamId == "HLTV"
        )
    }

    open fun parseLine(logLine: LogListener.LogEvent.LogEntry): ChatEvent? {
        val line = logLine.text
        val type = typeOf(line) ?: return null
        val fields = ChatLogFormat.splitFields(line)
        if (fields.size < 2) return null
        val teamPath = parseTeamPath(3, fields.first())
        val player = parsePlayer(teamPath)
        return buildEvent(
            type,
            ChatLogFormat.ParsedLine(player, logLine.date, logLine.time, line, teamPath, fields.last())
        )
    }

    open fun buildEvent(type: EventType, parsedLine: ChatLogFormat.ParsedLine): ChatEvent.PlayerEvent {
        val player = parsedLine.player!!
        return when (type) {
            EventType.SAY, EventType.SAY_TEAM -> ChatEvent.PlayerMessage(
                player,
                parsedLine.date,
                parsedLine.time,
                parsedLine.teamPath?.getOrNull(3)?.let { findPlayer(it) },
                parsedLine.message,
                type == EventType.SAY_TEAM
            )
            EventType.CONNECT -> ChatEvent.Connected(player, parsedLine.message)
            EventType.DISCONNECT -> ChatEvent.Disconnected(
                player,
                parsedLine.text.substringAfter("(reason \"", "").substringBeforeLast("\")", "").ifEmpty { null }
            )
            EventType.CHANGE_NAME -> ChatEvent.ChangeName(player, parsedLine.message)
        }
    }
}
