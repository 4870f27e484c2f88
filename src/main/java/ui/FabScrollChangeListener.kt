package ui

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Hides the button once the list is scrolled to its end, so it does not cover the last row, and
 * shows it again as soon as the list can scroll further down.
 */
class FabScrollChangeListener(private val fab: FloatingActionButton) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) fab.hide() else fab.show()
    }
}
