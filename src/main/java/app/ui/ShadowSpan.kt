/*
 * Text span that adds a zero-offset shadow of the given colour and radius, applying it when text
 * is both measured and drawn.
 */
package app.ui

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class ShadowSpan(
    val shadowColor: Int,
    val shadowRadius: Float
): MetricAffectingSpan() {
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.setShadowLayer(shadowRadius, 0F, 0F, shadowColor)
    }

    override fun updateDrawState(paint: TextPaint?) {
        paint?.setShadowLayer(shadowRadius, 0F, 0F, shadowColor)
    }
}
