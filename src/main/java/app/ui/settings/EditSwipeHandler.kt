/*
 * Swipe action for a list item that emits the edit-activity event for that item's server, with
 * false paired with the server id as payload.
 */
package app.ui.settings

import app.ui.list.ServerItem
import ru.renrilin.gscp.components.views.SwipeLayout

class EditSwipeHandler(
    val listVM: ListVM,
    val swipeSource: ServerItem
) : (SwipeLayout) -> Unit {

    override fun invoke(view: SwipeLayout) {
        listVM.events.setEvent(
            ListVM.Event.ACTIVITY_EDIT,
            false to swipeSource.data.server.id
        )
    }
}
