package app.server4

import addons.BaseAddonComponent
import android.app.Application
import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.viewModelScope
import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import app.di.AddonFeatureHolder
import app.di.CoroutineContextHolder
import app.di.DiScope
import app.di.loadSubAddons
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.server.ServerClient2
import app.server2.ServerSortOrder
import app.ui.BaseViewModel
import app.ui.list.SubAddonItem
import com.google.android.material.appbar.AppBarLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.tasks.launchTask
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StateLayout

/**
 * View model of one tab of the addon manager: the sub-addons of one type (plugins, extensions,
 * modules) that the addon reports, in the sort kept with the server and filtered by the search,
 * each with the actions it offers. The fragment's arguments name the addon
 * ("ru.renrilin.gscpaddonType") and the sub-addon type ("ru.renrilin.gscpsubAddonType"). A tap on a
 * row asks for the sub-addon's dialog (its screen); a pick there asks for the action's confirmation
 * or text, or for the variable's new value.
 */
class SubAddonsViewModel(
    application: Application,
    private val coroutineContextHolder: CoroutineContextHolder,
    args: Bundle?
) : BaseViewModel(application), StateLayout.OnRetryClickListener {

    /** What the page shows; EMPTY and ADDON_FAILED carry their message. */
    enum class State { CONTENT, LOADING, LOADED, EMPTY, ADDON_FAILED }

    enum class Event { ACTIVITY_VARIABLE, ACTIVITY_AUTH, ACTIVITY_ACTION, ACTIVITY_ACTIONS }

    enum class LoadState { LOADING_LIST, LOADING_REFRESH, CONTENT, EMPTY, ERROR }

    /** The load the activity asks for; the same names as LoadState. */
    enum class ViewState { LOADING_LIST, LOADING_REFRESH }

    class SubAddonsState : BindableState() {
        var refreshing by BindableValue<Boolean>(false, this)
        var enabled by BindableValue<Boolean>(true, this)
    }

    @JvmField
    val state = LoaderViewModel(SubAddonsState())
    val states = StateLiveData<Enum<*>>(State.LOADING)
    val events = EventLiveData<Enum<*>>()
    /** The page's messages. */
    val appBarState = LiveSource(application)

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    @Suppress("DEPRECATION")
    val addon = args?.getSerializable("ru.renrilin.gscpaddonType") as Enum<*>

    @Suppress("DEPRECATION")
    val type = args?.getSerializable("ru.renrilin.gscpsubAddonType") as BaseAddonComponent.SubAddonType

    private val repository by lazy { DiScope.CONTROL.scope().get<AddonFeatureHolder<Enum<*>>> { parametersOf(viewModelScope, addon) } }

    /** The sub-addons of the last load, each with its actions; [updateItems] lists them. */
    var subAddons: List<*> = emptyList<Any>()

    val context: Application get() = getApplication()

    /** The list's FastAdapter is made by the binding; a tap on a row opens that sub-addon. */
    @JvmField
    val items = object : ItemAdapter<SubAddonItem>() {
        override var fastAdapter: FastAdapter<SubAddonItem>?
            get() = super.fastAdapter
            set(value) {
                super.fastAdapter = value
                value?.onClickListener = SubAddonClickListener(this@SubAddonsViewModel)
            }
    }.apply {
        // The search keeps the rows whose name, file or author holds the query.
        itemFilter.filterPredicate = { item, query ->
            val info = item.data.info
            query.isNullOrBlank() || listOf(info.name, info.id, info.file, info.author).any { it?.contains(query, true) == true }
        }
    }

    /** The search as the activity reaches it: searchHelper.searchProvider.filterer.filter(query). */
    val searchHelper get() = this
    val searchProvider get() = this
    val filterer get() = items.itemFilter

    init {
        setLoadState(LoadState.LOADING_LIST)
    }

    fun setViewState(viewState: ViewState) = setLoadState(LoadState.valueOf(viewState.name))

    /** LOADING_LIST loads the list with the state layout's loader, LOADING_REFRESH under the swipe. */
    fun setLoadState(loadState: LoadState) {
        if (loadState == LoadState.LOADING_LIST) states.setState(State.LOADING, null)
        if (loadState == LoadState.LOADING_LIST || loadState == LoadState.LOADING_REFRESH) loadSubAddons()
    }

    /** Loads the sub-addons with their actions; [AddonLoadCallback] takes the result. */
    private fun loadSubAddons() {
        launchTask(repository.scope, AddonLoadCallback(this)) { repository.loadSubAddons(type) }
    }

    /** Lists the loaded sub-addons in the sort kept with the server. */
    @Suppress("UNCHECKED_CAST")
    fun updateItems() {
        val sort = serverClient.server.cfg.subAddonsSort[addon.ordinal]
        val order = sort?.sortType ?: ServerSortOrder.ID
        val sorted = (subAddons as List<Pair<SubAddonInfo, List<AddonManagerAction<*>>>>).sortedWith(compareBy { order.comparator(it) })
            .let { if (sort?.sortAscending == false) it.reversed() else it }
        items.set(sorted.map { (info, actions) -> SubAddonItem(info, actions) })
        if (sorted.isEmpty()) states.setState(State.EMPTY, context.getString(R.string.addoninfo_subaddons_empty))
        else states.setState(State.CONTENT, null)
    }

    /** An action picked on the sub-addon's screen asks for its text, or for a confirmation. */
    fun onActionSelected(info: SubAddonInfo, action: AddonManagerAction<*>) {
        events.setEvent(if (action.textInputDialog != null) Event.ACTIVITY_AUTH else Event.ACTIVITY_ACTION, Triple(type, info, action))
    }

    /** A variable picked on the sub-addon's screen asks for its new value. */
    fun onVariableSelected(name: String, value: String?) {
        events.setEvent(Event.ACTIVITY_VARIABLE, name to value)
    }

    override fun onRetryClick(stateLayout: StateLayout, state: String, button: Button) = setLoadState(LoadState.LOADING_LIST)

    /** Swipe refresh is offered only while the app bar is fully expanded. */
    fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        state.value?.enabled = verticalOffset == 0
    }
}
