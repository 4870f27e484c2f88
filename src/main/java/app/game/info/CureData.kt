/*
 * Pairs one game's string and drawable resource IDs with its tint, folder and app id as defaults,
 * overriding members of SourcemodProfile.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * The resource annotations let lint flag an ID of the wrong resource type.
 */
data class CureData(
    @StringRes override val title: Int = R.string.game_cure,
    @DrawableRes override val icon: Int = R.drawable.ic_game_cure,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_cure,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_cure,
    override val backgroundTint: Float = 0.55f,
    override val folder: String = "cure",
    override val appId: Int? = 355180,
) : SourcemodProfile()
