/*
 * Profile for one game on the Sourcemod defaults, adding resources, tint 0.7, server folder
 * "nmrih" and appId 224260.
 */
package app.game.info

import ru.renrilin.gscp.R

/**
 * All values have defaults, so a no-argument call gives the standard profile.
 */
data class NmrihData(
    override val title: Int = R.string.game_nmrih,
    override val icon: Int = R.drawable.ic_game_nmrih,
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_nmrih,
    override val backgroundVertical: Int = R.drawable.img_game_vertical_nmrih,
    override val backgroundTint: Float = 0.7f,
    override val folder: String = "nmrih",
    override val appId: Int? = 224260
) : SourcemodProfile()
