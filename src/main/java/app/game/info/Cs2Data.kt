/*
 * Describes one game with constructor defaults that override GameProfile properties: display
 * resources, tint 0.8, folder "game", app id 730 and server port 27015. No web or RCON console
 * port is set, and it defines four fast console commands.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

data class Cs2Data(
    @StringRes
    override val title: Int = R.string.game_cs2,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_cs2,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_cs2,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_cs2,
    override val backgroundTint: Float = 0.8f,
    override val folder: String = "game",
    override val appId: Int? = 730,
    override val defServerPort: Int = 27015,
    override val defWebPort: Int? = null,
    override val defRconConsolePort: Int? = null,
    override val defRconConsoleCommand: String? = "status",
    override val defRconConsoleFastCmds: Array<String> = arrayOf("status", "meta list", "meta version", "css_plugins list")
) : GameProfile() {
    /**
     * Forwards the constructor value, so changing defRconConsoleCommand on an instance also
     * changes this result, which is "status" by default.
     */
    override val rconCommand: String?
        get() = defRconConsoleCommand

    /**
     * Returns the same array instance held in defRconConsoleFastCmds, so the four default commands
     * come back in their declared order.
     */
    override val rconFastCommands: Array<String>
        get() = defRconConsoleFastCmds
}
