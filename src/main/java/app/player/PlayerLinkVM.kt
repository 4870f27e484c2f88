package app.player

import androidx.annotation.DrawableRes

/**
 * Mutable fields so a bound row can be updated in place.
 */
data class PlayerLinkVM(
        @JvmField
        var isEnabled: Boolean, var title: String, var value: String, @DrawableRes var icon: Int, @DrawableRes var badge: Int
) {
}
