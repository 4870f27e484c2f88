/*
 * Stands in for a shadow on pre-Lollipop devices, where init sets a shadow drawable as background
 * and onMeasure sizes the view to the offered width and a fixed dimension height. On Lollipop and
 * later it measures to zero and takes no room.
 */
package ru.renrilin.shared.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R

class ShadowViewCompat(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    init {
        // Before Lollipop there is no elevation, so a drawable stands in for the shadow
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            background = ContextCompat.getDrawable(context, R.drawable.background_legacyshadow)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The width is the spec's size in any mode, so an UNSPECIFIED spec of size 0 gives
            // width 0.
            setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                resources.getDimensionPixelOffset(R.dimen.legacyshadow_height)
            )
        } else {
            // A zero size keeps the view from drawing or taking layout space.
            setMeasuredDimension(0, 0)
        }
    }
}
