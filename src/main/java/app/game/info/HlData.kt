/*
 * Describes one game for AmxxProfile with string and drawable resource ids, a 0.75 tint, the
 * folder name valve and app id 70.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * appId is declared Int?, so a copy may set it to null, though the default here is 70.
 */
data class HlData(
    @StringRes
    override val title: Int = R.string.game_hl,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_hl,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_hl,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_hl,
    override val backgroundTint: Float = 0.75f,
    override val folder: String = "valve",
    override val appId: Int? = 70
) : AmxxProfile()
