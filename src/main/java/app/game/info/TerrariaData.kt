/*
 * Describes a game that extends GameProfile directly rather than either plugin profile, so besides
 * resources and tint it sets its own web, server and console defaults, with no app id.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Server port 7777 and web port 7878 are set, the console port stays null, and the default console
 * command "playing" is also the first of six fast commands; that array is rebuilt per instance and
 * compared by reference, so two default instances are not equal.
 */
data class TerrariaData(
    @StringRes override val title: Int = R.string.game_terraria,
    @DrawableRes override val icon: Int = R.drawable.ic_game_terraria,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_terraria,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_terraria,
    override val backgroundTint: Float = 0.72f,
    override val folder: String = "",
    override val appId: Int? = null,
    override val defWebPort: Int? = 7878,
    override val defServerPort: Int = 7777,
    override val defRconConsolePort: Int? = null,
    override val defRconConsoleCommand: String? = "playing",
    override val defRconConsoleFastCmds: Array<String> = arrayOf(
        "playing", "serverinfo", "worldinfo",
        "displaylogs", "reload", "checkupdates",
    ),
) : GameProfile()
