package app.ui.settings

import addons.BaseAddonComponent
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.addon.SubAddonInfo
import app.dialogs.BaseDialog
import app.dialogs2.RequestLaunchAction
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.addon.AddonManagerAction
import app.di.AddonFeatureHolder
import app.di.CoroutineContextHolder
import app.di.DiScope
import app.dialogs.ConfirmDialog
import app.dialogs.InputDialog
import app.items.DetailsAdapter
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.StateLiveData
import app.server.ServerClient2
import app.server5.Server
import app.tasks.launchTask
import app.ui.BaseViewModel
import com.ferfalk.simplesearchview.SimpleSearchView
import com.hlab.fabrevealmenu.model.FABMenuItem
import com.mikepenz.fastadapter.GenericItem
import dbclient.DatabaseClient
import org.koin.core.parameter.parametersOf
import java.io.Serializable

/**
 * View model of the addon manager (activity_addon) of one addon of the control screen's server,
 * named by the intent ("ru.renrilin.gscpaddon"): the addon's fields under its description, one tab
 * per sub-addon type, and in the menu the addon-level actions of the shown tab's type (load a
 * plugin, reload all ...). An action is confirmed first, or asks for its text; it then runs on the
 * server through the addon's [AddonFeatureHolder] and the tabs are loaded again.
 */
class MainViewModel(
    application: Application,
    private val coroutineContextHolder: CoroutineContextHolder,
    private val databaseClient: DatabaseClient,
    intent: Intent
) : BaseViewModel(application), SimpleSearchView.SearchViewListener, SimpleSearchView.OnQueryTextListener,
    ConfirmDialog.ConfirmListener, InputDialog.InputListener<Serializable?>,
    BaseDialog.ResultListener<ServerClient2, String> {

    enum class ContentState { SHOW, LOADING_DESCRIPTION, LOADING_ACTION }

    enum class SearchState { INIT, QUERY_RESULT, EMPTY_QUERY }

    enum class Event { APPLY_SORT_TYPE, REFRESH_LIST, ON_SEARCH_START, EXIT, SHOW_ADDON_ACTION_MODAL, SHOW_ADDON_INPUT_ACTION_MODAL }

    @JvmField
    val contentState = StateLiveData<ContentState>(ContentState.LOADING_DESCRIPTION)
    val searchState = StateLiveData<SearchState>(SearchState.INIT)
    val events = EventLiveData<Event>()
    val messages = LiveSource(application)
    /** The screen's messages, as the activity binds them. */
    val imageState: LiveSource get() = messages
    /** False collapses the app bar and holds it while a search is open; true frees it when the search closes. */
    val appBarEvents = MutableLiveData<Boolean>()
    /** The app bar's last offset, handed on to the shown tab. */
    var appBarOffset = 0

    /** The menu of the shown tab's addon-level actions; the menu item id is the action's index. */
    @JvmField
    val items = MutableLiveData<List<FABMenuItem>>(emptyList())
    @JvmField
    val descriptionDetails = DetailsAdapter<GenericItem>()

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    @Suppress("DEPRECATION")
    val addon = intent.getSerializableExtra("ru.renrilin.gscpaddon") as Enum<*>

    /** The addon's component on the control screen's server, in this view model's scope. */
    val addonManager by lazy { DiScope.CONTROL.scope().get<AddonFeatureHolder<Enum<*>>> { parametersOf(viewModelScope, addon) } }

    val subAddonTypes: List<BaseAddonComponent.SubAddonType> by lazy { addonManager.addons }

    /** The sorts of the sub-addon lists are kept with the server under the addon's ordinal. */
    val currentSortType: Enum<*>? get() = addon

    /** Saves the server with its changed sort. */
    val serverUpdater: DatabaseClient get() = databaseClient

    /** The sub-addon type of the shown tab, whose sub-addons the actions act on. */
    private var currentType: BaseAddonComponent.SubAddonType? = null

    private var actions: List<AddonManagerAction<Enum<*>>> = emptyList()

    /** The server's name under the addon's title. */
    @Suppress("DEPRECATION")
    @JvmField
    val subtitle: String? = intent.getParcelableExtra<Server>("ru.renrilin.gscpserver")?.info?.title

    @JvmField
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            subAddonTypes.getOrNull(position)?.let {
                currentType = it
                showActions(it)
            }
        }
    }

    init {
        loadDescription()
    }

    /** The addon's fields; [AddonInfoCallback2] lists them and selects the first page. */
    @Suppress("UNCHECKED_CAST")
    private fun loadDescription() {
        contentState.setState(ContentState.LOADING_DESCRIPTION, null)
        launchTask(addonManager.scope, AddonInfoCallback2(this)) {
            addonManager.state.getAddonFields() as Map<String, Pair<Int?, CharSequence?>>
        }
    }

    private fun showActions(type: BaseAddonComponent.SubAddonType) {
        val context = getApplication<Application>()
        actions = addonManager.state.getAddonActions(type)
        items.value = actions.mapIndexed { index, action ->
            FABMenuItem(index, context.getString(action.title), ContextCompat.getDrawable(context, action.icon))
        }
    }

    /** A menu pick asks for the action's text, or for a confirmation when it takes none. */
    fun onMenuItemSelected(view: View?, id: Int) {
        val action = actions.getOrNull(id) ?: return
        events.setEvent(if (action.textInputDialog != null) Event.SHOW_ADDON_INPUT_ACTION_MODAL else Event.SHOW_ADDON_ACTION_MODAL, action)
    }

    /** A confirmed action: the addon's own (its key) or a sub-addon's (the sub-addon and the key). */
    override fun onConfirmed(data: Any?) {
        onInputConfirmed(data as Serializable?, "")
    }

    override fun onInputConfirmed(target: Serializable?, value: String) {
        dispatchAddonEvent(currentType, target, value)
    }

    /**
     * Runs a confirmed action of the addon (the target is its key) or of a sub-addon of the type
     * (the target is the sub-addon paired with the key), with the text asked for; [AddonRequestCallback]
     * tells the reply and has the shown list loaded again.
     */
    fun dispatchAddonEvent(type: BaseAddonComponent.SubAddonType?, target: Serializable?, value: String?) {
        val info = (target as? Pair<*, *>)?.first as? SubAddonInfo
        val key = (if (target is Pair<*, *>) target.second else target) as Enum<*>
        contentState.setState(ContentState.LOADING_ACTION, null)
        addonManager.dispatchAddonEvent(type, info, key, value, AddonRequestCallback(this))
    }

    /** A variable dialog's change is sent on the control screen's server. */
    override fun onInteraction(action: RequestLaunchAction) {
        contentState.setState(ContentState.LOADING_ACTION, null)
        action.launch(viewModelScope, serverClient, messages)
    }

    override fun onFailure(e: Exception) {
        contentState.setState(ContentState.SHOW, null)
    }

    override fun onSuccess(result: String) {
        contentState.setState(ContentState.SHOW, null)
    }

    /** The server was saved with its new sort: the shown list is sorted again. */
    fun onServerSaved() {
        events.setEvent(Event.REFRESH_LIST, null)
    }

    override fun onQueryTextSubmit(query: String): Boolean = onQueryTextChange(query)

    /** The shown tab filters its sub-addons by the query. */
    override fun onQueryTextChange(newText: String): Boolean {
        events.setEvent(Event.ON_SEARCH_START, newText)
        searchState.setState(if (newText.isEmpty()) SearchState.EMPTY_QUERY else SearchState.QUERY_RESULT, null)
        return true
    }

    override fun onQueryTextCleared(): Boolean = onQueryTextChange("")

    /** An open search collapses the app bar and holds it there. */
    override fun onSearchViewShown() {
        appBarEvents.value = false
    }

    override fun onSearchViewClosed() {
        appBarEvents.value = true
        onQueryTextChange("")
        searchState.setState(SearchState.INIT, null)
    }

    override fun onSearchViewShownAnimation() {}

    override fun onSearchViewClosedAnimation() {}
}
