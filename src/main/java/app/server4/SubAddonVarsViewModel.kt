package app.server4

import android.app.Application
import android.os.Bundle
import android.view.View
import app.addon.SubAddonVariable
import app.di.loadVariables
import app.livedata.EventLiveData
import app.tasks.launchTask
import app.ui.list.EditableFieldItem
import com.mikepenz.fastadapter.GenericItem

/**
 * View model of a sub-addon's variables page (SubAddonVarsFragment): one row per variable with its
 * value, by name; a tap asks for the variable's new value (the name paired with the value).
 */
class SubAddonVarsViewModel(app: Application, savedState: Bundle?) : SwipeListViewModel<SubAddonVariable>(app, savedState) {

    enum class Event { REQUEST_VARIABLE }

    val events = EventLiveData<Enum<*>>()

    override fun comparator(): Comparator<SubAddonVariable> = compareBy { it.name }

    override fun toItem(value: SubAddonVariable) = EditableFieldItem(value.name, value.value)

    @Suppress("UNCHECKED_CAST")
    override fun loadData() {
        val repo = repository.value
        launchTask(repo.scope, ListLoadCallback(this as SwipeListViewModel<Any>)) {
            repo.loadVariables(type, info)
        }
    }

    override fun onClick(v: View?, item: GenericItem): Boolean {
        item as EditableFieldItem
        events.setEvent(Event.REQUEST_VARIABLE, item.name to item.model.displayText?.toString())
        return true
    }
}
