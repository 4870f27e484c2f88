/*
 * Supplies one game entry as constants over SourcemodProfile: Android resource IDs for the name,
 * icon and the horizontal and vertical backgrounds, plus a tint, a folder name and an app id. The
 * class is final and its properties are constant, so every instance equals every other. equals,
 * hashCode and toString each walk the same seven values in the same order.
 */
package app.game.info

import ru.renrilin.gscp.R

class DoiData : SourcemodProfile() {
    override val title: Int = R.string.game_doi
    override val icon: Int = R.drawable.ic_game_doi
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_doi
    override val backgroundVertical: Int = R.drawable.img_game_vertical_doi
    override val backgroundTint: Float = 0.7f
    override val folder: String = "doi"
    override val appId: Int? = 447820

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check excludes every other profile class, whatever its values.
        if (other !is DoiData) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (backgroundHorizontal != other.backgroundHorizontal) return false
        if (backgroundVertical != other.backgroundVertical) return false
        if (backgroundTint.compareTo(other.backgroundTint) != 0) return false
        if (folder != other.folder) return false
        if (appId != other.appId) return false
        return true
    }

    /**
     * Starts from title and folds in each later value by multiplying by 31 and adding; Int
     * overflow simply wraps.
     */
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
        return "DoiData(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, appId=$appId)"
    }
}
