/*
 * Fixes one game's display resources, tint, folder and app id as constructor defaults, filling
 * members that SourcemodProfile declares.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * A no-argument call gives these defaults, and copy() swaps single fields.
 */
data class CssData(
    @StringRes override val title: Int = R.string.game_cstrike,
    @DrawableRes override val icon: Int = R.drawable.ic_game_cstrike,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_cstrike,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_cstrike,
    override val backgroundTint: Float = 0.65f,
    override val folder: String = "cstrike",
    override val appId: Int? = 240,
) : SourcemodProfile()
