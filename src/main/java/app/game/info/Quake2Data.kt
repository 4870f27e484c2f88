/*
 * Profile for one game on the ServerInfo defaults, with server folder "baseq2" and game port 27910
 * as constructor defaults.
 */
package app.game.info

import ru.renrilin.gscp.R

/**
 * Here the game port is a constructor parameter, so copy() can change it.
 */
data class Quake2Data(
    override val title: Int = R.string.game_quake2,
    override val icon: Int = R.drawable.ic_game_quake2,
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_quake2,
    override val backgroundVertical: Int = R.drawable.img_game_vertical_quake2,
    override val backgroundTint: Float = 0.6f,
    override val folder: String = "baseq2",
    override val defServerPort: Int = 27910
) : ServerInfoProfile()
