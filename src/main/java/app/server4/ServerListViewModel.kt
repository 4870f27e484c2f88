/*
 * A view model holding only a mutable count, starting at zero.
 */
package app.server4

import android.app.Application
import app.ui.BaseViewModel

class ServerListViewModel(app: Application) : BaseViewModel(app) {

    var count = 0
}
