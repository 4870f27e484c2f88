/*
 * Describes one game by extending BaseGameProfile with an ordinary class, not a data class, so it
 * gets no generated equals, copy or componentN. Constructor parameters carry their own names, and
 * getters forward each one to the matching profile property.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Only backgroundTint and the two console values are overridden directly in the constructor; every
 * other override reads a plainly named parameter.
 */
class SandstormData(
    @StringRes
    val titleResId: Int = R.string.game_sandstorm,
    @DrawableRes
    val iconResId: Int = R.drawable.ic_game_sandstorm,
    @DrawableRes
    val backgroundHorizontalResId: Int = R.drawable.img_game_horizontal_sandstorm,
    @DrawableRes
    val backgroundVerticalResId: Int = R.drawable.img_game_vertical_sandstorm,
    override val backgroundTint: Float = 0.7f,
    val defAppId: Int? = null,
    val defRconPort: Int? = 27015,
    override val defRconConsoleCommand: String = "listplayers",
    override val defRconConsoleFastCmds: Array<String> = arrayOf("listplayers", "listbans", "scenarios")
) : BaseGameProfile() {
    /**
     * Forwards defAppId, which defaults to null, so no app id is reported unless one is passed in.
     */
    override val appId: Int?
        get() = defAppId

    /**
     * The type is inferred from titleResId, which is an Int string resource.
     */
    override val title
        get() = titleResId

    override val icon
        get() = iconResId

    override val backgroundHorizontal
        get() = backgroundHorizontalResId

    override val backgroundVertical
        get() = backgroundVerticalResId

    /**
     * Declared as non-null String and backed by a non-null parameter, so callers always receive a
     * command, "listplayers" by default.
     */
    override val rconCommand: String
        get() = defRconConsoleCommand

    override val rconFastCommands: Array<String>
        get() = defRconConsoleFastCmds

    /**
     * Maps defRconPort onto the profile's console port, so the default reported port is 27015 and
     * passing null clears it.
     */
    override val defRconConsolePort: Int?
        get() = defRconPort
}
