package app.chatlog

/**
 * Chat commands of CS2 servers: the engine's say, the AS chat and group messages and the PAPI
 * messages.
 */
enum class CssChatMode {
    ENGINE,
    AS_CHAT,
    GROUP,
    PAPI_NORMAL,
    PAPI_TEAM,
    PAPI_SPEC,
    PAPI_PRIVATE
}
