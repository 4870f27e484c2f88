package app.server4

import android.app.Application
import android.widget.Button
import app.binding.Bindable
import app.di.DiScope
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.LiveSource
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.server.ServerClient2
import app.ui.BaseViewModel
import app.ui.FastScrollAdapter
import com.google.android.material.appbar.AppBarLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import ru.renrilin.gscp.components.views.StateLayout

/**
 * Base of the control screen's list pages: loadData fetches the page's data, fillInfo turns it into
 * rows; the page state (loading, content, empty, error) and the swipe-refresh state follow each
 * load. Subclasses start the first load with reload().
 */
abstract class BaseViewModel2<D>(application: Application) : BaseViewModel(application),
    StateLayout.OnRetryClickListener {

    enum class ViewState { INIT, HIDDEN, LOADING, LOADING_REFRESH, CONTENT, EMPTY, ERROR }

    class UiState : BindableState() {
        var refreshing by BindableValue<Boolean>(false, this)
        var refreshEnabled by BindableValue<Boolean>(true, this)
    }

    @JvmField
    val uiState = LoaderViewModel(UiState())
    val stateLiveData = StateLiveData<ViewState>(ViewState.INIT)
    val lifecycleSource = LiveSource(application)

    val itemAdapter = ItemAdapter<IItem<*>>()
    val fastAdapter = FastAdapter.with(itemAdapter)
    @JvmField
    val adapter = FastScrollAdapter<IItem<*>>().also { it.fastAdapter = fastAdapter }

    /** The client of the control screen's scope; its server is the one the screen shows. */
    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    abstract fun loadData(listener: Bindable<D>)

    abstract fun fillInfo(data: D)

    /** Loads the page again; rows already shown stay visible while it runs. */
    fun reload() {
        val hasRows = itemAdapter.adapterItemCount > 0
        stateLiveData.setState(if (hasRows) ViewState.LOADING_REFRESH else ViewState.LOADING, null)
        loadData(object : Bindable<D> {
            override fun onSuccess(data: D) {
                itemAdapter.clear()
                fillInfo(data)
                uiState.value?.refreshing = false
                stateLiveData.setState(if (itemAdapter.adapterItemCount > 0) ViewState.CONTENT else ViewState.EMPTY, null)
            }

            override fun onFailure(e: Exception) {
                uiState.value?.refreshing = false
                stateLiveData.setState(ViewState.ERROR, e)
            }
        })
    }

    override fun onRetryClick(stateLayout: StateLayout, state: String, button: Button) = reload()

    /** Swipe refresh is offered only while the app bar is fully expanded. */
    fun onAppBarOffset(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        uiState.value?.refreshEnabled = verticalOffset == 0
    }
}
