/*
 * Provides one game entry on GameProfile as constants: Android resource IDs, a tint, a default
 * server port, a console port and command, and a three-command fast list. It defines no equals,
 * hashCode or toString of its own.
 */
package app.game.info

import ru.renrilin.gscp.R

class ZomboidData : GameProfile() {
    override val title: Int = R.string.game_zomboid
    override val icon: Int = R.drawable.ic_game_zomboid
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_zomboid
    override val backgroundVertical: Int = R.drawable.img_game_vertical_zomboid
    override val backgroundTint: Float = 0.75f
    override val appId: Int? = null
    override val defServerPort: Int = 16261
    override val defWebPort: Int? = null

    override val defRconConsolePort: Int? = 27015
    override val defRconConsoleCommand: String = "players"
    override val defRconConsoleFastCmds: Array<String> = arrayOf(
        "players",
        "save",
        "reloadoptions"
    )
}
