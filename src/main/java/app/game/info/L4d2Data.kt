/*
 * Profile for one game on the Sourcemod defaults, adding resources, tint 0.73, server folder
 * "left4dead2" and appId 550.
 */
package app.game.info

import ru.renrilin.gscp.R

/**
 * Every field has a default, so L4d2Data() builds the standard profile.
 */
data class L4d2Data(
    override val title: Int = R.string.game_l4d2,
    override val icon: Int = R.drawable.ic_game_l4d2,
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_l4d2,
    override val backgroundVertical: Int = R.drawable.img_game_vertical_l4d2,
    override val backgroundTint: Float = 0.73f,
    override val folder: String = "left4dead2",
    override val appId: Int? = 550
) : SourcemodProfile()
