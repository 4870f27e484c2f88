package app.server2

/**
 * A capability a game implementation may offer. BaseGameRules maps each constant to the
 * gscp.server.moderation interface that provides it; the ordinals are used by the rules.
 */
enum class Feature {
    COMMON,
    PLAYERS,
    RCON,
    CONSOLE,
    PERFORMANCE,
    CVARS_LIST,
    CVARS_EDIT,
    MAPS_LIST,
    MAP_CHANGE,
    LOG_LISTEN,
    CHAT,
    ADDONS_MANAGE,
    KICK,
    BAN,
    MUTE
}
