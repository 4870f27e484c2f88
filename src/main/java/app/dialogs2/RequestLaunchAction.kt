package app.dialogs2

import app.livedata.LiveSource
import app.server.ServerClient2
import kotlinx.coroutines.CoroutineScope

/**
 * A request a dialog built, handed to the screen that launches it with its own scope, client and
 * messages.
 */
class RequestLaunchAction(private val request: RequestCallback) {

    fun launch(scope: CoroutineScope, client: ServerClient2, toast: LiveSource) = request(scope, client, toast)
}
