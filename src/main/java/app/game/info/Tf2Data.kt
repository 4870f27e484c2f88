/*
 * Sets out one game entry as constants over SourcemodProfile: Android resource IDs for the name,
 * icon and two backgrounds, plus a tint, a folder name and an app id. The class is final and its
 * properties never vary, so all instances are equal and share one hash. equals, hashCode and
 * toString read the same seven values in the same order.
 */
package app.game.info

import ru.renrilin.gscp.R

class Tf2Data : SourcemodProfile() {
    override val title: Int = R.string.game_tf2
    override val icon: Int = R.drawable.ic_game_tf2
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_tf2
    override val backgroundVertical: Int = R.drawable.img_game_vertical_tf2
    override val backgroundTint: Float = 0.73f
    override val folder: String = "tf"
    override val appId: Int? = 440

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Smart cast: past this check, other's properties are read as Tf2Data.
        if (other !is Tf2Data) return false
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
        result = result * 31 + folder.hashCode()
        // A null appId would add 0; the value here is non-null.
        result = result * 31 + (appId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Tf2Data(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, appId=$appId)"
    }
}
