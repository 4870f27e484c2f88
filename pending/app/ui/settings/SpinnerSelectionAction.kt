/*
 * Maps a spinner change to preview events: a style or type change posts RENDERER_RECREATE then
 * RENDERER_REFRESH, a server change only refreshes, and any other or null spinner does nothing.
 */
package app.ui.settings

import android.widget.AdapterView
import app.ui.settings.PreviewViewModel.PreviewAction
import ru.renrilin.gscp.R

internal class SpinnerSelectionAction(private val spinner: AdapterView<*>?, private val viewModel: PreviewViewModel): () -> Unit {
    override fun invoke() {
        viewModel.apply {
            when(spinner?.id) {
                R.id.spnStyle, R.id.spnType -> {
                    this.events.setEvent(PreviewAction.RENDERER_RECREATE)
                    this.events.setEvent(PreviewAction.RENDERER_REFRESH)
                }
                R.id.spnServers -> {
                    this.events.setEvent(PreviewAction.RENDERER_REFRESH)
                }
            }
        }
    }
}
