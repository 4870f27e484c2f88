/*
 * Runs the detail screen for one server, driven by a ServerDetailVM that Koin builds from the
 * launching intent. onContentReady clears any restored fragments, sets up insets and the toolbar,
 * then registers the edit-result launcher and the LiveData observers. After that,
 * controlStateObserver keeps the fab in step with the load state, and menuEventListener turns each
 * view-model Event into a UI action such as a dialog, a navigation, search wiring or finish(). The
 * consent and ads holders exist only when ads are enabled, so every use of them is a null-safe
 * call.
 */
package ru.renrilin.gscp.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.work.WorkManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import app.activity.BaseAppActivity
import base.ErrorObserver
import base.ServerListObserver

import app.ui.binding.AbstractControlAppbarBinding
import app.ui.binding.TextGridBinding

import dialogs.ActionDialog
import app.dialogs.AdsDialogHolder
import app.dialogs.ChangeLogDialog
import app.dialogs.GdprDialogHolder
import app.dialogs.MapChangeDialog

import app.server5.Server

import app.dialogs2.ReviewDialogDeps
import app.dialogs2.SaveReviewDateAction
import app.dialogs2.ServerInfo

import insets.ToolbarInsetsListener

import java.util.concurrent.TimeUnit

import app.livedata.EventLiveData
import app.livedata.Toaster
import app.serverconfig.bindActivityLifecycle
import app.livedata.StateLiveData

import consent.ConsentFlow
import consent.ControlInitializer
import consent.GdprManager
import consent.IpLookup
import consent.ListController
import consent.StartupTask

import app.ui.util.ConnectionUtils

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import paddings.ContentInsetsListener

import app.settings.AppSettings

import presenters.OutdatedPresenter

import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.RefreshManager
import ru.renrilin.gscp.services.SyncWorker

import textutils.SearchActionModeCallback
import textutils.setTintColor

import viewext.OneShotLayoutListener
import viewext.isExpanded

import app.ui.settings.ServerDetailVM
import app.ui.settings.ServerDetailVM.Event
import app.ui.settings.ServerDetailVM.State

class ControlActivity : BaseAppActivity<AbstractControlAppbarBinding, ServerDetailVM>(R.layout.activity_control) {
    
    /**
     * Stays null unless onContentReady sees isAdsEnabled, so ACTIVITY_ROUTER_FIRE does nothing
     * when ads are off.
     */
    private var activityRouter: GdprDialogHolder? = null
    /**
     * Set together with activityRouter; both onPauseImpl and ADS_RECEIVED reach it only through a
     * null-safe let.
     */
    private var updateChecker: AdsDialogHolder? = null
    /**
     * Null until the options menu is built, so a SEARCH_RECEIVED event before that cannot change
     * the item's visibility.
     */
    private var actionSearchItem: MenuItem? = null
    /**
     * Replaced on every tab change with the new page, or with null if that page does not implement
     * the listener.
     */
    var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private val featuresPrefs: AppSettings by inject()
    /**
     * parametersOf(this) hands this activity to the Koin definition, as it does for
     * serverListViewModel below.
     */
    private val syncState: ListController by inject { parametersOf(this) }
    private val remoteSettings: GdprManager by inject()
    private val featureToggles: ConsentFlow by inject()
    private val serverListViewModel: StartupTask by inject { parametersOf(this) }
    private val remoteConfig: IpLookup by inject()
    /**
     * Kept as a Lazy, so the ControlInitializer is resolved only when a review is actually due;
     * the Lazy itself also goes into ReviewDialogDeps.
     */
    private val reviewManager: Lazy<ControlInitializer> = inject()
    
    /**
     * The launching intent is the view-model parameter, and createViewModel returns this same
     * instance to the base class.
     */
    private val viewModel by viewModel<ServerDetailVM> {
        parametersOf(intent)
    }

    override fun createViewModel(): ServerDetailVM = viewModel
    /**
     * Assigned in onContentReady before the events observer is registered, so
     * NAVIGATE_TO_SERVER_EDIT can only arrive after it exists.
     */
    private lateinit var editActivityLauncher: ActivityResultLauncher<Intent>
    
    override fun onBackPressedImpl() {
        // An open search view takes the back press first, so one press closes search and a second
        // one goes to the base handling.
        if (binder.searchView.isSearchOpen) {
            binder.searchView.closeSearch()
        } else {
            super.onBackPressedImpl()
        }
    }
    
    override fun onCreateOptionsMenuImpl(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_control, menu)
        menu?.findItem(R.id.action_refresh)?.let {
            it.title = getString(R.string.o_action_refresh) + ":\n" + getString(R.string.pref_syncservice_descr)
            // The refresh item is enabled only if the state is SHOW at the moment the menu is
            // inflated.
            it.isEnabled = viewModel.controlState.getState() == State.SHOW
        }
        actionSearchItem = menu?.let { menu.findItem(R.id.action_search) }
        // Binds the search view to the menu item so that the item opens it.
        actionSearchItem?.run { binder.searchView.setMenuItem(this) }
        with(binder.searchView.searchEditText) {
            customSelectionActionModeCallback = SearchActionModeCallback()
            setTintColor(ContextCompat.getColor(this@ControlActivity, R.color.colorAccent))
        }
        return true
    }
    
    /**
     * Fragments are cleared before tabs are observed, so the first selectedTab value puts its page
     * into an empty container.
     */
    override fun onContentReady(bundle: Bundle?) {
        super.onContentReady(bundle)
        // removes all retained fragments from state
        if (supportFragmentManager.fragments.isNotEmpty()) {
            val trans = supportFragmentManager.beginTransaction()
            for (fragment in supportFragmentManager.fragments) {
                trans.remove(fragment)
            }
            trans.commitNowAllowingStateLoss()
        }
        // Clearing the root listener leaves the toolbar and the included content to take insets
        // through their own listeners.
        ViewCompat.setOnApplyWindowInsetsListener(binder.root, null)
        ViewCompat.setOnApplyWindowInsetsListener(binder.autoScaleToolbar, ToolbarInsetsListener())
        ViewCompat.setOnApplyWindowInsetsListener(binder.includedLayout.root, ContentInsetsListener())
        setSupportActionBar(binder.autoScaleToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        syncState.refresh()
        if (viewModel.isAdsEnabled) {
            this.activityRouter = GdprDialogHolder(remoteSettings)
            updateChecker = AdsDialogHolder(featureToggles.createSession(this))
        }
        // The view-model is the result callback, so results coming back from EditActivity go
        // straight to it.
        editActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), viewModel)
        viewModel.controlState.observe(this, controlStateObserver)
        viewModel.events.observe(this, menuEventListener)
        viewModel.messages.bindActivityLifecycle(this)
        viewModel.serverData.observe(this, serverListObserver)
        viewModel.errors.observe(this, errorObserver)
        viewModel.selectedTab.observe(this) { tab ->
            tab.page?.invoke()?.let { page ->
                supportFragmentManager.beginTransaction().replace(R.id.primaryContainerView, page, tab.name).commit()
                // The shown page follows the app bar's offset.
                offsetChangedListener = page as? AppBarLayout.OnOffsetChangedListener
            }
        }
    }
    
    override fun onPauseImpl() {
        // The ads loader gets the pause result only when ads are on, GDPR is completed and the
        // ListController is not dismissed.
        if (viewModel.isAdsEnabled && viewModel.isGdprCompleted && !syncState.isDismissed) {
            updateChecker?.let { it.ads.adsLoader.handleResult(this) }
        }
        super.onPauseImpl()
    }
    
    override fun onDestroyImpl() {
        // The tagged sync work is cancelled first, then scheduled again, so only one entry is left
        // when the activity goes.
        WorkManager.getInstance(this).cancelAllWorkByTag("SyncGameServers")
        SyncWorker.Scheduler.schedule(this)
        super.onDestroyImpl()
    }
    
    override fun onTitleChangedImpl(color: Int, title: CharSequence?) {
        // The incoming title is ignored and the toolbar's current title is passed instead, while
        // the colour passes through unchanged.
        super.onTitleChangedImpl(color, binder.autoScaleToolbar.title)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val model = viewModel
        val itemId = item.itemId
        // Only the refresh item pressed outside SHOW returns true; every other path, including
        // home and a refresh that runs, returns false.
        var handled = false
        if (itemId != android.R.id.home) {
            if (itemId == R.id.action_refresh) {
                if (model.controlState.getState() == State.SHOW) {
                    if (ConnectionUtils.isConnected(model.appContext, ConnectionUtils.ConnectionType.ANY)) {
                        // Needs serverData to hold a server here, because the non-null assertion
                        // throws otherwise.
                        val serverId = model.serverData.value!!.id
                        model.refreshManager.refreshServer(serverId, RefreshManager.RefreshPolicy.FOREGROUND_AUTO)
                    } else {
                        model.messages.show(Toaster.Style.ERROR, R.string.error_nonetwork, Toaster.Length.LONG)
                    }
                } else {
                    handled = true
                }
            }
        } else {
            // Home does not finish directly; it posts EXIT, which menuEventListener then turns
            // into finish().
            model.events.setEvent(Event.EXIT, null)
        }
        return handled
    }
    
    /**
     * The fab shows only in SHOW; any state outside the listed ones leaves its visibility as it
     * was.
     */
    private val controlStateObserver = object : StateLiveData.StateObserver<State> {
        override fun onStateChanged(state: State, data: Any?) {
            when (state) {
                State.ERROR -> binder.fabRevealMenu.visibility = View.GONE
                State.SHOW -> binder.fabRevealMenu.visibility = View.VISIBLE
                State.RELOADING, State.RELOADING_WITHOUT_DATA -> binder.fabRevealMenu.visibility = View.GONE
                else -> Unit
            }
        }
    }
    /**
     * The data argument's type depends on the event and is cast without a check in some branches,
     * so the view-model must send the matching payload.
     */
    private val menuEventListener = object : EventLiveData.EventObserver<Event> {
        override fun onEvent(event: Event, data: Any?) {
            when (event) {
                Event.LIST_ATTACHED -> {
                    val viewTreeObserver = binder.avatarImage.viewTreeObserver
                    // The tooltip work runs on the avatar image's next global layout only, through
                    // the one-shot wrapper.
                    viewTreeObserver.addOnGlobalLayoutListener(
                        OneShotLayoutListener(viewTreeObserver, TooltipUpdater(this@ControlActivity))
                    )
                    // hide and show the fab again if it is currently shown
                    binder.fabButton.run {
                        if (isShown) {
                            hide()
                            show()
                        }
                    }
                    // Re-applies the current expanded state without animation.
                    binder.appBarLayout.setExpanded(binder.appBarLayout.isExpanded(), false)
                }
                Event.APP_BAR_VISIBILITY_RECEIVED -> {
                    if (data is Pair<*, *>) {
                        // Expects Pair(AppBarLayout?, Int) and forwards the offset to the page
                        // shown at the time.
                        offsetChangedListener?.onOffsetChanged(data.first as AppBarLayout?, data.second as Int)
                    }
                }
                Event.SEARCH_RECEIVED -> {
                    if (data is Triple<*, *, *>) {
                        // Expects Triple(Boolean item visibility, TabLayout, query listener or
                        // null).
                        actionSearchItem?.isVisible = data.first as Boolean
                        binder.searchView.setTabLayout(data.second as TabLayout)
                        binder.searchView.setOnQueryTextListener(data.third as SimpleSearchView.OnQueryTextListener?)
                    }
                }
                Event.NAVIGATE_TO_SERVER_EDIT -> {
                    val intent = Intent(this@ControlActivity, EditActivity::class.java)
                    // Opens the editor for an existing server: the add flag is false and the id
                    // comes from the Server payload.
                    intent.putExtra("ru.renrilin.gscpkey_add", false)
                    intent.putExtra("ru.renrilin.gscpkey_id", (data as Server).id)
                    editActivityLauncher.launch(intent)
                }
                Event.ACTIVITY_ROUTER_FIRE -> {
                    activityRouter?.showConsentDialog(this@ControlActivity, viewModel)
                }
                Event.ADS_RECEIVED -> {
                    // Even after ADS_RECEIVED, the ad is shown only while the ListController is
                    // not dismissed.
                    if (!syncState.isDismissed) {
                        updateChecker?.let { it.ads.adsLoader.show() }
                    }
                }
                Event.SWITCH_REVIEW_DIALOG_FIRE -> {
                    val prefs = featuresPrefs
                    val config = remoteConfig
                    val deps = ReviewDialogDeps(prefs, config, reviewManager)
                    val curTime = System.currentTimeMillis()
                    // A missing date reads as -1; with no install date the threshold is -1 plus 14
                    // days, which the current time has long passed.
                    val installDate = prefs.preferences.getLong("feature_app_install_date", -1L)
                    val reviewDate = prefs.preferences.getLong("feature_last_review_dialog_show_date", -1L)
                    // first review request 14 days after install, then at most every 30 days
                    if (config.isCacheEnabled) {
                        // For example, a reviewDate of 1,000,000,000,000 gives a threshold of
                        // 1,002,592,000,000, since 30 days is 2,592,000,000 ms.
                        val time = if (reviewDate == -1L) installDate + TimeUnit.DAYS.toMillis(14)
                        else reviewDate + TimeUnit.DAYS.toMillis(30)
                        // Nothing happens when isCacheEnabled is false, whatever the dates are.
                        if (curTime > time) reviewManager.value.attachTo(this@ControlActivity, SaveReviewDateAction(deps))
                    }
                }
                Event.CHANGE_LOG_REQUEST -> ChangeLogDialog.Launcher.show(this@ControlActivity, ChangeLogDialog.ChangeLogMode.LATEST, viewModel)
                Event.REQUEST_MAP_CHANGE -> MapChangeDialog(this@ControlActivity, viewModel.loadCallback).show()
                Event.OUTDATED_PRESENTER_FIRE -> {
                    // The payload must be a Server, and the binding is made on the custom view
                    // only after show().
                    val presenter = OutdatedPresenter(this@ControlActivity, data as Server)
                    val dialog = MaterialDialog(this@ControlActivity, ModalDialog)
                    dialog.title(R.string.dialog_outdated_title)
                    dialog.customView(R.layout.dialog_outdate, scrollable = true)
                    dialog.positiveButton(android.R.string.ok)
                    dialog.lifecycleOwner(this@ControlActivity)
                    dialog.show()
                    DataBindingUtil.bind<TextGridBinding>(dialog.getCustomView())?.let {
                        it.lifecycleOwner = this@ControlActivity
                        it.setStats(presenter.serverInfo as ServerInfo)
                    }
                }
                Event.SWITCH_INTERSTITIAL_LISTENER -> {
                    if (data is Pair<*, *>) {
                        // Expects Pair(String, Int): the String builds the dialog and the Int
                        // becomes its value.
                        val dialog = ActionDialog(this@ControlActivity, data.first as String, viewModel)
                        dialog.value = data.second as Int
                        dialog.show()
                    }
                }
                Event.SYNC_WORKER_JOB -> serverListViewModel.run()
                Event.EXIT -> finish()
                else -> Unit
            }
            
        }
    }
    /**
     * Both observers take the activity when it is constructed and are registered in
     * onContentReady.
     */
    private val serverListObserver = ServerListObserver(this)
    private val errorObserver = ErrorObserver(this)
}
