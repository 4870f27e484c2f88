package base

import androidx.lifecycle.Observer
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity

/**
 * Shows a failure to load the server in the screen's state layout.
 */
class ErrorObserver(private val activity: ControlActivity) : Observer<Exception> {
    override fun onChanged(value: Exception) {
        activity.binder.stateLayout.showError(R.drawable.ic_state_srvlist_error, value.message ?: value.javaClass.simpleName, null)
    }
}
