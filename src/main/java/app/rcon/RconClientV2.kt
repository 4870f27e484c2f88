package app.rcon

import addons.AmxAddonProvider
import addons.BaseAddonComponent
import addons.MetamodAddon
import app.server3.AddonInfo

/**
 * Xash3D server: GoldSrc's query and rcon, with the addons that can be managed on it.
 */
open class RconClientV2 : ProfileSource() {

    /**
     * Addon modes of Xash3D servers (game.rules.SpecialBanRules).
     */
    enum class SupportedMode { MM, AMX }

    override fun values(): Array<Enum<*>> = arrayOf(*SupportedMode.values())

    @Suppress("UNCHECKED_CAST")
    override fun getModeTypes(mode: Enum<*>): BaseAddonComponent<Enum<*>, Enum<*>> = when (mode) {
        SupportedMode.MM -> MetamodAddon(getRconWrapper()) as BaseAddonComponent<Enum<*>, Enum<*>>
        SupportedMode.AMX -> AmxAddonProvider(getRconWrapper()) as BaseAddonComponent<Enum<*>, Enum<*>>
        else -> super.getModeTypes(mode)
    }

    override fun getModeRules(mode: Enum<*>): AddonInfo = when (mode) {
        SupportedMode.MM -> super.getModeRules(AmxAddonType.MM)
        SupportedMode.AMX -> super.getModeRules(AmxAddonType.AMX)
        else -> super.getModeRules(mode)
    }
}
