/*
 * Provides one game's resource IDs, tint, folder and app id as defaults, readable through the
 * members of its AmxxProfile supertype.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Here the folder name matches the svencoop resource suffix.
 */
data class SvenData(
    @StringRes override val title: Int = R.string.game_svencoop,
    @DrawableRes override val icon: Int = R.drawable.ic_game_svencoop,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_svencoop,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_svencoop,
    override val backgroundTint: Float = 0.73f,
    override val folder: String = "svencoop",
    override val appId: Int? = 225840,
) : AmxxProfile()
