/*
 * Holds the display resources, a 0.75 tint, the folder name hl2mp and app id 320 for one game as
 * overrides of SourcemodProfile.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * As a data class, two default instances are equal, and copy(backgroundTint = 0.5f) changes only
 * the tint and keeps every other value.
 */
data class Hl2dmData(
    @StringRes
    override val title: Int = R.string.game_hl2dm,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_hl2dm,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_hl2dm,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_hl2dm,
    override val backgroundTint: Float = 0.75f,
    override val folder: String = "hl2mp",
    override val appId: Int? = 320
) : SourcemodProfile()
