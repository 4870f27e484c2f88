package base

import androidx.lifecycle.Observer
import app.server5.Server
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity

/**
 * Follows the shown server: its title goes to the toolbar and the menu is rebuilt, so the refresh
 * item follows the screen's state.
 */
class ServerListObserver(private val activity: ControlActivity) : Observer<Server> {
    override fun onChanged(value: Server) {
        activity.title = value.info.title
        activity.invalidateOptionsMenu()
    }
}
