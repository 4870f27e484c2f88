/*
 * Describes one game with constructor defaults that override ServerInfoProfile properties: display
 * resources, tint 0.8, folder "baseq3" and server port 27960. It also exposes three fast console
 * commands through an overridden getter.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

data class Quake3Data(
    @StringRes
    override val title: Int = R.string.game_quake3,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_quake3,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_quake3,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_quake3,
    override val backgroundTint: Float = 0.8f,
    override val folder: String = "baseq3",
    override val defServerPort: Int = 27960,
    override val defRconConsoleFastCmds: Array<String> = arrayOf("status", "serverinfo", "map_restart")
) : ServerInfoProfile() {
    /**
     * Hands back the defRconConsoleFastCmds array itself, so "status", "serverinfo" and
     * "map_restart" come back in that order.
     */
    override val rconFastCommands: Array<String>
        get() = defRconConsoleFastCmds
}
