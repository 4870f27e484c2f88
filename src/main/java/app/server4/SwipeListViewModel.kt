package app.server4

import android.app.Application
import android.os.Bundle
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.ui.BaseViewModel
import com.mikepenz.fastadapter.GenericItem
import content.ContentAdapter
import ru.renrilin.gscp.components.views.StateLayout
import ru.renrilin.shared.BR

/**
 * Base of the swipe-to-refresh list pages (fragment_sub_addon_cvars): a subclass loads its values,
 * the list shows them sorted by the subclass's comparator, one row each; a pull or the retry button
 * loads them again.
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
    }

    @JvmField
    val state = LoaderViewModel(SwipeListState())
    val stateLiveData = StateLiveData<ViewEvent>(ViewEvent.LOADING)
    @JvmField
    val contentAdapter = ContentAdapter<GenericItem>()

    abstract fun comparator(): Comparator<T>

    abstract fun toItem(value: T): GenericItem

    /** Loads the values and hands them to [onLoaded], or the failure to [onLoadFailed]. */
    abstract fun loadData()

    fun onLoaded(data: List<T>) {
        val items = data.sortedWith(comparator()).map { toItem(it) }
        contentAdapter.set(items)
        state.value?.refreshing = false
        stateLiveData.setState(if (items.isEmpty()) ViewEvent.EMPTY else ViewEvent.CONTENT, null)
    }

    fun onLoadFailed(e: Exception) {
        state.value?.refreshing = false
        stateLiveData.setState(ViewEvent.ERROR, e)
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
