/*
 * Reacts to a Boolean change in the addon screen's app bar state. When true, it clears the search
 * query and submits it; when false, it collapses the app bar with animation. Either way, the
 * TwoStepAppBarLayoutBehavior is then enabled or disabled to match the value.
 */
package app.activity

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import app.ui.binding.MainContentBindingBase
import ru.renrilin.gscp.mvvm.view.activities.AddonActivity
import ru.renrilin.shared.TwoStepAppBarLayoutBehavior

class AddonAppBarObserver(
        private val activity: AddonActivity
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            (activity.binding as MainContentBindingBase).searchView.setQuery("", true)
        } else {
            (activity.binding as MainContentBindingBase).appBar.setExpanded(false, true)
        }
        val params = (activity.binding as MainContentBindingBase).appBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as TwoStepAppBarLayoutBehavior
        behavior.enabled = value
    }
}
