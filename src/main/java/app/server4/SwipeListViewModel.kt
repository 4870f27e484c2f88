package app.server4

import addons.BaseAddonComponent
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addon.SubAddonInfo
import app.di.AddonFeatureHolder
import app.di.DiScope
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.LiveSource
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.ui.BaseViewModel
import app.ui.list.CopyQueryItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import content.ContentAdapter
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.components.views.StateLayout
import ru.renrilin.shared.BR

/**
 * Base of the swipe-to-refresh list pages of a sub-addon (fragment_sub_addon_cvars): a subclass
 * loads its values (through [ListLoadCallback]), the list shows them sorted by the subclass's
 * comparator, one row each; a pull or the retry button loads them again. The arguments carry the
 * addon ("ru.renrilin.gscpaddonType"), the sub-addon type ("ru.renrilin.gscpsubAddonType") and the
 * sub-addon ("ru.renrilin.gscpinfo").
 */
abstract class SwipeListViewModel<T>(application: Application, savedState: Bundle?) : BaseViewModel(application),
    SwipeRefreshLayout.OnRefreshListener, StateLayout.OnRetryClickListener {

    enum class ViewEvent { CONTENT, LOADING, LOADING_REFRESH, EMPTY, ERROR, HIDDEN }

    class SwipeListState : BindableState() {
        var refreshing by BindableValue<Boolean>(false, this)
        /** Bound under the id the list binding watches for the swipe's enabled flag. */
        var refreshEnabled: Boolean = true
            set(value) {
                field = value
                notifyPropertyChanged(BR.swipeRefreshingEnabled)
            }
        /** Whether the last load gave rows. */
        var listVisible = false
    }

    @JvmField
    val state = LoaderViewModel(SwipeListState())
    val stateLiveData = StateLiveData<ViewEvent>(ViewEvent.LOADING)
    /** The page's messages. */
    val lifecycleSource = LiveSource(application)

    /** The list's FastAdapter is made by the binding; a tap or a long press goes to the subclass. */
    @JvmField
    val contentAdapter = object : ContentAdapter<GenericItem>() {
        override var fastAdapter: FastAdapter<GenericItem>?
            get() = super.fastAdapter
            set(value) {
                super.fastAdapter = value
                value?.onClickListener = { v, _, item, _ -> onClick(v, item) }
                value?.onLongClickListener = { v, _, item, _ -> item is CopyQueryItem && onLongClick(v, item) }
            }
    }

    @Suppress("DEPRECATION")
    val addon = savedState?.getSerializable("ru.renrilin.gscpaddonType") as Enum<*>

    @Suppress("DEPRECATION")
    val type = savedState?.getSerializable("ru.renrilin.gscpsubAddonType") as BaseAddonComponent.SubAddonType

    @Suppress("DEPRECATION")
    val info: SubAddonInfo = savedState?.getParcelable<SubAddonInfo>("ru.renrilin.gscpinfo")!!

    /** The addon's component on the control screen's server, running its reads in this model's scope. */
    val repository = lazy { DiScope.CONTROL.scope().get<AddonFeatureHolder<Enum<*>>> { parametersOf(viewModelScope, addon) } }

    abstract fun comparator(): Comparator<T>

    abstract fun toItem(value: T): GenericItem

    /** Loads the values and hands them to a [ListLoadCallback]. */
    abstract fun loadData()

    open fun onClick(v: View?, item: GenericItem): Boolean = false

    open fun onLongClick(v: View, item: CopyQueryItem): Boolean = false

    init {
        loadData()
    }

    override fun onRefresh() {
        stateLiveData.setState(ViewEvent.LOADING_REFRESH, null)
        loadData()
    }

    override fun onRetryClick(stateLayout: StateLayout, state: String, button: Button) {
        stateLiveData.setState(ViewEvent.LOADING, null)
        loadData()
    }
}
