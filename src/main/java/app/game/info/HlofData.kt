/*
 * Supplies resource ids, a 0.73 tint, the folder gearbox and app id 50 as the AmxxProfile
 * overrides for one game entry.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * No argument is required, because each property falls back to the default written beside it.
 */
data class HlofData(
    @StringRes
    override val title: Int = R.string.game_hlop,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_gearbox,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_gearbox,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_gearbox,
    override val backgroundTint: Float = 0.73f,
    override val folder: String = "gearbox",
    override val appId: Int? = 50
) : AmxxProfile()
