/*
 * Suspend action that rewrites the subtitle of the list view model's UI state from three shared
 * counters. The counters are Ref.IntRef holders, so the values used are those present when the
 * action runs, not when it was created.
 */
package app.ui.settings

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import ru.renrilin.gscp.R

class RefreshTotalPlayersAction(
    val viewModel: ListVM,
    val extraCount: Ref.IntRef,
    val onlineCount: Ref.IntRef,
    val totalCount: Ref.IntRef
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            uiState.value?.let {
                // Zero extra entries uses the two-count subtitle, otherwise a three-count variant;
                // nothing happens without a UI state.
                it.subtitle = if (extraCount.element == 0) {
                    context.getString(R.string.srvlist_subtitle, onlineCount.element, totalCount.element)
                } else {
                    // Example: online 3, total 5 and extra 0 use the two-count string with 3 and
                    // 5; with extra 2, the values 3, 5 and 2 go to this variant.
                    context.getString(R.string.srvlist_subtitleb, onlineCount.element, totalCount.element, extraCount.element)
                }
            }
        }
    }
}
