/*
 * Fixes one game's resource IDs, tint, folder and app id as defaults of an immutable data class
 * extending SourcemodProfile.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Every property is a val, so a changed profile comes only from copy() or a new instance.
 */
data class SwarmData(
    @StringRes override val title: Int = R.string.game_swarm,
    @DrawableRes override val icon: Int = R.drawable.ic_game_swarm,
    @DrawableRes override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_swarm,
    @DrawableRes override val backgroundVertical: Int = R.drawable.img_game_vertical_swarm,
    override val backgroundTint: Float = 0.75f,
    override val folder: String = "swarm",
    override val appId: Int? = 630,
) : SourcemodProfile()
