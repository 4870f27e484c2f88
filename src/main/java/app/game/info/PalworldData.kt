/*
 * Profile built directly on GameProfile rather than a family base, so every port and console
 * setting is a constructor parameter: game 8211, web 8212, console 25575 with three quick
 * commands.
 */
package app.game.info

import ru.renrilin.gscp.R

/**
 * Being a data class, equals and hashCode compare the quick command array by reference, so equal
 * contents in separate arrays still differ.
 */
data class PalworldData(
    override val title: Int = R.string.game_palworld,
    override val icon: Int = R.drawable.ic_game_palworld,
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_palworld,
    override val backgroundVertical: Int = R.drawable.img_game_vertical_palworld,
    override val backgroundTint: Float = 0.7f,

    override val folder: String = "Pal",
    override val appId: Int? = null,

    override val defServerPort: Int = 8211,
    override val defWebPort: Int? = 8212,
    override val defRconConsolePort: Int? = 25575,
    override val defRconConsoleCommand: String? = "ShowPlayers",
    override val defRconConsoleFastCmds: Array<String>? = arrayOf("ShowPlayers", "Info", "Save")
) : GameProfile()
