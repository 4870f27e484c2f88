package presenters

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.ServerInfo
import app.server5.Server

/**
 * What the "server outdated" dialog shows for a server: a server with hosting-panel access can be
 * updated through its hosting; otherwise the user has to update and restart it.
 */
class OutdatedPresenter(activity: AppCompatActivity, server: Server) {
    val serverInfo: ServerInfo = server.cfg.hostingToken.takeIf { it.isNotEmpty() }.let { token ->
        ServerInfo(server.info.title, token == null, if (token != null) server.cfg.hosting else null)
    }
}
