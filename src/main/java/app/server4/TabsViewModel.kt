package app.server4

import addons.BaseAddonComponent
import android.app.Application
import android.os.Bundle
import androidx.databinding.BaseObservable
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import adapters.ListItemsAdapter
import app.addon.SubAddonInfo
import app.di.DiScope
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.server.ServerClient2
import app.ui.BaseViewModel
import app.ui.list.EditableFieldItem
import com.mikepenz.fastadapter.GenericItem
import gscp.server.moderation.ModeRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.renrilin.gscp.R

/**
 * View model of one sub-addon's page (fragment_sub_addon): its name and description in the header
 * and its fields (status, version, author, file ...) in the list, read from the addon. The
 * arguments carry the addon ("ru.renrilin.gscpaddonType"), the sub-addon type
 * ("ru.renrilin.gscpsubAddonType") and the sub-addon ("ru.renrilin.gscpinfo").
 */
class TabsViewModel(application: Application, args: Bundle?) : BaseViewModel(application) {

    enum class LoadState { LOADING, SHOW, ERROR }

    /** Title and subtitle go out under the ids the page binding watches (23 and 36). */
    class HeaderState : BaseObservable() {
        var title: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(23)
            }
        var subtitle: String? = null
            set(value) {
                field = value
                notifyPropertyChanged(36)
            }
    }

    @JvmField
    val headerState = LoaderViewModel(HeaderState())
    @JvmField
    val loadState = StateLiveData<LoadState>(LoadState.LOADING)
    @JvmField
    val listAdapter = ListItemsAdapter<GenericItem>()

    /** The page of the pager that is shown. */
    var page = 0
        private set

    @JvmField
    val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            page = position
        }
    }

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    @Suppress("DEPRECATION")
    val addon = args?.getSerializable("ru.renrilin.gscpaddonType") as Enum<*>

    @Suppress("DEPRECATION")
    val type = args?.getSerializable("ru.renrilin.gscpsubAddonType") as BaseAddonComponent.SubAddonType

    @Suppress("DEPRECATION")
    val info: SubAddonInfo = args?.getParcelable<SubAddonInfo>("ru.renrilin.gscpinfo")!!

    init {
        headerState.value?.apply {
            title = info.name ?: info.id
            subtitle = info.description
        }
        loadFields()
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadFields() {
        loadState.setState(LoadState.LOADING, null)
        viewModelScope.launch {
            try {
                val fields = withContext(Dispatchers.IO) {
                    val registry = serverClient.gameBinding!!.impl as ModeRegistry<Enum<*>, Enum<*>, Enum<*>>
                    registry.getModeTypes(addon).getSubAddonFields(type, info) as Map<String, Pair<Int?, CharSequence?>>
                }.toMutableMap()
                val context = getApplication<Application>()
                headerState.value?.apply {
                    fields.remove("Name")?.second?.let { title = it.toString() }
                    fields.remove("Description")?.second?.let { subtitle = it.toString() }
                }
                val rows = ArrayList<GenericItem>()
                rows += EditableFieldItem(context.getString(R.string.addons_fields_base_status), info.state.getLabel(context), true)
                info.state.reason?.let { rows += EditableFieldItem(context.getString(R.string.addons_fields_base_status_reason), it, true) }
                for ((key, value) in fields) {
                    val title = value.first?.let { context.getString(it) } ?: key
                    rows += EditableFieldItem(title, value.second, true, true)
                }
                listAdapter.set(rows)
                loadState.setState(LoadState.SHOW, null)
            } catch (e: Exception) {
                loadState.setState(LoadState.ERROR, e)
            }
        }
    }
}
