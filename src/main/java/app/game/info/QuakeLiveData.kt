/*
 * Describes one game with constructor defaults that override GameProfile properties: display
 * resources, tint 0.73, app id 282440 and folder "baseq3". It shares the folder and port 27960
 * with Quake3Data. No web or RCON console port is set, and the console command is "status".
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

data class QuakeLiveData(
    @StringRes
    override val title: Int = R.string.game_quakel,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_quakel,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_quakel,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_quakel,
    override val backgroundTint: Float = 0.73f,
    override val folder: String = "baseq3",
    override val appId: Int? = 282440,
    override val defServerPort: Int = 27960,
    override val defWebPort: Int? = null,
    override val defRconConsolePort: Int? = null,
    override val defRconConsoleCommand: String? = "status",
    override val defRconConsoleFastCmds: Array<String> = arrayOf("status", "serverinfo", "map_restart")
) : GameProfile() {
    /**
     * Returns the constructor value, so an instance built with another defRconConsoleCommand
     * reports that command instead of "status".
     */
    override val rconCommand: String?
        get() = defRconConsoleCommand

    /**
     * Exposes the same three fast commands as Quake3Data by default, read straight from the
     * constructor array.
     */
    override val rconFastCommands: Array<String>
        get() = defRconConsoleFastCmds
}
