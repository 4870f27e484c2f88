/*
 * Mutable data holder for a link row: flags, text and two drawable resource ids.
 */
package app.player

import androidx.annotation.DrawableRes

data class PlayerLinkVM(
        @JvmField
        var isEnabled: Boolean, @JvmField var title: String, @JvmField var value: String, @JvmField @DrawableRes var icon: Int, @JvmField @DrawableRes var badge: Int
) {
}
