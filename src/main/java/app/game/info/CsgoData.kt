/*
 * Describes one game with constructor defaults that override SourcemodProfile properties: display
 * resources, tint 0.6 and folder "csgo", with appId explicitly null.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Because appId defaults to null, callers reading it must handle the no-id case unless an instance
 * passes one in.
 */
data class CsgoData(
    @StringRes
    override val title: Int = R.string.game_csgo,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_csgo,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_csgo,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_csgo,
    override val backgroundTint: Float = 0.6f,
    override val folder: String = "csgo",
    override val appId: Int? = null
) : SourcemodProfile()
