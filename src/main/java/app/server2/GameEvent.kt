package app.server2

/**
 * A server setting or event that GameRules.allowsEvent switches on or off per game.
 */
enum class GameEvent {
    CHAT,
    KILL,
    CHAT_COMMAND,
    CHAT_COMMAND_EXT,
    RCON_FAST_COMMANDS,
    UNBAN,
    REBAN,
    UNBAN_WITH_TIME,
    UNBAN_BY_ID,
    RESOURCE_EVENT,
    TYPE_CHANGED_EVENT,
    APP_EVENT,
    DISCONNECT,
    SERVER_IP
}
