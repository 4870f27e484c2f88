/*
 * Gives one game's title, icon, horizontal and vertical backgrounds, a 0.7 tint, the insurgency
 * folder and app id 222880 as SourcemodProfile overrides.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Each value is a constructor parameter with a default, so callers can build variants, for example
 * InsurgencyData(backgroundTint = 1f).
 */
data class InsurgencyData(
    @StringRes
    override val title: Int = R.string.game_insurgency,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_insurgency,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_insurgency,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_insurgency,
    override val backgroundTint: Float = 0.7f,
    override val folder: String = "insurgency",
    override val appId: Int? = 222880
) : SourcemodProfile()
