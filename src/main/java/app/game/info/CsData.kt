/*
 * Describes one game with constructor defaults that override AmxxProfile properties: title, icon,
 * two background drawables, tint 0.6, folder "cstrike" and app id 10.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Only display, folder and app id values are set here; every other profile value is whatever
 * AmxxProfile supplies.
 */
data class CsData(
    @StringRes
    override val title: Int = R.string.game_cs,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_cs,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_cs,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_cs,
    override val backgroundTint: Float = 0.6f,
    override val folder: String = "cstrike",
    override val appId: Int? = 10
) : AmxxProfile()
