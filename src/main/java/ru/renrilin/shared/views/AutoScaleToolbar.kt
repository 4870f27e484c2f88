/*
 * Replaces the toolbar's internal title TextView with an AutoScaleTextView the first time a title
 * is set, so a long title is compressed before it is ellipsized. It reads Toolbar's private
 * mTitleTextView and mTitleTextAppearance fields by reflection and copies the appearance and text
 * color to the new view. It then writes the new view back into mTitleTextView and sets the title
 * again so the text lands in it. The scale bounds are stored on the toolbar and passed on to the
 * title view once it exists.
 */
package ru.renrilin.shared.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ru.renrilin.gscp.R

/**
 * Toolbar with title view that tries to scale text to fit it.
 */
class AutoScaleToolbar(context: Context, attrs: AttributeSet) : Toolbar(context, attrs) {

    /**
     * This is null until setTitle has made the swap. Once it is non-null, later setTitle calls
     * only pass through to Toolbar.
     */
    private var titleView: AutoScaleTextView? = null
    var maxScale = 1f
        set(value) {
            field = value
            titleView?.maxScale = value
        }

    var minScale = 1f
        set(value) {
            field = value
            titleView?.minScale = value
        }

    /**
     * The same styleable indices as AutoScaleTextView are used. titleView is still null here, so
     * the setters only store the values.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AutoScale, 0, 0)
        try {
            maxScale = typedArray.getFloat(0, 1f)
            minScale = typedArray.getFloat(1, 1f)
        } finally {
            typedArray.recycle()
        }
    }

    override fun setTitle(title: CharSequence?) {
        // The superclass runs first so that Toolbar's own title view can exist before the
        // reflection below looks for it.
        super.setTitle(title)
        if (titleView != null)
            return

        var titleTextView: TextView? = null
        try {
            val titleTextViewField = Toolbar::class.java.getDeclaredField("mTitleTextView")
            titleTextViewField.isAccessible = true
            val tmp = titleTextViewField.get(this)
            titleTextView = tmp as? TextView?
        } catch (_: Exception) {
        }

        // If the field cannot be read or holds no TextView, nothing is replaced and titleView
        // stays null, so the next setTitle tries again.
        if (titleTextView != null) {
            var appearance: Int? = null
            try {
                val titleTextAppearanceField = Toolbar::class.java.getDeclaredField("mTitleTextAppearance")
                titleTextAppearanceField.isAccessible = true
                appearance = titleTextAppearanceField.get(this) as? Int
            } catch (_: Exception) {
            }

            // Starting from the default toolbar layout params and widening them to MATCH_PARENT
            // gives the new title the full width to scale against.
            val frameLayoutParams = generateDefaultLayoutParams()
            frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

            titleView = AutoScaleTextView(context, null)
            titleView!!.layoutParams = frameLayoutParams
            titleView!!.setSingleLine()
            titleView!!.ellipsize = TextUtils.TruncateAt.END
            titleView!!.maxScale = maxScale
            titleView!!.minScale = minScale
            // An appearance id of 0 is treated as none.
            if (appearance != null && appearance != 0)
                titleView!!.setTextAppearance(titleView!!.context, appearance)
            if (titleTextView.textColors != null)
                titleView!!.setTextColor(titleTextView.textColors)

            try {
                val titleTextViewField = Toolbar::class.java.getDeclaredField("mTitleTextView")
                titleTextViewField.isAccessible = true
                titleTextViewField.set(this, titleView)
            } catch (_: Exception) {
            }

            // The title is set again so Toolbar places the text in the view now held in
            // mTitleTextView. titleView is already non-null at this point, so even if the field
            // write failed, no further swap is attempted.
            super.setTitle(title)
        }
    }
}
