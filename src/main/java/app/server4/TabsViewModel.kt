package app.server4

import addons.BaseAddonComponent
import android.app.Application
import android.os.Bundle
import androidx.databinding.BaseObservable
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import adapters.ListItemsAdapter
import app.addon.SubAddonInfo
import app.di.AddonFeatureHolder
import app.di.DiScope
import app.di.loadSubAddonDescription
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.tasks.launchTask
import app.ui.BaseViewModel
import com.mikepenz.fastadapter.GenericItem
import org.koin.core.parameter.parametersOf

/**
 * View model of one sub-addon's screen (fragment_sub_addon, SubAddonFrag): its name and
 * description in the header and its fields (status, version, author, file ...) in the list, read
 * from the addon by [AddonInfoListener]; once they are in, the screen sets up its tabs. The
 * arguments carry the addon ("ru.renrilin.gscpaddonType"), the sub-addon type
 * ("ru.renrilin.gscpsubAddonType") and the sub-addon ("ru.renrilin.gscpinfo").
 */
class TabsViewModel(application: Application, args: Bundle?) : BaseViewModel(application) {

    enum class LoadState { LOADING, SHOW, ERROR }

    /** What the screen does once the fields are read: set up its tabs, show a page (its index). */
    enum class Tab { INIT_TABS, PAGE_SELECTED }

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
    val events = EventLiveData<Tab>()
    /** The screen's messages. */
    val lifecycleSource = LiveSource(application)

    val context: Application get() = getApplication()

    /** The page of the pager that is shown. */
    var page = 0
        private set

    @JvmField
    val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            page = position
        }
    }

    @Suppress("DEPRECATION")
    val addon = args?.getSerializable("ru.renrilin.gscpaddonType") as Enum<*>

    @Suppress("DEPRECATION")
    val type = args?.getSerializable("ru.renrilin.gscpsubAddonType") as BaseAddonComponent.SubAddonType

    @Suppress("DEPRECATION")
    val info: SubAddonInfo = args?.getParcelable<SubAddonInfo>("ru.renrilin.gscpinfo")!!

    private val repository by lazy { DiScope.CONTROL.scope().get<AddonFeatureHolder<Enum<*>>> { parametersOf(viewModelScope, addon) } }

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
        launchTask(repository.scope, AddonInfoListener(this)) {
            repository.loadSubAddonDescription(type, info) as Map<String, Pair<Int?, CharSequence?>>
        }
    }
}
