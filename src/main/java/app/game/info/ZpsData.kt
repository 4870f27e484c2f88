/*
 * Holds one game's resource ids, a 0.5 tint, the zps folder and app id 17500 as overrides of
 * SourcemodProfile.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

data class ZpsData(
    @StringRes
    override val title: Int = R.string.game_zps,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_zps,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_zps,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_zps,
    override val backgroundTint: Float = 0.5f,
    override val folder: String = "zps",
    override val appId: Int? = 17500
) : SourcemodProfile()
