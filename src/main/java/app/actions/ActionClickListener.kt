package app.actions

import android.view.View

/**
 * A click listener that runs the given action.
 */
class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}
