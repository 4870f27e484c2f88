package app.chatlog

/**
 * Chat commands of GoldSrc servers: the engine's say, and the AMX Mod X and GM chat and map
 * (HUD) messages.
 */
enum class AmxChatMode {
    ENGINE,
    AMX_CHAT,
    GM_CHAT,
    AMX_MAP,
    GM_MAP
}
