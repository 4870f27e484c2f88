/*
 * Fills the preview screen's server picker from a loaded server list. Any delivered list first
 * posts RENDERER_RECREATE and replaces the stored servers. An empty list, like a load error, shows
 * a not-found toast and posts EXIT_ERROR.
 */
package app.ui.settings

import app.livedata.ToastLiveData.ToastType
import app.ui.settings.PreviewViewModel.PreviewAction
import app.ui.settings.PreviewViewModel.PreviewVisibility
import callbacks.Bindable
import ru.renrilin.gscp.R

internal class ServerListCallback(private val viewModel: PreviewViewModel): Bindable<List<SourceServerModel>> {
    override fun onData(data: List<SourceServerModel>) {
        viewModel.apply {
            this.events.setEvent(PreviewAction.RENDERER_RECREATE)
            this.servers = data
            if(data.isEmpty()) {
                this.toast.show(ToastType.ERROR,
                    R.string.widget_pick_error_srvnotfound)
                this.events.setEvent(PreviewAction.EXIT_ERROR)
            } else {
                // Builds one (name, icon) pair per server in list order, so picker index i matches
                // servers[i]; getValue throws if a game code has no profile.
                val serverNames = arrayListOf<Pair<String, Int?>>()
                for(i in servers.indices) {
                    val server = servers[i]
                    val name = server.info.name
                    val iconId = gameProfiles.getValue(server.game.code).icon
                    serverNames.add(Pair(name, iconId))
                }
                this.uiState.value?.serverItems = serverNames
                // Selects the first entry; with no uiState value both assignments are skipped, yet
                // the state still switches to SHOW.
                this.uiState.value?.selectedServer = 0
                this.state.setState(PreviewVisibility.SHOW)
            }
        }
    }

    override fun onError(e: Exception) {
        viewModel.apply {
            this.toast.show(ToastType.ERROR, R.string.widget_pick_error_srvnotfound)
            this.events.setEvent(PreviewAction.EXIT_ERROR)
        }
    }
}
