/*
 * Shows the server list and turns ListVM output into screen changes: state updates drive the state
 * layout, and events open other screens, dialogs, ads or the billing flow. Result launchers for
 * the control, settings and edit screens are registered in onContentReady, and their results go to
 * ListVM callbacks. The billing ListController is refreshed and takes this activity as a listener.
 * Its isLoading and isDismissed flags decide whether the remove-ads menu item is shown and whether
 * ad events run. On stop, work tagged "SyncGameServers" is cancelled and SyncWorker scheduling
 * runs again.
 */
package ru.renrilin.gscp.mvvm.view.activities

import app.activity.BaseAppActivity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import consent.ConsentFlow
import consent.GdprManager
import consent.ListController
import consent.StartupTask
import app.ui.binding.ServerListBinding
import app.dialogs.AdsDialogHolder
import app.dialogs.ChangeLogDialog
import app.dialogs.GdprDialogHolder
import dialogs.ActionDialog
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import app.livedata.Toaster
import app.serverconfig.bindActivityLifecycle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R
import ru.renrilin.gscp.services.SyncWorker
import ui.FabScrollChangeListener
import app.ui3.FabScrollListener
import app.ui.settings.ListVM

class ListActivity : BaseAppActivity<ServerListBinding, ListVM>(R.layout.activity_list), ListController.ListListener {
    /**
     * Both this controller and StartupTask get this activity as a Koin parameter; inject is lazy,
     * so each is resolved on first read, not while the activity is being built.
     */
    private val billingLazy: Lazy<ListController> = inject { parametersOf(this) }
    private val configLazy: Lazy<GdprManager> = inject()
    private val adsLazy: Lazy<ConsentFlow> = inject()
    private val handlerLazy: Lazy<StartupTask> = inject { parametersOf(this) }
    private val viewModelLazy: Lazy<ListVM> = viewModel<ListVM>()

    /**
     * Assigned near the end of onContentReady; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gdprDialog: GdprDialogHolder
    private lateinit var adsDialog: AdsDialogHolder
    private lateinit var controlActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var settingsActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var editActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Stays null until the options menu is created, so the billing callbacks use safe calls and do
     * nothing before then.
     */
    private var removeAdsMenuItem: MenuItem? = null

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        // AndroidX requires registerForActivityResult to run before the activity reaches STARTED,
        // which is why all three launchers are created here and not when an event arrives.
        controlActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), createViewModel().controlResultCallback
        )
        settingsActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), createViewModel().settingsResultCallback
        )
        editActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), createViewModel().editResultCallback
        )

        createViewModel().state.observe(this, stateListListener)
        createViewModel().events.observe(this, activityEventListener)
        createViewModel().messages.bindActivityLifecycle(this)

        val fab: FloatingActionButton = binder.fab
        val recView: RecyclerView = binder.recyclerView
        // View.setOnScrollChangeListener exists only from API 23 (M), so older devices fall back
        // to RecyclerView's deprecated setOnScrollListener; both listeners act on the same FAB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recView.setOnScrollChangeListener(FabScrollChangeListener(fab))
        } else {
            recView.setOnScrollListener(FabScrollListener(fab))
        }

        setSupportActionBar(binder.toolbar)

        billing.refresh()

        gdprDialog = GdprDialogHolder(configLazy.value)
        adsDialog = AdsDialogHolder(adsLazy.value.createSession(this))

        // Registering makes onDismissed and onShown below update the remove-ads item.
        billing.listeners.add(this)
    }

    /**
     * Each handled item only posts an event to ListVM; the real navigation happens in
     * activityEventListener. The method returns false even for items it handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val events = createViewModel().events
        when (item.itemId) {
            R.id.action_about -> events.setEvent(ListVM.Event.ACTIVITY_ABOUT, null)
            R.id.action_removeads -> events.setEvent(ListVM.Event.DIALOG_BILLING, null)
            R.id.action_settings -> events.setEvent(ListVM.Event.ACTIVITY_SETTINGS, null)
        }
        return false
    }

    override fun onCreateOptionsMenuImpl(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_list, menu)
        removeAdsMenuItem = menu?.findItem(R.id.action_removeads)
        // Visible only while isLoading is true and isDismissed is false; for example, isLoading
        // false hides the item whatever the dismissed flag is.
        removeAdsMenuItem?.isVisible = billing.isLoading && !billing.isDismissed
        return true
    }

    override fun onDismissed() {
        // Unlike menu creation, this ignores isLoading, so a not-dismissed state always shows the
        // item.
        removeAdsMenuItem?.isVisible = !billing.isDismissed
    }

    override fun onShown() {
        removeAdsMenuItem?.isVisible = false
    }

    /**
     * Delegating to billingLazy means the first read of billing here or in the menu code creates
     * the controller.
     */
    private val billing: ListController by billingLazy

    override fun onStopImpl() {
        // Restart the background server sync
        WorkManager.getInstance(this).cancelAllWorkByTag("SyncGameServers")
        SyncWorker.Scheduler.schedule(this)
        // The base class's stop handling runs only after the sync work has been rescheduled.
        super.onStopImpl()
    }

    override fun onBackPressedImpl() {
        // lastBackPressTime is kept in the ViewModel, not in the activity, so it survives a
        // configuration change.
        val viewModel = createViewModel()
        // A second press within two seconds leaves the screen
        if (viewModel.lastBackPressTime + 2000 > System.currentTimeMillis()) super.onBackPressedImpl() else {
            viewModel.messages.show(Toaster.Style.INFO, R.string.o_action_exit_confirm, Toaster.Length.SHORT)
            viewModel.lastBackPressTime = System.currentTimeMillis()
        }
    }

    /**
     * Returns the same lazily created instance on each call, so all the createViewModel() calls in
     * this class share one ListVM.
     */
    override fun createViewModel(): ListVM {
        return viewModelLazy.value
    }

    /**
     * The data payload type depends on the event.
     */
    private val activityEventListener: EventLiveData.EventObserver<ListVM.Event> = object : EventLiveData.EventObserver<ListVM.Event> {
        // DIALOG_DEL_SRV and ACTIVITY_CONTROL cast data straight to Long and throw on any other
        // payload, while ACTIVITY_EDIT silently ignores data that is not a Pair.
        override fun onEvent(event: ListVM.Event, data: Any?) {
            when (event) {
                ListVM.Event.ACTIVITY_SETTINGS -> {
                    val intent = Intent(this@ListActivity, SettingsActivity::class.java)
                    settingsActivityLauncher.launch(intent)
                }
                ListVM.Event.DIALOG_CHANGELOG -> {
                    ChangeLogDialog.Launcher.show(
                        this@ListActivity, ChangeLogDialog.ChangeLogMode.LATEST,
                        createViewModel()
                    )
                }
                ListVM.Event.DIALOG_CONSENT -> {
                    gdprDialog.showConsentDialog(this@ListActivity, createViewModel())
                }
                ListVM.Event.ADS_REQUEST -> {
                    // Once billing reports dismissed, both ad events are ignored.
                    if (!billing.isDismissed)
                        adsDialog.ads.adsLoader.show()
                }
                ListVM.Event.ADS_SHOW -> {
                    if (!billing.isDismissed)
                        adsDialog.ads.adsLoader.handleResult(this@ListActivity)
                }
                ListVM.Event.DIALOG_BILLING -> {
                    billing.attach(this@ListActivity)
                }
                ListVM.Event.DIALOG_DEL_SRV -> {
                    val dialog = ActionDialog(
                        this@ListActivity,
                        data as Long,
                        createViewModel().deleteServerCallback
                    )
                    dialog.position = ActionDialog.Position.BOTTOM
                    dialog.show()
                }
                ListVM.Event.DIALOG_CLEAR_SRV -> {
                    val dialog = ActionDialog(
                        this@ListActivity,
                        null,
                        createViewModel().clearServersCallback
                    )
                    dialog.messageResId = R.string.dialog_accept_clear_descr
                    dialog.position = ActionDialog.Position.BOTTOM
                    dialog.show()
                }
                ListVM.Event.ACTIVITY_CONTROL -> {
                    val intent = Intent(this@ListActivity, ControlActivity::class.java)
                    intent.putExtra("ru.renrilin.gscpsrvId", data as Long)
                    // The control screen is always started with showAds set to false.
                    intent.putExtra("ru.renrilin.gscpshowAds", false)
                    controlActivityLauncher.launch(intent)
                }
                ListVM.Event.ACTIVITY_EDIT -> {
                    if (data is Pair<*, *>) {
                        val intent = Intent(this@ListActivity, EditActivity::class.java)
                        // The pair's first element is cast to Boolean and its second to Long; a
                        // pair of other types throws ClassCastException.
                        intent.putExtra("ru.renrilin.gscpkey_add", data.first as Boolean)
                        intent.putExtra("ru.renrilin.gscpkey_id", data.second as Long)
                        editActivityLauncher.launch(intent)
                    }
                }
                ListVM.Event.ACTIVITY_ABOUT -> {
                    // Started with plain startActivity, so no result comes back, unlike the
                    // settings, control and edit screens.
                    startActivity(Intent(this@ListActivity, AboutActivity::class.java))
                }
                ListVM.Event.SHOW_FAB -> {
                    // Returning early when the FAB is already visible skips a redundant show()
                    // call.
                    if (binder.fab.visibility == View.VISIBLE)
                        return
                    binder.fab.show()
                }
                ListVM.Event.CHECK_CONFIG -> {
                    // The first read of handlerLazy creates the StartupTask with this activity as
                    // its parameter.
                    handlerLazy.value.run()
                }
                else -> {}
            }
        }
    }

    /**
     * Only CONTENT, LOADING, EMPTY and ERROR change the layout; any other state leaves it as it
     * is. The data argument is unused.
     */
    private val stateListListener: StateLiveData.StateObserver<ListVM.State> = object : StateLiveData.StateObserver<ListVM.State> {
        override fun onStateChanged(state: ListVM.State, data: Any?) {
            when (state) {
                ListVM.State.CONTENT -> {
                    binder.stateLayout.showContent()
                }
                ListVM.State.LOADING -> {
                    binder.stateLayout.showLoading()
                }
                ListVM.State.EMPTY -> {
                    binder.stateLayout.showEmptyRes(
                        R.drawable.ic_state_srvlist_empty, R.string.srvlist_empty
                    )
                }
                ListVM.State.ERROR -> {
                    binder.stateLayout.showErrorRes(
                        R.drawable.ic_state_srvlist_error,
                        R.string.srvlist_error_db_text,
                        R.string.srvlist_error_db_btn
                    )
                }
                else -> {}
            }
        }
    }
}
