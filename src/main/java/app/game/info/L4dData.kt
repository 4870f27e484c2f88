/*
 * Profile for one game on the Sourcemod defaults, adding resources, tint 0.6, server folder
 * "left4dead" and appId 500.
 */
package app.game.info

import ru.renrilin.gscp.R

/**
 * As a data class, copy() can replace any of these defaults in a variant.
 */
data class L4dData(
    override val title: Int = R.string.game_l4d,
    override val icon: Int = R.drawable.ic_game_l4d,
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_l4d,
    override val backgroundVertical: Int = R.drawable.img_game_vertical_l4d,
    override val backgroundTint: Float = 0.6f,
    override val folder: String = "left4dead",
    override val appId: Int? = 500
) : SourcemodProfile()
