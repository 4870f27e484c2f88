package app.server4

import android.app.Application
import android.os.Bundle
import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import app.livedata.EventLiveData
import app.ui.BaseViewModel
import app.ui.list.ActionItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

/**
 * View model of a sub-addon's action list (fragment_sub_addon_actions): one row per action the
 * sub-addon offers; a tap asks for that action on the sub-addon. The arguments carry the sub-addon
 * ("ru.renrilin.gscpinfo") and its actions ("ru.renrilin.gscpactions").
 */
class ItemListModel(application: Application, args: Bundle?) : BaseViewModel(application) {

    enum class Event { REQUEST_ACTION }

    val events = EventLiveData<Event>()

    @Suppress("DEPRECATION")
    val info: SubAddonInfo? = args?.getParcelable("ru.renrilin.gscpinfo")

    /** The list's FastAdapter is made by the binding; a tap on a row requests that action. */
    @JvmField
    val adapter = object : ItemAdapter<ActionItem>() {
        override var fastAdapter: FastAdapter<ActionItem>?
            get() = super.fastAdapter
            set(value) {
                super.fastAdapter = value
                value?.onClickListener = { _, _, item, _ ->
                    events.setEvent(Event.REQUEST_ACTION, info to item.data.action)
                    true
                }
            }
    }

    init {
        @Suppress("DEPRECATION")
        val actions = args?.getParcelableArrayList<AddonManagerAction<*>>("ru.renrilin.gscpactions").orEmpty()
        adapter.set(actions.map { ActionItem(it) })
    }
}
