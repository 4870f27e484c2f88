/*
 * Exposes a sub-addon's info fields for display alongside its available actions, and toggles an
 * observable expanded flag on each long click.
 */
package app.player

import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import app.addon.AddonManagerAction
import app.addon.SubAddonInfo

class ServerActionsVM(val info: SubAddonInfo, val actions: List<AddonManagerAction<*>>) : View.OnLongClickListener {
    val expanded = MutableLiveData(false)
    @DrawableRes
    val iconRes = info.state.status.colorRes
    val title = info.name ?: info.id
    val subtitle = info.description ?: info.error
    val infoStyle = info.state
    val summary = info.file
    val caption = info.author
    val tooltip = info.version

    override fun onLongClick(view: View?): Boolean {
        // The non-null assertion relies on expanded starting as false; returning true consumes the
        // long click.
        expanded.value = !expanded.value!!
        return true
    }
}
