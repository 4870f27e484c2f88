/*
 * Reacts to a Boolean change in the control screen's app bar state. When true, it calls e("",
 * true) on the binding's search view; when false, it calls f(false, true, true) on the app bar
 * layout. In both cases it then sets the TwoStepAppBarLayoutBehavior's enabled flag to the same
 * value. The binding must be an AbstractControlAppbarBinding and the behavior a
 * TwoStepAppBarLayoutBehavior, or the casts throw ClassCastException.
 */
package app.activity

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import app.ui.binding.AbstractControlAppbarBinding
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.shared.TwoStepAppBarLayoutBehavior

class ControlAppBarObserver(private val activity: ControlActivity) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (value) {
            (activity.binding as AbstractControlAppbarBinding).searchView.e("", true)
        } else {
            (activity.binding as AbstractControlAppbarBinding).appBarLayout.f(
                false,
                true,
                true
            )
        }
        val params =
            (activity.binding as AbstractControlAppbarBinding).appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as TwoStepAppBarLayoutBehavior
        behavior.enabled = value
    }
}
