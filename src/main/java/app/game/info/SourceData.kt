/*
 * Sets one game's resources, tint, folder and app id as defaults on a SourcemodProfile subclass;
 * its folder "hl2" differs from its resource suffix.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * appId defaults to -1 here, whereas SynergyData and TerrariaData use null.
 */
data class SourceData(
    @StringRes override val title: Int = R.string.game_source,
    @DrawableRes override val icon: Int = R.drawable.ic_game_source,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_source,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_source,
    override val backgroundTint: Float = 0.73f,
    override val folder: String = "hl2",
    override val appId: Int? = -1,
) : SourcemodProfile()
