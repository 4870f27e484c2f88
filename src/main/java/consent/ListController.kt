/*
 * Declares a list controller that attaches to a ListActivity and refreshes, with loading and
 * dismissed flags and show/dismiss listeners.
 */
package consent

import ru.renrilin.gscp.mvvm.view.activities.ListActivity

abstract class ListController {

    var isLoading = false
    var isDismissed = false

    abstract fun attach(activity: ListActivity)
    abstract fun refresh()

    interface ListListener {
        fun onShown()
        fun onDismissed()
    }

    val listeners = ArrayList<ListListener>()

}
