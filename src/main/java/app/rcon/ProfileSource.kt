package app.rcon

/**
 * GoldSrc server: A2S query and GoldSrc's challenge rcon over UDP, with the engine's and AMX Mod
 * X's moderation commands.
 */
open class ProfileSource : TeamProvider() {

    override val goldSrc: Boolean = true
}
