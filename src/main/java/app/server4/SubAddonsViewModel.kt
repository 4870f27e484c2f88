package app.server4

import addons.BaseAddonComponent
import android.app.Application
import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.viewModelScope
import app.di.CoroutineContextHolder
import app.di.DiScope
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.server.ServerClient2
import app.ui.BaseViewModel
import app.ui.list.SubAddonItem
import com.google.android.material.appbar.AppBarLayout
import com.mikepenz.fastadapter.adapters.ItemAdapter
import gscp.server.moderation.ModeRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.renrilin.gscp.components.views.StateLayout

/**
 * View model of one tab of the addon manager: the sub-addons of one type (plugins, extensions,
 * modules) that the addon reports, each with the actions it offers. The fragment's arguments name
 * the addon ("ru.renrilin.gscpaddonType") and the sub-addon type ("ru.renrilin.gscpsubAddonType").
 */
class SubAddonsViewModel(
    application: Application,
    private val coroutineContextHolder: CoroutineContextHolder,
    args: Bundle?
) : BaseViewModel(application), StateLayout.OnRetryClickListener {

    enum class LoadState { LOADING_LIST, LOADING_REFRESH, CONTENT, EMPTY, ERROR }

    class SubAddonsState : BindableState() {
        var refreshing by BindableValue<Boolean>(false, this)
        var enabled by BindableValue<Boolean>(true, this)
    }

    @JvmField
    val state = LoaderViewModel(SubAddonsState())
    val stateLiveData = StateLiveData<LoadState>()
    @JvmField
    val items = ItemAdapter<SubAddonItem>()

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    @Suppress("DEPRECATION")
    val addon = args?.getSerializable("ru.renrilin.gscpaddonType") as Enum<*>

    @Suppress("DEPRECATION")
    val type = args?.getSerializable("ru.renrilin.gscpsubAddonType") as BaseAddonComponent.SubAddonType

    @Suppress("UNCHECKED_CAST")
    private val component: BaseAddonComponent<Enum<*>, Enum<*>> by lazy {
        (serverClient.gameBinding!!.impl as ModeRegistry<Enum<*>, Enum<*>, Enum<*>>).getModeTypes(addon)
    }

    init {
        setLoadState(LoadState.LOADING_LIST)
    }

    /** LOADING_LIST loads the list with the state layout's loader, LOADING_REFRESH under the swipe. */
    fun setLoadState(loadState: LoadState) {
        stateLiveData.setState(loadState, null)
        if (loadState == LoadState.LOADING_LIST || loadState == LoadState.LOADING_REFRESH) loadSubAddons()
    }

    private fun loadSubAddons() {
        viewModelScope.launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    component.loadSubAddons(type).map { info ->
                        SubAddonItem(info, runCatching { component.getSubAddonActions(type, info) }.getOrDefault(emptyList()))
                    }
                }
                items.set(list)
                stateLiveData.setState(if (list.isEmpty()) LoadState.EMPTY else LoadState.CONTENT, null)
            } catch (e: Exception) {
                stateLiveData.setState(LoadState.ERROR, e)
            }
            state.value?.refreshing = false
        }
    }

    override fun onRetryClick(stateLayout: StateLayout, state: String, button: Button) = setLoadState(LoadState.LOADING_LIST)

    /** Swipe refresh is offered only while the app bar is fully expanded. */
    fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        state.value?.enabled = verticalOffset == 0
    }
}
