/*
 * Profile for one game that keeps every base default, port 27015 and no console, adding only
 * resources, tint 0.8 and appId 232090.
 */
package app.game.info

import ru.renrilin.gscp.R

class Kf2Profile : BaseGameProfile() {
    override val title: Int = R.string.game_kf2

    override val appId: Int? = 232090
    override val icon: Int = R.drawable.ic_game_kf2
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_kf2
    override val backgroundVertical: Int = R.drawable.img_game_vertical_kf2
    override val backgroundTint: Float = 0.8f
}
