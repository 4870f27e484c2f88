/*
 * Copies a server's config and fast commands onto the owner's selected server, applies the
 * backgrounds its game's profile gives, and then notifies observers once.
 */
package app.server4

import app.server2.GameEngine
import app.server5.Server
import app.server5.ServerConfig
import livedata.notifyChanged

class ApplyServerSelectionAction(
        val owner: DataModel,
        val server: Server
) : () -> Unit {
    override fun invoke() {
        // With no selected server, the config and fastcmds copies are skipped, but the backgrounds
        // are still applied.
        owner.selectedServer.value?.let {
            it.config = server.config
        }
        owner.applyBackgroundHorizontal(server.config.backgroundHorizontal)
        owner.applyBackgroundVertical(server.config.backgroundVertical)
        owner.selectedServer.let { liveData ->
            liveData.value?.fastcmds = server.fastcmds
            // Called whether or not the live data holds a value.
            liveData.notifyChanged()
        }
    }
}

/** The form's backgrounds for a server's settings: its game's, as the game's profile gives them. */
private val ServerConfig.backgroundHorizontal: Int get() = profile().backgroundHorizontal
private val ServerConfig.backgroundVertical: Int get() = profile().backgroundVertical
/**
 * An unknown game falls back to SOURCE; each background getter builds a new profile instance, so
 * this method runs twice per call.
 */
private fun ServerConfig.profile() = (GameEngine.findByName(game) ?: GameEngine.SOURCE).configClass.java.newInstance()
