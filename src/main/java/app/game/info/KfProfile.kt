/*
 * Profile for one game on the base defaults, with no console or web port, but its own game port
 * and appId 1250.
 */
package app.game.info

import ru.renrilin.gscp.R

class KfProfile : BaseGameProfile() {
    override val title: Int = R.string.game_kf

    override val appId: Int? = 1250
    /**
     * Overrides the 27015 default from BaseGameProfile.
     */
    override val defServerPort: Int = 7708
    override val icon: Int = R.drawable.ic_game_kf
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_kf
    override val backgroundVertical: Int = R.drawable.img_game_vertical_kf
    override val backgroundTint: Float = 0.47f
}
