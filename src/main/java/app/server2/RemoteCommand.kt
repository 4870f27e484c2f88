/*
 * Pairs each remote action with an optional Feature and an optional ServerCommand, and either may
 * be null: STATUS, RENTAL and the start, stop and restart actions carry no Feature, while RCON,
 * the cvar actions, LISTENLOG, CHAT, ADDONSMANAGE, KICK, BAN and MUTE carry no ServerCommand, so
 * callers must check both.
 */
package app.server2

enum class RemoteCommand(val api: Feature?, val actionCode: ServerCommand?) {
    STATUS(null, ServerCommand.STATUS),
    COMMON(Feature.COMMON, ServerCommand.COMMON),
    RENTAL(null, ServerCommand.RENTAL),
    START(null, ServerCommand.START),
    STOP(null, ServerCommand.STOP),
    FORCESTOP(null, ServerCommand.FORCE_STOP),
    RESTART(null, ServerCommand.RESTART),
    PLAYERS(Feature.PLAYERS, ServerCommand.PLAYERS),
    RCON(Feature.RCON, null),
    CONSOLE(Feature.CONSOLE, ServerCommand.CONSOLE),
    PERFORMANCE(Feature.PERFORMANCE, ServerCommand.PERFORMANCE),
    CVARSLIST(Feature.CVARS_LIST, null),
    CVARSEDIT(Feature.CVARS_EDIT, null),
    MAPSLIST(Feature.MAPS_LIST, ServerCommand.MAPS_LIST),
    MAPCHANGE(Feature.MAP_CHANGE, ServerCommand.MAP_CHANGE),
    LISTENLOG(Feature.LOG_LISTEN, null),
    CHAT(Feature.CHAT, null),
    ADDONSMANAGE(Feature.ADDONS_MANAGE, null),
    KICK(Feature.KICK, null),
    BAN(Feature.BAN, null),
    MUTE(Feature.MUTE, null),
}
