/*
 * Pairs each server colour with a stored code string and three colour resources: a light shade, a
 * dark shade and the colour of the check mark. fromValue turns a stored code back into a constant.
 * The getters return resource ids; only resolveColor turns one into a colour int.
 */
package app.server2

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R

/**
 * The colour a user gives a server, one per swatch of the colour palette dialog. code is the
 * swatch's tag and the value stored in the database.
 */
enum class ServerColor(
    @JvmField val code: String?,
    @ColorRes private val lightRes: Int,
    @ColorRes private val darkRes: Int,
    @ColorRes private val checkRes: Int
) {
    /**
     * Each entry's check colour matches its swatch: DEFAULT, AMBER, YELLOW and LIME take the dark
     * check, and every other entry takes the light one.
     */
    DEFAULT("Default", R.color.server_color_default_light, R.color.server_color_default_dark, R.color.server_color_check_dark),
    BLUE_GREY("BlueGrey", R.color.server_color_blue_grey_light, R.color.server_color_blue_grey_dark, R.color.server_color_check_light),
    GREY("Grey", R.color.server_color_grey_light, R.color.server_color_grey_dark, R.color.server_color_check_light),
    BROWN("Brown", R.color.server_color_brown_light, R.color.server_color_brown_dark, R.color.server_color_check_light),
    DEEP_ORANGE("DeepOrange", R.color.server_color_deep_orange_light, R.color.server_color_deep_orange_dark, R.color.server_color_check_light),
    ORANGE("Orange", R.color.server_color_orange_light, R.color.server_color_orange_dark, R.color.server_color_check_light),
    AMBER("Amber", R.color.server_color_amber_light, R.color.server_color_amber_dark, R.color.server_color_check_dark),
    YELLOW("Yellow", R.color.server_color_yellow_light, R.color.server_color_yellow_dark, R.color.server_color_check_dark),
    LIME("Lime", R.color.server_color_lime_light, R.color.server_color_lime_dark, R.color.server_color_check_dark),
    LIGHT_GREEN("LightGreen", R.color.server_color_light_green_light, R.color.server_color_light_green_dark, R.color.server_color_check_light),
    GREEN("Green", R.color.server_color_green_light, R.color.server_color_green_dark, R.color.server_color_check_light),
    TEAL("Teal", R.color.server_color_teal_light, R.color.server_color_teal_dark, R.color.server_color_check_light),
    CYAN("Cyan", R.color.server_color_cyan_light, R.color.server_color_cyan_dark, R.color.server_color_check_light),
    LIGHT_BLUE("LightBlue", R.color.server_color_light_blue_light, R.color.server_color_light_blue_dark, R.color.server_color_check_light),
    BLUE("Blue", R.color.server_color_blue_light, R.color.server_color_blue_dark, R.color.server_color_check_light),
    INDIGO("Indigo", R.color.server_color_indigo_light, R.color.server_color_indigo_dark, R.color.server_color_check_light),
    DEEP_PURPLE("DeepPurple", R.color.server_color_deep_purple_light, R.color.server_color_deep_purple_dark, R.color.server_color_check_light),
    PURPLE("Purple", R.color.server_color_purple_light, R.color.server_color_purple_dark, R.color.server_color_check_light),
    PINK("Pink", R.color.server_color_pink_light, R.color.server_color_pink_dark, R.color.server_color_check_light),
    RED("Red", R.color.server_color_red_light, R.color.server_color_red_dark, R.color.server_color_check_light);

    /**
     * Resolves the light shade through ContextCompat, so it returns a colour int, unlike the
     * getters below, which return resource ids.
     */
    fun resolveColor(context: Context): Int = ContextCompat.getColor(context, lightRes)

    /**
     * Returns the resource id as is; context is not read, so the caller must resolve the id
     * itself.
     */
    @ColorRes
    fun getLightColor(context: Context): Int = lightRes

    /**
     * Returns the dark shade's resource id; context is not read here either.
     */
    @ColorRes
    fun getDarkColor(context: Context): Int = darkRes

    /** The swatch colour and the colour of the check mark drawn on it, readable on the swatch. */
    @ColorRes
    fun fillColor(context: Context): Int = lightRes

    /**
     * Returns the dark or light check resource set in this entry's row of the table above.
     */
    @ColorRes
    fun checkColor(context: Context): Int = checkRes

    companion object {
        /**
         * The match on code is exact and case-sensitive: "BlueGrey" gives BLUE_GREY, but
         * "bluegrey" or an unknown code gives null, not DEFAULT.
         */
        fun fromValue(value: String): ServerColor? = values().firstOrNull { it.code == value }
    }
}
