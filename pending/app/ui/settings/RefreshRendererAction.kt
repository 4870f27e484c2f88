/*
 * Posts RENDERER_REFRESH to the preview view model on each call, without recreating the renderer.
 */
package app.ui.settings

import app.ui.settings.PreviewViewModel.PreviewAction

internal class RefreshRendererAction(private val viewModel: PreviewViewModel): () -> Unit {
    override fun invoke() {
        viewModel.events.setEvent(PreviewAction.RENDERER_REFRESH)
    }
}
