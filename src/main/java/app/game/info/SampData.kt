/*
 * Describes one game with constructor defaults that override GameProfile properties: display
 * resources, tint 0.8, server port 7777 and no app id, web port or RCON console port. The default
 * console command "players" is also the first of its three fast commands.
 */
package app.game.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

data class SampData(
    @StringRes
    override val title: Int = R.string.game_samp,
    @DrawableRes
    override val icon: Int = R.drawable.ic_game_samp,
    @DrawableRes
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_samp,
    @DrawableRes
    override val backgroundVertical: Int = R.drawable.img_game_vertical_samp,
    override val backgroundTint: Float = 0.8f,
    override val folder: String = "",
    override val appId: Int? = null,
    override val defWebPort: Int? = null,
    override val defServerPort: Int = 7777,
    override val defRconConsolePort: Int? = null,
    override val defRconConsoleCommand: String? = "players",
    override val defRconConsoleFastCmds: Array<String> = arrayOf("players", "reloadbans", "reloadlog")
) : GameProfile() {
    /**
     * Forwards defRconConsoleCommand, so "players" is returned unless an instance is built with
     * another command.
     */
    override val rconCommand: String?
        get() = defRconConsoleCommand

    /**
     * Returns the constructor array directly, giving "players", "reloadbans" and "reloadlog" in
     * that order by default.
     */
    override val rconFastCommands: Array<String>
        get() = defRconConsoleFastCmds
}
