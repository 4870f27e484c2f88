/*
 * Gives one game entry as constants over AmxxProfile: Android resource IDs for the name, icon and
 * both backgrounds, plus a tint, a folder name and an app id. The class is final and each property
 * is a constant, so any two instances compare equal and hash alike. equals, hashCode and toString
 * go over the same seven values.
 */
package app.game.info

import ru.renrilin.gscp.R

class TfcData : AmxxProfile() {
    override val title: Int = R.string.game_tfc
    override val icon: Int = R.drawable.ic_game_tfc
    override val backgroundHorizontal: Int = R.drawable.img_game_horizontal_tfc
    override val backgroundVertical: Int = R.drawable.img_game_vertical_tfc
    override val backgroundTint: Float = 0.75f
    override val folder: String = "tfc"
    override val appId: Int? = 20

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only a TfcData matches; other profiles are rejected before any value is compared.
        if (other !is TfcData) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (backgroundHorizontal != other.backgroundHorizontal) return false
        if (backgroundVertical != other.backgroundVertical) return false
        // compareTo is used rather than != so that float equality agrees with Float.hashCode
        // below.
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
        return "TfcData(title=$title, icon=$icon, backgroundHorizontal=$backgroundHorizontal, " +
            "backgroundVertical=$backgroundVertical, backgroundTint=$backgroundTint, folder=$folder, appId=$appId)"
    }
}
