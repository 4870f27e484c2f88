package app.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.ui.ErrorDialog

object DialogObservers {

    /**
     * Shows the map dialog's input error: the view with the reported id gets the error text and
     * the focus.
     */
    class MapChangeObserver(private val root: View) : Observer<Int> {
        override fun onChanged(value: Int) {
            val view = root.findViewById<View>(value) ?: return
            if (view is TextView) view.error = root.context.getString(ErrorDialog.Type.ERROR_MSG.messageRes)
            view.requestFocus()
        }
    }
}
