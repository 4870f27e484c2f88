/*
 * Pins down one game entry as constants over SourcemodProfile: Android resource IDs for the name,
 * icon and both backgrounds, plus a tint, a folder name and an app id. The class is final and
 * nothing varies per instance, so equals holds between any two instances and hashCode always
 * yields one value. toString lists the same seven properties.
 */
package app.game.info

import ru.renrilin.gscp.R

class GmodData : SourcemodProfile() {
    override val title: Int = R.string.game_gmod
    override val icon: Int = R.drawable.ic_game_gmod
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_gmod
    override val backgroundVertical: Int = R.drawable.img_game_vertical_gmod
    override val backgroundTint: Float = 0.75f
    override val folder: String = "garrysmod"
    override val appId: Int? = 4000

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so another profile with matching values still compares
        // unequal.
        if (other !is GmodData) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (backgroundHorizontal != other.backgroundHorizontal) return false
        if (backgroundVertical != other.backgroundVertical) return false
        if (backgroundTint.compareTo(other.backgroundTint) != 0) return false
        if (folder != other.folder) return false
        if (appId != other.appId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title
        result = result * 31 + icon
        result = result * 31 + backgroundHorizontal
        result = result * 31 + backgroundVertical
        result = result * 31 + backgroundTint.hashCode()
        // String.hashCode depends on the folder's characters, not on the string's identity.
        result = result * 31 + folder.hashCode()
        result = result * 31 + (appId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GmodData(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, appId=$appId)"
    }
}
