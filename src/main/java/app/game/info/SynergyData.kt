/*
 * Supplies one game's resources, tint and folder as defaults on a SourcemodProfile subclass,
 * leaving appId null.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Since appId is typed Int? and defaults to null, code reading it must handle the null case.
 */
data class SynergyData(
    @StringRes override val title: Int = R.string.game_synergy,
    @DrawableRes override val icon: Int = R.drawable.ic_game_synergy,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_synergy,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_synergy,
    override val backgroundTint: Float = 0.73f,
    override val folder: String = "synergy",
    override val appId: Int? = null,
) : SourcemodProfile()
