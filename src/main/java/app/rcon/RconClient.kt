package app.rcon

import addons.BaseAddonComponent
import addons.MetamodAddon2
import addons.PluginAddonComponent
import app.server3.AddonInfo
import ru.renrilin.gscp.R

/**
 * Counter-Strike 2 server: Source RCON and A2S, with Metamod:Source and CounterStrikeSharp as the
 * addons that can be managed (game.rules.CssGameRules).
 */
class RconClient : TeamProvider() {

    override fun values(): Array<Enum<*>> = arrayOf(*CssAddonType.values())

    @Suppress("UNCHECKED_CAST")
    override fun getModeTypes(mode: Enum<*>): BaseAddonComponent<Enum<*>, Enum<*>> = when (mode) {
        CssAddonType.MM -> MetamodAddon2(getRconWrapper()) as BaseAddonComponent<Enum<*>, Enum<*>>
        CssAddonType.CSS -> PluginAddonComponent(getRconWrapper()) as BaseAddonComponent<Enum<*>, Enum<*>>
        else -> super.getModeTypes(mode)
    }

    override fun getModeRules(mode: Enum<*>): AddonInfo = when (mode) {
        CssAddonType.MM -> super.getModeRules(SupportedMode.MM)
        CssAddonType.CSS -> AddonInfo(R.string.addons_name_css, R.string.addons_logo_css)
        else -> super.getModeRules(mode)
    }
}
