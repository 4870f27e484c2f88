/*
 * Declares one game entry on ServerInfoProfile as constants: Android resource IDs for the name,
 * icon and backgrounds, a tint, a folder name, a default server port and a three-command list
 * exposed through defRconConsoleFastCmds. equals and hashCode both treat the command list by its
 * contents through java.util.Arrays, so they stay consistent, and toString prints it the same way.
 * Because the class is final and its values are fixed, every instance equals every other.
 */
package app.game.info

import java.util.Arrays
import ru.renrilin.gscp.R

class EtData : ServerInfoProfile() {
    override val title: Int = R.string.game_et
    override val icon: Int = R.drawable.ic_game_et
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_et
    override val backgroundVertical: Int = R.drawable.img_game_vertical_et
    override val backgroundTint: Float = 0.78f
    override val folder: String = "etmain"
    override val defServerPort: Int = 27960

    /**
     * The getter below hands out this same array instance on every call, so an element written
     * through it changes what equals, hashCode and toString see.
     */
    private val rconConsoleFastCmds = arrayOf("status", "serverinfo", "map_restart")

    override val defRconConsoleFastCmds: Array<String>?
        get() = rconConsoleFastCmds

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EtData) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (backgroundHorizontal != other.backgroundHorizontal) return false
        if (backgroundVertical != other.backgroundVertical) return false
        if (backgroundTint.compareTo(other.backgroundTint) != 0) return false
        if (folder != other.folder) return false
        if (defServerPort != other.defServerPort) return false
        // Arrays are compared by contents
        if (!Arrays.equals(rconConsoleFastCmds, other.rconConsoleFastCmds)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title
        result = result * 31 + icon
        result = result * 31 + backgroundHorizontal
        result = result * 31 + backgroundVertical
        result = result * 31 + backgroundTint.hashCode()
        result = result * 31 + folder.hashCode()
        result = result * 31 + defServerPort
        // Hashes array contents, as equals compares contents, so equal objects hash alike.
        result = result * 31 + Arrays.hashCode(rconConsoleFastCmds)
        return result
    }

    override fun toString(): String {
        // Arrays.toString renders the elements, giving [status, serverinfo, map_restart], rather
        // than the array's identity.
        val fastCmds = Arrays.toString(rconConsoleFastCmds)
        return "ETData(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, " +
            "defServerPort=$defServerPort, defRconConsoleFastCmds=$fastCmds)"
    }
}
