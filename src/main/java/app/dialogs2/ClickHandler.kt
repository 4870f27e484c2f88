package app.dialogs2

import android.view.View
import app.livedata.EventLiveData
import app.server2.ServerColor

/**
 * The colour palette dialog's swatch listener: a tap on a swatch reports the server colour of
 * that swatch (view id "deepOrange" stands for DEEP_ORANGE, "defaultColor" for DEFAULT) as a
 * SELECTED event.
 */
class ClickHandler : View.OnClickListener {

    enum class Event { SELECTED }

    val events = EventLiveData<Event>()

    override fun onClick(v: View) {
        val swatch = v.resources.getResourceEntryName(v.id)
        val name = if (swatch == "defaultColor") "DEFAULT" else swatch.replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase()
        ServerColor.values().firstOrNull { it.name == name }?.let { events.setEvent(Event.SELECTED, it) }
    }
}
