/*
 * Wraps a server for display, with an observable busy flag and a game profile built from the
 * server's configured game. Construction binds the first server; bindServer can rebind later,
 * replacing both server and provider.
 */
package app.player

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.game.info.GameProfile
import app.server2.GameEngine
import app.server2.ServerStatus
import app.server5.Server

class ServerLinkVM(srv: Server, val isReadOnly: Boolean) : View.OnLongClickListener {
    val isBusy = MutableLiveData(false)
    lateinit var provider: GameProfile
    lateinit var server: Server
        private set

    override fun onLongClick(view: View?): Boolean {
        // Long clicks toggle isBusy only while the server is not refreshing; otherwise the click
        // is left unconsumed.
        return if (server.info.status != ServerStatus.REFRESHING) {
            isBusy.value = !isBusy.value!!
            true
        } else {
            false
        }
    }

    fun bindServer(srv: Server) {
        server = srv
        // Falls back to the SOURCE profile when the game has no own config class
        provider = (GameEngine.findByName(server.cfg.game)?.configClass?.run {
            this.java.newInstance() as GameProfile?
        } ?: GameEngine.SOURCE.configClass.java.newInstance() as GameProfile)
    }

    init {
        bindServer(srv)
    }
}
