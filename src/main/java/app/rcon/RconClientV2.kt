package app.rcon

/**
 * Xash3D server: GoldSrc's query and rcon, with the addons that can be managed on it.
 */
open class RconClientV2 : ProfileSource() {

    /**
     * Addon modes of Xash3D servers (game.rules.SpecialBanRules).
     */
    enum class SupportedMode { MM, AMX }
}
