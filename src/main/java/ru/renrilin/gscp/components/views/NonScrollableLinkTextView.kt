/*
 * A text view whose links stay clickable while it never scrolls: LinkMovementMethod is attached
 * only while the text is Spanned, both at construction and on every setText.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class NonScrollableLinkTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        movementMethod = if (text is Spanned) LinkMovementMethod.getInstance() else null
    }

    /**
     * Ignores every scroll request, including those from the movement method.
     */
    override fun scrollTo(x: Int, y: Int) {}

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        movementMethod = if (text is Spanned) {
            LinkMovementMethod.getInstance()
        } else {
            null
        }
    }
}
