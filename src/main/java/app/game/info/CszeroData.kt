/*
 * Holds the same kind of per-game defaults as the sibling classes, but extends AmxxProfile and so
 * takes whatever that base declares or implements.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Equality and hashCode come from these seven parameters, as for any data class.
 */
data class CszeroData(
    @StringRes override val title: Int = R.string.game_czero,
    @DrawableRes override val icon: Int = R.drawable.ic_game_czero,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_czero,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_czero,
    override val backgroundTint: Float = 0.75f,
    override val folder: String = "czero",
    override val appId: Int? = 80,
) : AmxxProfile()
