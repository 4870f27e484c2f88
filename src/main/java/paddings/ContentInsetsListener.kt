package paddings

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the content by the navigation bar's size so its last rows stay above it.
 */
class ContentInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        v.setPadding(bars.left, v.paddingTop, bars.right, bars.bottom)
        return insets
    }
}
