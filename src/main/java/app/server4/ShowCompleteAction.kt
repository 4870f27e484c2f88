/*
 * Sets completePercent to 100 and complete to true on the owner's state, if present.
 */
package app.server4

class ShowCompleteAction(val owner: DataModel) : () -> Unit {
    override fun invoke() {
        owner.state.value?.apply {
            completePercent = 100
        }
        owner.state.value?.apply {
            complete = true
        }
    }
}
