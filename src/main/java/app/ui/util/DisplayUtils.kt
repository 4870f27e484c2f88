/*
 * Converts dp to pixels and reads the theme's link color.
 */
package app.ui.util

import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import androidx.annotation.ColorInt
import kotlin.math.ceil

object DisplayUtils {
    /**
     * Scales by densityDpi over the 160 dpi baseline and rounds up, so at 240 dpi 10 dp gives 15
     * px and 1.1 dp gives 2.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        val px = dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        return ceil(px).toInt()
    }

    @ColorInt
    fun getLinkColor(context: Context): Int {
        val styledAttrs = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorLink))

        @ColorInt val res = styledAttrs.getColor(0, Color.BLACK)
        // The attributes are recycled after the read; black is returned when the theme lacks the
        // attribute.
        styledAttrs.recycle()

        return res
    }
}
