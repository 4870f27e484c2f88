package viewmodels

import android.app.Application
import app.binding.Bindable
import app.livedata.EventLiveData
import app.server4.BaseViewModel2
import app.server5.Server
import app.ui.list.EditableFieldItem

/**
 * The variables (cvars) of the server the control screen shows, one row each, sorted by name;
 * entries whose value is "cmd" are commands, not variables, and are left out. A tap on a row asks
 * for the variable dialog.
 */
class InfoViewModel(application: Application) : BaseViewModel2<Map<String, String?>>(application) {

    enum class Event { DIALOG_VARIABLE }

    val events = EventLiveData<Event>()

    /** Set by the page from the control screen's server; each new value reloads the rows. */
    var server: Server? = null

    init {
        fastAdapter.onClickListener = { _, _, item, position ->
            (item as? EditableFieldItem)?.let {
                events.setEvent(Event.DIALOG_VARIABLE, Triple(position, it.name, it.model.displayText?.toString() ?: ""))
            }
            true
        }
    }

    override fun loadData(listener: Bindable<Map<String, String?>>) {
        // Until the control screen has its server there is nothing to show, and the page stays
        // loading.
        server?.let { listener.onSuccess(it.cvars) }
    }

    override fun fillInfo(data: Map<String, String?>) {
        itemAdapter.add(data.filterValues { it != "cmd" }.toSortedMap().map { (key, value) -> EditableFieldItem(key, value) })
    }

    /** The variable dialog changed the value of the row at index. */
    fun updateValue(index: Int, value: String) {
        val row = itemAdapter.getAdapterItem(index) as? EditableFieldItem ?: return
        itemAdapter.set(index, EditableFieldItem(row.name, value))
    }
}
