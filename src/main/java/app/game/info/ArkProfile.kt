/*
 * Profile for one game built on the base defaults, keeping game port 27015 and no web port but
 * adding a console with two quick commands.
 */
package app.game.info

import ru.renrilin.gscp.R

class ArkProfile : BaseGameProfile() {
    override val title: Int = R.string.game_ark

    /**
     * Replaces the null console port from BaseGameProfile, so this profile has its own console
     * port.
     */
    override val defRconConsolePort: Int? = 27020
    override val defRconConsoleCommand: String? = "listplayers"
    override val defRconConsoleFastCmds: Array<String>? = arrayOf("listplayers", "saveworld")

    override val appId: Int? = null
    override val icon: Int = R.drawable.ic_game_ark
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_ark
    override val backgroundVertical: Int = R.drawable.img_game_vertical_ark
    override val backgroundTint: Float = 0.75f
}
