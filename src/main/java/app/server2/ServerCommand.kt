package app.server2

/**
 * An action a hosting panel may offer for a server, as named by RemoteCommand.actionCode.
 */
enum class ServerCommand {
    STATUS,
    COMMON,
    RENTAL,
    START,
    STOP,
    FORCE_STOP,
    RESTART,
    PLAYERS,
    CONSOLE,
    PERFORMANCE,
    MAPS_LIST,
    MAP_CHANGE
}
