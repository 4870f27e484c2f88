/*
 * Sets the activated state at construction from index 0 of the ImageViewEx styleable, keeping the
 * current state when that attribute is absent.
 */
package ru.renrilin.shared.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ru.renrilin.gscp.R

class ImageViewEx(context: Context, attr: AttributeSet?) : AppCompatImageView(context, attr) {

    init {
        isActivated = context.theme.obtainStyledAttributes(attr, R.styleable.ImageViewEx, 0, 0).run {
            try {
                getBoolean(0, isActivated)
            } finally {
                recycle()
            }
        }
    }
}
