/*
 * Gives one game's fixed display resources, tint, folder and app id as defaults, inheriting
 * everything else from AmxxProfile.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * The generated toString lists all seven properties, which helps when logging a profile.
 */
data class DodData(
    @StringRes override val title: Int = R.string.game_dod,
    @DrawableRes override val icon: Int = R.drawable.ic_game_dod,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_dod,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_dod,
    override val backgroundTint: Float = 0.7f,
    override val folder: String = "dod",
    override val appId: Int? = 30,
) : AmxxProfile()
