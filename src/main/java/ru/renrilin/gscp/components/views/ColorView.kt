/*
 * Image view that draws a round colour swatch from three fields: fill colour, check colour and
 * checked. These fields are set from XML, from setChecked, or by ColorViewBinder resolving a
 * ServerColor's colour resources. Each change builds a new ColorSwatchDrawable from the current
 * fields. The drawable paints the upper half of the circle in the fill colour and the lower half
 * in the check colour. When checked, it adds a translucent white circle and a centred check mark.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import app.server2.ServerColor
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R
import app.ui.util.DisplayUtils

class ColorView(context: Context, attrs: AttributeSet) : ShapeableImageView(context, attrs){

    @JvmField var fillColor   : Int = 0
    @JvmField var checkColor  : Int = 0
    @JvmField var checked     : Boolean = false
    init {
        context.theme?.obtainStyledAttributes(attrs, R.styleable.ColorView, 0, 0)?.run {
            try {
                // The raw indexes 1, 2 and 0 are positions within the R.styleable.ColorView array.
                // Unset attributes default to black fill, white check and unchecked.
                fillColor    = getColor(1, Color.BLACK)
                checkColor   = getColor(2, Color.WHITE)
                checked      = getBoolean(0, false)
            } finally {
                recycle()
            }
            // This sits inside run, so a null theme leaves the view without a swatch until
            // something calls updateDrawable.
            updateDrawable()
        }
    }

    object ColorViewBinder {
        @JvmStatic
        fun bind(v: ColorView, serverColor: ServerColor?) { serverColor?.let {
            // ServerColor supplies colour resource ids, which are resolved to ARGB here. A null
            // serverColor leaves the view unchanged, and the checked flag is never touched.
            val fillColor   = ContextCompat.getColor(v.context, serverColor.fillColor(v.context))
            val checkColor  = ContextCompat.getColor(v.context, serverColor.checkColor(v.context))
            v.fillColor = fillColor
            v.checkColor = checkColor
            v.updateDrawable()
        }}
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        updateDrawable()
    }

    fun updateDrawable(){
        setImageDrawable(ColorSwatchDrawable(context, fillColor, checkColor, checked))
    }

    /**
     * Circle split into a fill colored half and a check colored half, with a check mark when checked.
     */
    class ColorSwatchDrawable(
            val context: Context,
            fillColor: Int,
            checkColor: Int,
            val checked: Boolean
    ) : Drawable() {

        /**
         * intrinsicSize is always null, so the intrinsic size falls back to the 24dp minimum. It
         * is declared above textPaint, so it is already set when textPaint's initializer calls
         * intrinsicHeight.
         */
        val intrinsicSize: Int? = null
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fillColor }
        val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = checkColor }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            // The text size is taken from the intrinsic height at construction, not from the drawn
            // bounds. At 2x density, 24dp is 48px, which gives 24px text.
            textSize = intrinsicHeight / 2.0f
            textAlign = Paint.Align.CENTER
        }
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            alpha = 160
        }

        override fun draw(canvas: Canvas) {
            val rect = RectF(bounds)
            // Angles run clockwise from three o'clock. A sweep of -180 therefore covers the top
            // half, and +180 covers the bottom half.
            canvas.drawArc(rect, 0.0f, -180.0f, true, fillPaint)
            canvas.drawArc(rect, 0.0f, 180.0f, true, checkPaint)
            if (checked) {
                val centerX = bounds.centerX().toFloat()
                // The radius is the centre's x coordinate. For bounds from 0 to 48 that is 24,
                // which is half the width.
                canvas.drawCircle(centerX, bounds.centerY().toFloat(), centerX, circlePaint)
                val x = bounds.width() / 2.0f
                val y = (bounds.height() / 2).toFloat()
                val descent = textPaint.descent()
                // Subtracting the average of ascent and descent centres the glyph vertically. With
                // ascent -11 and descent 3, the baseline sits 4px below the centre.
                canvas.drawText("\u2713", x, y - (textPaint.ascent() + descent) / 2, textPaint)
            }
        }

        override fun getIntrinsicHeight(): Int = intrinsicSize ?: minimumHeight

        override fun getIntrinsicWidth(): Int = intrinsicSize ?: minimumWidth

        override fun getMinimumHeight(): Int = DisplayUtils.dpToPx(context, 24.0f)

        override fun getMinimumWidth(): Int = DisplayUtils.dpToPx(context, 24.0f)

        /**
         * TRANSLUCENT, because the corners outside the circle are left unpainted.
         */
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun setAlpha(alpha: Int) {
            // Only the two half-circle paints change. The white circle and the check mark keep
            // their own alpha.
            fillPaint.alpha = alpha
            checkPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fillPaint.colorFilter = colorFilter
            checkPaint.colorFilter = colorFilter
        }
    }
}
