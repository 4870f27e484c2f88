package app.server4

import android.app.Application

class ServerListViewModel(app: Application) : AppViewModel(app) {

    /**
     * Starts at 0 for each instance; nothing here changes it.
     */
    var count = 0
}
