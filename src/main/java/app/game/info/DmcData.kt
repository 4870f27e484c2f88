/*
 * Binds one game's resources, a 0.7 tint, the "dmc" folder and an app id as defaults of a data
 * class built on AmxxProfile.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Named arguments replace only the defaults they name.
 */
data class DmcData(
    @StringRes override val title: Int = R.string.game_dmc,
    @DrawableRes override val icon: Int = R.drawable.ic_game_dmc,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_dmc,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_dmc,
    override val backgroundTint: Float = 0.7f,
    override val folder: String = "dmc",
    override val appId: Int? = 40,
) : AmxxProfile()
