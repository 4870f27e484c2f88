/*
 * Horizontally squeezes a single line of text so that it fits the view's width. Every setter and
 * callback that could change the fit marks the scale dirty and calls updateTextScale. That method
 * measures the text at its natural width and sets textScaleX from the ratio of view width to text
 * width, clamped between minScale and maxScale. The dirty flag is cleared only after a measurement
 * succeeds, so a call made before the view has text and a size leaves it set, and onMeasure or
 * onLayout tries again later.
 */
package ru.renrilin.shared.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.renrilin.gscp.R

class AutoScaleTextView(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr) {
    var maxScale = 1f
        set(scale) {
            field = scale
            scaleDirty = true
            updateTextScale()
        }
    var minScale = 1f
        set(scale) {
            field = scale
            scaleDirty = true
            updateTextScale()
        }
    private var scaleDirty = false

    init {
        // Index 0 of the AutoScale styleable is read as the maximum scale and index 1 as the
        // minimum, and both default to 1.
        val typedArray = context.theme.obtainStyledAttributes(attr, R.styleable.AutoScale, 0, 0)
        try {
            maxScale = typedArray.getFloat(0, 1f)
            minScale = typedArray.getFloat(1, 1f)
        } finally {
            typedArray.recycle()
        }
        scaleDirty = true
        updateTextScale()
    }

    /**
     * The scale is updated before super.onLayout, so the layout pass already uses the new squeeze.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (changed || scaleDirty)
            updateTextScale()
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (scaleDirty)
            updateTextScale()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Only a real change of width or height forces a new scale.
        if (w != oldw || h != oldh) {
            scaleDirty = true
            updateTextScale()
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        scaleDirty = true
        updateTextScale()
    }

    fun updateTextScale(): Unit {
        // A bound of zero turns scaling off, and the flag then stays set.
        if (scaleDirty && maxScale != 0f && minScale != 0f) {
            this.text?.let {
                if (it.isNotEmpty() && height > 0 && width > 0 && textSize != 0f) {
                    // The scale is reset to 1 before measuring, so the measured width is the
                    // natural one and not a width that is already squeezed.
                    paint.textScaleX = 1f
                    val textSize = paint.measureText(it.toString())
                    val viewWidth = width.toFloat()

                    if (viewWidth < textSize) {
                        // Example: a 200 px view and 250 px of text give 0.8. With bounds 0.7 to 1
                        // that value stays 0.8 and becomes 0.77 after the 0.03 is subtracted. With
                        // a minimum of 0.9 it is raised to 0.9 and becomes 0.87, so the final
                        // scale can end up just below minScale.
                        val ppws = viewWidth / textSize      //пропорции ширины вью и ширины текста

                        val ppwsForView = when {
                            ppws >= maxScale -> maxScale
                            ppws < minScale -> minScale
                            else -> ppws
                        }
                        textScaleX = ppwsForView - 0.03f //здесь можно указать размер букв при полном ообжатии
                    } else {
                        textScaleX = 1f
                    }
                    scaleDirty = false
                }
                return
            }

        }
    }
}
