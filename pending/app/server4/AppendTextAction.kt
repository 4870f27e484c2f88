/*
 * Appends non-null text as a new line to the store's trimmed log, then sets swipeRefreshingEnabled
 * from the log service's lineWrap.
 */
package app.server4

class AppendTextAction(
        val text: CharSequence?,
        val store: LogViewModel
) : () -> Unit {
    override fun invoke() {
        if (text != null) {
            store.state.value?.apply {
                log = "${store.state.value?.log}\n$text".trim()
            }
        }
        store.state.value?.apply {
            swipeRefreshingEnabled = store.logService.lineWrap
        }
    }
}
