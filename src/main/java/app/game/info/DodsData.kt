/*
 * Holds one game entry as constants layered on SourcemodProfile: Android resource IDs for its
 * name, icon and two background images, plus a tint value, a folder name and an app id. The class
 * is final and every property is a constant, so any two instances are equal and hash alike.
 * equals, hashCode and toString all read the same seven values.
 */
package app.game.info

import ru.renrilin.gscp.R

class DodsData : SourcemodProfile() {
    override val title: Int = R.string.game_dods
    override val icon: Int = R.drawable.ic_game_dods
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_dods
    override val backgroundVertical: Int = R.drawable.img_game_vertical_dods
    override val backgroundTint: Float = 0.65f
    override val folder: String = "dod"
    override val appId: Int? = 300

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A different profile class never matches, even with identical values.
        if (other !is DodsData) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (backgroundHorizontal != other.backgroundHorizontal) return false
        if (backgroundVertical != other.backgroundVertical) return false
        // compareTo orders floats the same way Float.hashCode hashes them, so equals and hashCode
        // stay consistent.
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
        result = result * 31 + folder.hashCode()
        result = result * 31 + (appId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DodsData(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, appId=$appId)"
    }
}
