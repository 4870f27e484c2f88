/*
 * Shows an error on the owner's state: text from the resource errorResId picks for "hosting" and
 * this error, percent -1, loading true.
 */
package app.server4

class ShowErrorAction(val owner: DataModel, error: Exception) : () -> Unit {
    val error: Throwable = error

    override fun invoke() {
        owner.state.value?.apply {
            errorText = owner.context.getString(owner.errorResId("hosting", error))
        }
        owner.state.value?.apply {
            percent = -1
        }
        owner.state.value?.apply {
            loading = true
        }
    }
}
