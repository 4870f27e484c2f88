/*
 * Lists one game entry as constants over AmxxProfile: Android resource IDs for the name, icon and
 * backgrounds, plus a tint, a folder name and a null app id. The class is final with constant
 * properties, so every instance equals every other. equals, hashCode and toString read the same
 * seven values.
 */
package app.game.info

import ru.renrilin.gscp.R

class Xash3dData : AmxxProfile() {
    override val title: Int = R.string.game_xash3d
    override val icon: Int = R.drawable.ic_game_xash3d
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_xash3d
    override val backgroundVertical: Int = R.drawable.img_game_vertical_xash3d
    override val backgroundTint: Float = 0.1f
    override val folder: String = "valve"
    override val appId: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // GoldSrcData has the same folder, yet this class check keeps the two profiles unequal.
        if (other !is Xash3dData) return false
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
        // The null appId adds 0 here, whereas GoldSrcData's -1 adds -1.
        result = result * 31 + (appId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Xash3dData(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, appId=$appId)"
    }
}
