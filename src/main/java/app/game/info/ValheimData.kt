/*
 * Builds one game entry directly on GameProfile, overriding the profile properties itself: Android
 * resource IDs for the name, icon and backgrounds, plus a tint, a folder name and a default server
 * port. The app id, web port, console port, console command and fast command list are all null.
 * equals, hashCode and toString each cover all twelve values, and hashCode and toString tolerate
 * the null array. The class is final and nothing varies per instance, so all instances are equal.
 */
package app.game.info

import java.util.Arrays
import ru.renrilin.gscp.R

class ValheimData : GameProfile() {
    override val title: Int = R.string.game_valheim
    override val icon: Int = R.drawable.ic_game_valheim
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_valheim
    override val backgroundVertical: Int = R.drawable.img_game_vertical_valheim
    override val backgroundTint: Float = 0.7f
    override val folder: String = "valheim_server_Data"
    override val appId: Int? = null
    override val defServerPort: Int = 2457
    override val defWebPort: Int? = null
    override val defRconConsolePort: Int? = null
    override val defRconConsoleCommand: String? = null
    override val defRconConsoleFastCmds: Array<String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only ValheimData passes; every other class fails here.
        if (other !is ValheimData) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (backgroundHorizontal != other.backgroundHorizontal) return false
        if (backgroundVertical != other.backgroundVertical) return false
        if (backgroundTint.compareTo(other.backgroundTint) != 0) return false
        if (folder != other.folder) return false
        if (appId != other.appId) return false
        if (defServerPort != other.defServerPort) return false
        if (defWebPort != other.defWebPort) return false
        if (defRconConsolePort != other.defRconConsolePort) return false
        if (defRconConsoleCommand != other.defRconConsoleCommand) return false
        // Arrays are compared by reference
        if (defRconConsoleFastCmds != other.defRconConsoleFastCmds) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title
        result = result * 31 + icon
        result = result * 31 + backgroundHorizontal
        result = result * 31 + backgroundVertical
        result = result * 31 + backgroundTint.hashCode()
        result = result * 31 + folder.hashCode()
        // Each nullable value adds 0 when null, and all five are null here, so these steps only
        // multiply by 31.
        result = result * 31 + (appId?.hashCode() ?: 0)
        result = result * 31 + defServerPort
        result = result * 31 + (defWebPort?.hashCode() ?: 0)
        result = result * 31 + (defRconConsolePort?.hashCode() ?: 0)
        result = result * 31 + (defRconConsoleCommand?.hashCode() ?: 0)
        // A local copy lets the null check smart-cast it to a non-null array for Arrays.hashCode.
        val fastCmds = defRconConsoleFastCmds
        result = result * 31 + (if (fastCmds != null) Arrays.hashCode(fastCmds) else 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString accepts null and returns "null", so no check is needed.
        val fastCmds = Arrays.toString(defRconConsoleFastCmds)
        return "ValheimData(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, " +
            "appId=$appId, defServerPort=$defServerPort, defWebPort=$defWebPort, " +
            "defRconConsolePort=$defRconConsolePort, defRconConsoleCommand=$defRconConsoleCommand, " +
            "defRconConsoleFastCmds=$fastCmds)"
    }
}
