/*
 * When invoked, finds the view in the activity's fab reveal menu whose tag is the last menu item
 * index (0 with no state) and sets that view's tooltip to a string resource.
 */
package ru.renrilin.gscp.mvvm.view.activities

import android.view.View
import androidx.appcompat.widget.TooltipCompat
import ru.renrilin.gscp.R

class TooltipUpdater(private val activity: ControlActivity) : () -> Unit {
    override fun invoke() {
        val sizeMinus = (activity.createViewModel().stateData.value?.menuItems?.size ?: 1) - 1
        activity.binder.fabRevealMenu.findViewWithTag<View>(sizeMinus)?.let { TooltipCompat.setTooltipText(it, activity.getString(R.string.pref_fullsyncservice_descr)) }
    }
}
