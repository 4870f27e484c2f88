/*
 * Describes one game entry as constants over AmxxProfile: Android resource IDs for the name, icon
 * and backgrounds, plus a tint, a folder name and an app id. Being final with constant properties,
 * every instance is equal to every other. equals, hashCode and toString cover the same seven
 * values.
 */
package app.game.info

import ru.renrilin.gscp.R

class GoldSrcData : AmxxProfile() {
    override val title: Int = R.string.game_goldsrc
    override val icon: Int = R.drawable.ic_game_goldsrc
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_goldsrc
    override val backgroundVertical: Int = R.drawable.img_game_vertical_goldsrc
    override val backgroundTint: Float = 0.5f
    override val folder: String = "valve"
    override val appId: Int? = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Xash3dData shares the folder value, but this class check still keeps the two apart.
        if (other !is GoldSrcData) return false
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
        // appId is -1 here, not null, so this step adds -1 rather than the 0 a null would give.
        result = result * 31 + (appId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GoldSrcData(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, appId=$appId)"
    }
}
