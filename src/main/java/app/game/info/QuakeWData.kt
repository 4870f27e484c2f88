/*
 * Describes one game with constructor defaults that override ServerInfoProfile properties: title,
 * icon, two background drawables, tint 0.5, folder "qw" and server port 27500.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Unlike Quake3Data, this class overrides no console command values, so those come from
 * ServerInfoProfile unchanged.
 */
data class QuakeWData(
    @StringRes
    override val title: Int = R.string.game_quakew,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_quakew,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_quakew,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_quakew,
    override val backgroundTint: Float = 0.5f,
    override val folder: String = "qw",
    override val defServerPort: Int = 27500
) : ServerInfoProfile()
