/*
 * Bundles the title, icon, two background images, a 0.63 tint, the folder name and the app id for
 * one game, overriding the properties of SourcemodProfile.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * All parameters have defaults, so Hl1dmData() gives the standard entry without any arguments.
 */
data class Hl1dmData(
    @StringRes
    override val title: Int = R.string.game_hl1mp,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_hl1mp,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_hl1mp,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_hl1mp,
    override val backgroundTint: Float = 0.63f,
    override val folder: String = "hl1mp",
    override val appId: Int? = 360
) : SourcemodProfile()
