/*
 * Describes one game with constructor defaults that override SourcemodProfile properties: title
 * and icon strings, two background drawables, tint 0.72, folder "bms" and app id 362890.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * As a data class, any of these defaults can be replaced per instance through a constructor
 * argument or copy.
 */
data class BmsData(
    @StringRes
    override val title: Int = R.string.game_bms,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_bms,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_bms,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_bms,
    override val backgroundTint: Float = 0.72f,
    override val folder: String = "bms",
    override val appId: Int? = 362890
) : SourcemodProfile()
