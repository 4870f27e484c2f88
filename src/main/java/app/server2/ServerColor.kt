package app.server2

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R

/**
 * The colour a user gives a server. code is the value stored in the database.
 */
enum class ServerColor(@JvmField val code: String?, @ColorRes val colorRes: Int) {
    DEFAULT("Default", R.color.server_color_default);

    fun resolveColor(context: Context): Int = ContextCompat.getColor(context, colorRes)

    @ColorRes
    fun getLightColor(context: Context): Int = colorRes

    @ColorRes
    fun getDarkColor(context: Context): Int = colorRes

    /** The swatch colour and the colour of the check mark drawn on it. */
    @ColorRes
    fun fillColor(context: Context): Int = colorRes

    @ColorRes
    fun checkColor(context: Context): Int = R.color.server_color_check

    companion object {
        fun fromValue(value: String): ServerColor? = values().firstOrNull { it.code == value }
    }
}
