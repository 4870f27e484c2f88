/*
 * Turns server log lines into chat events and hands each one to a listener. onLogLine keeps only
 * log entries. parseLine then picks a type with typeOf, splits the quoted fields, breaks the first
 * field into name and bracketed parts with parseTeamPath, builds a ChatPlayer with parsePlayer,
 * and lets buildEvent map the type to one ChatEvent class. Subclasses override these open steps to
 * reshape players or events. The listener must be assigned before the first line arrives, and team
 * lookups share the fixed map from the constructor and a growing map of teams made on demand.
 */
package app.chatlog

import app.addon.ChatMessageCommand
import app.addon.ChatPlayer
import app.addon.TeamInfo
import app.loglistener.LogListener
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedMessageTypeException
import java.util.Date

abstract class ChatRouter<UMT : Enum<*>>(
    players: List<TeamInfo>
) : LogListener.Listener {
    /**
     * Built once from the constructor list; if two teams share a name, associateBy keeps the later
     * one.
     */
    val playersByName: Map<String, TeamInfo>
    init {
        playersByName = players.associateBy { it.name }
    }
    /**
     * Holds teams made by findPlayer for names missing from playersByName; this class adds entries
     * but never removes them.
     */
    val pendingPlayers = mutableMapOf<String, TeamInfo>()
    abstract fun getMessageTypes(): List<ChatMessageCommand<UMT>>

    abstract class ChatEvent {
        abstract class PlayerEvent : ChatEvent() {

            abstract fun getPlayer(): ChatPlayer
        }

        // buildEvent returns only PlayerEvent subtypes, so the parsing methods here never build
        // Error or UserMessage.
        data class Error(
                val text: Int,
                val exception: Throwable?
        ) : ChatEvent()

        data class UserMessage<T : Enum<*>>(
                val timestamp: Date,
                val command: ChatMessageCommand<T>,
                val text: String
        ) : ChatEvent()

        // reason is null when the line has no (reason "...") part.
        data class Disconnected(
            private val player: ChatPlayer,
            @JvmField
            val reason: String?
        ) : PlayerEvent() {

            override fun getPlayer(): ChatPlayer =
                player
        }

        // team comes from the fourth part of the player field and is null when there is none;
        // toTeam is true only for say_team lines.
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
            @JvmField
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

    lateinit var listener: ChatEventListener

    // Teams that were not passed in are created on first use and remembered
    open fun findPlayer(teamName: String): TeamInfo =
        playersByName[teamName] ?:
        pendingPlayers[teamName] ?: run {
            // A name seen for the first time gets a LEFT, BASE team with a null last argument;
            // later calls with that name return the same stored instance.
            pendingPlayers.put(teamName,
                TeamInfo(teamName, TeamInfo.TeamSide.LEFT, TeamInfo.TeamColor.BASE, null))
            pendingPlayers[teamName]!!
        }

    /**
     * Throws for every message type, so any subclass that accepts a type has to override this.
     */
    open fun rejectMessageType(message: ChatMessageCommand<UMT>, text: String) {
        throw(UnsupportedMessageTypeException(message.key))
    }

    /**
     * Each log line that makes a chat event is handed to the listener.
     */
    override fun onLogLine(logLine: LogListener.LogEvent) {
        // Only LogEntry carries text, date and time; other log events are ignored.
        if (logLine !is LogListener.LogEvent.LogEntry) return
        val event = parseLine(logLine) ?: return
        // listener is lateinit, so this throws if no listener was set before the first chat line.
        listener.onEvent(event)
    }

    /**
     * The event type of a log line, from the words that follow the quoted player field.
     */
    open fun typeOf(line: String): EventType? {
        // Example: `"Bob<2><X><CT>" say "hi"` leaves `say "hi"` and gives SAY; a line without `>"
        // ` leaves "", so no prefix matches and the result is null.
        val rest = line.substringAfter(">\" ", "")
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
        // An empty or missing third part becomes null. BOT, HLTV and Console are also cleared from
        // the id, but only BOT and HLTV set the bot and tv flags. The index is -1 when the second
        // part is missing or not a number.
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
        // typeOf runs first, so lines that are not chat events are dropped before any field
        // splitting.
        val type = typeOf(line) ?: return null
        val fields = ChatLogFormat.splitFields(line)
        // A disconnect line may hold the player field alone, or a reason whose quote ends in ")".
        if (fields.size < 2 && type != EventType.DISCONNECT) return null
        // For a disconnect with one field, first and last are the same field, so the message
        // equals the player field.
        val teamPath = parseTeamPath(3, fields.first())
        val player = parsePlayer(teamPath)
        return buildEvent(
            type,
            ChatLogFormat.ParsedLine(player, logLine.date, logLine.time, line, teamPath, fields.last())
        )
    }

    open fun buildEvent(type: EventType, parsedLine: ChatLogFormat.ParsedLine): ChatEvent.PlayerEvent {
        // Fails with a null-pointer exception when the parsed line carries no player.
        val player = parsedLine.player!!
        // The when covers every type without else, so a new EventType needs a branch here.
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
