package app.ui.settings

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.databinding.Observable
import androidx.lifecycle.viewModelScope
import app.binding.Bindable
import app.di.WidgetUpdater
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.livedata.Toaster
import app.server2.GameEngine
import app.server5.Server
import app.settings.ServerPrefs
import app.ui.BaseViewModel
import app.widget.BaseServerWidget
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import dbclient.DatabaseClient
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.appwidgets.InfoWidget
import ru.renrilin.shared.BR
import ru.renrilin.shared.views.MaterialSpinner
import kotlin.math.roundToInt

/**
 * View model of the widget configuration screen: the server, style and type spinners, the
 * transparency slider and the outline switch edit a PreviewState; every change redraws the
 * preview, and the button stores the choice for the widget and draws it.
 */
class PreviewViewModel(
    application: Application,
    databaseClient: DatabaseClient,
    private val widgetUpdater: WidgetUpdater,
    private val serverPrefs: ServerPrefs,
    intent: Intent
) : BaseViewModel(application), View.OnClickListener, LabelFormatter, Slider.OnChangeListener,
    MaterialSpinner.ItemSelectedCallback, CompoundButton.OnCheckedChangeListener {

    enum class PreviewEvent { EXIT_OK, EXIT_ERROR, CREATE_WIDGET, INVALIDATE }

    enum class PreviewVisibility { LOADING, SHOW }

    /**
     * sortPosition is the server's index in servers, typePosition the InfoWidget.WidgetType
     * ordinal, filterPosition the style preset ordinal, sliderValue the transparency in percent and
     * switchChecked the outline.
     */
    class PreviewState : BindableState() {
        var sortIcons by BindableValue<List<Pair<String, Int>>>(ArrayList<Pair<String, Int>>(), this)
        var sortPosition by BindableValue<Int>(0, this)
        var typePosition by BindableValue<Int>(InfoWidget.WidgetType.NORMAL.ordinal, this)
        var filterPosition by BindableValue<Int>(0, this)
        var sliderValue by BindableValue<Float>(0f, this)
        var switchChecked by BindableValue<Boolean>(true, this)
    }

    val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

    val events = EventLiveData<PreviewEvent>()
    @JvmField
    val visibility = StateLiveData<PreviewVisibility>(PreviewVisibility.LOADING)
    @JvmField
    val state = LoaderViewModel<PreviewState?>(null)
    val lifecycleHandler = LiveSource(application)

    var servers: List<Server> = emptyList()
        private set

    @JvmField
    val typeItems: ArrayList<String> =
        InfoWidget.WidgetType.values().mapTo(ArrayList()) { application.getString(it.title) }
    @JvmField
    val filterItems: ArrayList<String> =
        BaseServerWidget.WidgetStylePreset.values().mapTo(ArrayList()) { application.getString(it.style.title) }

    private val stateChangeListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // A new type or style needs a new renderer; the other fields only redraw it.
            if (propertyId == BR.typePosition || propertyId == BR.filterPosition) {
                events.setEvent(PreviewEvent.CREATE_WIDGET, null)
            }
            events.setEvent(PreviewEvent.INVALIDATE, null)
        }
    }

    init {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            events.setEvent(PreviewEvent.EXIT_ERROR, null)
        } else {
            databaseClient.loadAllServersAsync(viewModelScope, object : Bindable<List<Server>?> {
                override fun onSuccess(data: List<Server>?) = onServersLoaded(data.orEmpty())

                override fun onFailure(e: Exception) = onServersLoaded(emptyList())
            })
        }
    }

    private fun onServersLoaded(list: List<Server>) {
        servers = list
        // With no servers there is nothing to show, so the screen exits with an error.
        if (list.isEmpty()) {
            lifecycleHandler.show(Toaster.Style.ERROR, R.string.widget_pick_error_srvnotfound, Toaster.Length.LONG)
            events.setEvent(PreviewEvent.EXIT_ERROR, null)
            return
        }
        // A widget that is configured again starts from what it stores.
        val newState = PreviewState().apply {
            sortIcons = list.map { it.info.title to (GameEngine.findByName(it.cfg.game)?.configClass?.java?.newInstance()?.icon ?: 0) }
            sortPosition = list.indexOfFirst { it.id == serverPrefs.getServerId(appWidgetId) }.coerceAtLeast(0)
            serverPrefs.getWidgetType(appWidgetId).takeIf { it in InfoWidget.WidgetType.values().indices }?.let { typePosition = it }
            filterPosition = serverPrefs.getStyleIndex(appWidgetId)
            sliderValue = serverPrefs.getTransparency(appWidgetId).toFloat()
            switchChecked = serverPrefs.hasOutline(appWidgetId)
        }
        newState.addOnPropertyChangedCallback(stateChangeListener)
        state.value = newState
        visibility.setState(PreviewVisibility.SHOW, null)
        events.setEvent(PreviewEvent.CREATE_WIDGET, null)
        events.setEvent(PreviewEvent.INVALIDATE, null)
    }

    /** The button: the widget keeps the chosen server and look, and is drawn with them. */
    override fun onClick(v: View?) {
        val current = state.value ?: return
        val server = servers.getOrNull(current.sortPosition) ?: return
        serverPrefs.save(appWidgetId, server.id, current.typePosition, current.filterPosition,
            current.sliderValue.roundToInt(), current.switchChecked)
        val context = getApplication<Application>()
        widgetUpdater.update(context, AppWidgetManager.getInstance(context), intArrayOf(appWidgetId), null)
        events.setEvent(PreviewEvent.EXIT_OK, null)
    }

    /** The slider shows the transparency in percent. */
    override fun getFormattedValue(value: Float): String = "${value.roundToInt()}%"

    // The views write their values into PreviewState through the binding; its property callback
    // redraws the preview, so these listeners have nothing left to do.
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {}
}
