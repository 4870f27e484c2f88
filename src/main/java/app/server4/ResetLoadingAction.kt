/*
 * Marks the owner's state as loading at 100 percent; does nothing without a state value.
 */
package app.server4

class ResetLoadingAction(val owner: DataModel) : () -> Unit {
    override fun invoke() {
        owner.state.value?.apply {
            percent = 100
        }
        owner.state.value?.apply {
            loading = true
        }
    }
}
