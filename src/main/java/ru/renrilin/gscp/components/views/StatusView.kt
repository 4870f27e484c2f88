/*
 * An image view that shows a server status as a filled circle inside a ring of stroke colour. Two
 * styleable values, read once at construction, give the inner radius as a fraction of the outer
 * one and the stroke colour. setStatus turns a ServerStatus colour resource into a new
 * CircleStatusDrawable. The factory builds the same drawable from two colour resources, without
 * the view.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R
import app.server2.ServerStatus
import app.ui.util.DisplayUtils

class StatusView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    var strokeColor = 0
    var ledSize = 0.6f

    init {
        context.theme?.obtainStyledAttributes(attrs, R.styleable.StatusView, 0, 0)?.also {
            try {
                // Index 0 is the radius ratio (default 0.6); index 1 is the stroke colour, which
                // falls back to colorTextPrimary.
                ledSize = it.getFloat(0, 0.6f)
                strokeColor = it.getColor(
                    1,
                    ContextCompat.getColor(context, R.color.colorTextPrimary)
                )
            } finally {
                it.recycle()
            }
        }
    }

    fun setStatus(status: ServerStatus) {
        // Each call sets a new drawable; with a null intrinsic size it reports the 18dp minimum.
        setImageDrawable(
            CircleStatusDrawable(
                context,
                ContextCompat.getColor(context, status.colorRes),
                strokeColor,
                ledSize,
                null
            )
        )
    }

    object StatusDrawableFactory {
        fun createDrawable(
            context: Context,
            colorRes: Int,
            strokeColor: Int,
            ledSize: Float = 0.6f,
        ): CircleStatusDrawable {
            return CircleStatusDrawable(
                context,
                ContextCompat.getColor(context, colorRes),
                ContextCompat.getColor(context, strokeColor),
                ledSize,
                null
            )
        }
    }

    class CircleStatusDrawable(
        val context: Context,
        colorValue: Int,
        strokeColorValue: Int,
        val ledSizeRatio: Float,
        val intrinsicSize: Int?,
    ) : Drawable() {
        private val innerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorValue
        }
        private val outerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeColorValue
        }

        override fun draw(canvas: Canvas) {
            val cx = bounds.centerX().toFloat()
            val cy = bounds.centerY().toFloat()
            // Both radii come from the centre x coordinate. With bounds 0..36 wide and a ratio of
            // 0.6, the outer circle has radius 18 and the inner one 10.8, which leaves a 7.2-pixel
            // ring.
            canvas.drawCircle(cx, cy, cx, outerPaint)
            canvas.drawCircle(cx, cy, cx * ledSizeRatio, innerPaint)
        }

        /**
         * Without an explicit size, both intrinsic dimensions fall back to 18dp in pixels.
         */
        override fun getIntrinsicHeight() = intrinsicSize ?: minimumHeight

        override fun getIntrinsicWidth() = intrinsicSize ?: minimumWidth

        override fun getMinimumHeight() = DisplayUtils.dpToPx(context, 18f)

        override fun getMinimumWidth() = DisplayUtils.dpToPx(context, 18f)

        override fun getOpacity() = PixelFormat.TRANSLUCENT

        /**
         * Alpha and the colour filter go to both paints, so the ring and the fill change together.
         */
        override fun setAlpha(alpha: Int) {
            innerPaint.alpha = alpha
            outerPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            innerPaint.colorFilter = colorFilter
            outerPaint.colorFilter = colorFilter
        }
    }
}
