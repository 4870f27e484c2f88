/*
 * Posts a SCROLL_TO event with the value 130 to the model's scrollEvent.
 */
package app.server4

class ScrollToPositionAction(val model: DataModel) : () -> Unit {
    override fun invoke() {
        model.scrollEvent.postState(DataModel.Event.SCROLL_TO, 130)
    }
}
