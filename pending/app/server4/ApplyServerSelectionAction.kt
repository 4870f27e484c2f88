package app.server4

import app.server5.Server
import livedata.notifyChanged

class ApplyServerSelectionAction(
        val owner: DataModel,
        val server: Server
) : () -> Unit {
    override fun invoke() {
        owner.selectedServer.value?.let {
            it.config = server.config
        }
        owner.applyBackgroundHorizontal(server.config.backgroundHorizontal)
        owner.applyBackgroundVertical(server.config.backgroundVertical)
        // Observers are notified once, after both config and fast commands are copied, so they see
        // both.
        owner.selectedServer.let { liveData ->
            liveData.value?.fastcmds = server.fastcmds
            liveData.notifyChanged()
        }
    }
}
