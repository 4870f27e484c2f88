/*
 * Supplies resource ids, a 0.35 background tint and the "ag" server folder for one game, taking
 * ports and console commands from AmxxProfile.
 */
package app.game.info

import ru.renrilin.gscp.R

/**
 * Every field has a default and appId stays null.
 */
data class AgData(
    override val title: Int = R.string.game_ag,
    override val icon: Int = R.drawable.ic_game_ag,
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_ag,
    override val backgroundVertical: Int = R.drawable.img_game_vertical_ag,
    override val backgroundTint: Float = 0.35f,
    override val folder: String = "ag",
    override val appId: Int? = null
) : AmxxProfile()
