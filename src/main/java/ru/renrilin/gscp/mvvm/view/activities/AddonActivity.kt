/*
 * Hosts a tabbed list of sub-addon pages for one server, one SubAddonsFragment per sub-addon type
 * in MainViewModel, with search and sort controls in the toolbar. MainViewModel is resolved
 * through Koin with the launching intent as a parameter, and every handler reaches it through
 * createViewModel. Its events drive the action dialogs, list reloads, search filtering and exit,
 * and its search state switches the state layout between content and empty. A sort pick is written
 * into the server config's sortParams for the current sort type, and then a server update starts.
 * The app bar offset is stored in the view model and forwarded to the visible page.
 */
package ru.renrilin.gscp.mvvm.view.activities

import app.activity.AddonAppBarObserver
import app.activity.BaseAppActivity
import ui.adapters.FragmentTabAdapter
import ui.adapters.addFragment
import org.koin.core.annotation.KoinInternalApi
import app.addon.AddonManagerAction
import app.addon.SortParams
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.viewModelScope
import org.koin.core.parameter.parametersOf
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.MainContentBindingBase
import dialogs.ActionDialog
import app.dialogs.InputDialog
import extensions.currentFragment
import io.SubAddonsFragment
import java.util.Date
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import ru.renrilin.gscp.R
import app.server2.ServerSortOrder
import app.server2.ServerStatus
import serverconfig.bindActivityLifecycle
import app.ui.settings.MainViewModel
import app.ui.settings.ServerSyncCallback
import app.server4.SubAddonsViewModel
import app.ui3.DefaultActionModeCallback
import ui.applyHighlightColor
import org.koin.androidx.viewmodel.resolveViewModel

class AddonActivity :
    BaseAppActivity<MainContentBindingBase, MainViewModel>(R.layout.activity_addon),
    AppBarLayout.OnOffsetChangedListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    @OptIn(KoinInternalApi::class)
    private val viewModelLazy: Lazy<MainViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            MainViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            { parametersOf(intent) }
        )
    }

    /**
     * Set from the inflated menu in onCreateOptionsMenuImpl; it stays null until then, or if the
     * menu has no action_search item.
     */
    private var searchMenuItem: MenuItem? = null

    /**
     * INIT and QUERY_RESULT both show the list; only EMPTY_QUERY shows the empty view.
     */
    private val searchListener = object : StateLiveData.StateObserver<MainViewModel.SearchState> {
        override fun onStateChanged(state: MainViewModel.SearchState, data: Any?) {
            when (state) {
                MainViewModel.SearchState.INIT,
                MainViewModel.SearchState.QUERY_RESULT -> {
                    binding.stateLayout.showContent()
                }
                MainViewModel.SearchState.EMPTY_QUERY -> {
                    binding.stateLayout.showEmpty()
                }
            }
        }
    }

    private val eventListener = object : EventLiveData.EventObserver<MainViewModel.Event> {
        override fun onEvent(event: MainViewModel.Event, data: Any?) {
            when (event) {
                MainViewModel.Event.APPLY_SORT_TYPE -> {
                    // Posted, so the menu is rebuilt on a later loop pass and re-reads the new
                    // sort checks in onCreateOptionsMenuImpl.
                    binding.searchView.post { supportInvalidateOptionsMenu() }
                }
                MainViewModel.Event.REFRESH_LIST -> {
                    // Only a visible page that is a SubAddonsFragment goes to LOADING_LIST; a
                    // missing adapter, or another fragment type, leaves things unchanged.
                    val fragment = binding.mSearchViewModel?.let { it.fragments[binding.container.currentItem]?.value }
                    (fragment as? SubAddonsFragment)?.createViewModel()
                        ?.setViewState(SubAddonsViewModel.ViewState.LOADING_LIST)
                }
                MainViewModel.Event.ON_SEARCH_START -> {
                    // This path finds the page through the fragment manager and filters only if
                    // the page is added; data must be the query String.
                    val fragment = currentFragment(binding.container, supportFragmentManager) as? SubAddonsFragment
                    if (fragment != null && fragment.isAdded) {
                        fragment.createViewModel().searchHelper.searchProvider.filterer.filter(data as String)
                    }
                }
                MainViewModel.Event.EXIT -> {
                    finish()
                }
                MainViewModel.Event.SHOW_ADDON_ACTION_MODAL -> {
                    // data must be an AddonManagerAction. Its key tags the dialog, and the view
                    // model receives the answer as the callback.
                    ActionDialog(
                        context = this@AddonActivity,
                        tag = (data as AddonManagerAction<*>).key,
                        callback = createViewModel()
                    ).apply {
                        messageResId = R.string.dialog_accept_action_descr
                        position = ActionDialog.Position.BOTTOM
                    }.show()
                }
                MainViewModel.Event.SHOW_ADDON_INPUT_ACTION_MODAL -> {
                    val addonAction = data as AddonManagerAction<*>
                    InputDialog(
                        context = this@AddonActivity,
                        tag = addonAction.key,
                        callback = createViewModel()
                    ).apply {
                        // An input action must carry textInputDialog, or the !! throws. The hint,
                        // when present, is turned into a resource id with toInt.
                        val textInputDialog = addonAction.textInputDialog!!
                        initialValueResId = textInputDialog.description
                        textInputDialog.hint?.let { valueHintResId = it.toInt() }
                    }.show()
                }
            }
        }
    }

    private val backPressCallback = AddonAppBarObserver(this)

    /**
     * An open search is closed first; the default back handling runs only when search is already
     * closed.
     */
    override fun onBackPressedImpl() {
        binding.searchView.apply {
            if (isSearchOpen) {
                closeSearch()
            } else {
                super.onBackPressedImpl()
            }
        }
    }

    override fun onCreateOptionsMenuImpl(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.menu_addon, menu)

        menu?.findItem(R.id.action_sort)?.let {
            // Sorting is disabled while the server is REFRESHING.
            it.isEnabled = createViewModel().serverClient.server.info.status != ServerStatus.REFRESHING
        }

        menu?.findItem(R.id.sort_ascending)?.let {
            // sortParams is indexed by the ordinal of the current sort type, using 0 when that is
            // null. With no stored entry, ascending shows as checked.
            it.isChecked = createViewModel().let { vm ->
                vm.serverClient.server.config.sortParams[vm.currentSortType?.ordinal ?: 0]?.sortAscending ?: true
            }
        }

        menu?.let {
            // Menu item ids match ServerSortOrder.labelRes, so the stored order's labelRes picks
            // the item to check. For example, if the stored order's labelRes is R.id.sort_name,
            // that item is checked. With no stored entry, ID's item is checked.
            val sortItemId = createViewModel().let { vm ->
                vm.serverClient.server.config.sortParams[vm.currentSortType?.ordinal ?: 0]?.sortType?.labelRes
                    ?: ServerSortOrder.ID.labelRes
            }
            it.findItem(sortItemId)
        }?.isChecked = true

        searchMenuItem = menu?.findItem(R.id.action_search)
        searchMenuItem?.let { binding.searchView.setMenuItem(it) }

        val searchEditText: EditText = binding.searchView.searchEditText
        // Gives text selection in the search field a custom action-mode callback, and the next
        // line tints its highlight with the accent color.
        searchEditText.setCustomSelectionActionModeCallback(DefaultActionModeCallback())
        searchEditText.applyHighlightColor(highlightColor = ContextCompat.getColor(this, R.color.colorAccent))

        return true
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        createViewModel().imageState.bindActivityLifecycle(this)
        createViewModel().searchState.observe(this, searchListener)
        createViewModel().events.observe(this, eventListener)
        createViewModel().appBarEvents.observe(this, backPressCallback)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.searchView.setTabLayout(binding.tabs)

        binding.setSearchViewModel(
            FragmentTabAdapter(
                fragmentManager = supportFragmentManager,
                lifeCycle = lifecycle
            ).apply {

                // Adds one page per sub-addon type, in list order. Each page's arguments hold the
                // current sort type and its own sub-addon type under fixed keys. The tab titles
                // below index subAddonTypes by page position, so pages and titles line up only
                // while that list is unchanged.
                createViewModel().subAddonTypes
                    .forEach {
                        addFragment(
                            name = it.typeName,
                            fragment = lazy { SubAddonsFragment() },
                            arguments = bundleOf(
                                "ru.renrilin.gscpaddonType" to createViewModel().currentSortType,
                                "ru.renrilin.gscpsubAddonType" to it,
                            )
                        )
                    }

            }
        )
        // The pager gets its adapter from the binding's pending pass; the tab row then follows its
        // pages, each titled with its sub-addon type.
        binding.executePendingBindings()
        TabLayoutMediator(binding.tabs, binding.container) { tab, i -> tab.setText(createViewModel().subAddonTypes[i].labelRes) }.attach()

        // Re-dispatch the stored offset to the current page once the pager is laid out
        binding.container.post {
            onOffsetChanged(null, createViewModel().appBarOffset)
        }

        // Added only after the adapter is bound, so the guard in onOffsetChanged can pass.
        binding.appBar.addOnOffsetChangedListener(this)
    }

    override fun createViewModel(): MainViewModel = viewModelLazy.value

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val viewModel = createViewModel()
        val serverClient = viewModel.serverClient
        // currentSortType must be set here, or the !! throws. With no stored entry, a new
        // ID-ascending SortParams is used.
        val currentSortType = viewModel.currentSortType!!
        val currentSortParamsLast = serverClient.server.config.sortParams[currentSortType.ordinal]
            ?: SortParams(ServerSortOrder.ID, true)

        val doRefresh: Boolean = when (item.itemId) {
            R.id.sort_ascending -> {
                // Flips the check and copies it into the params: checked means ascending.
                item.isChecked = !item.isChecked
                currentSortParamsLast.sortAscending = item.isChecked
                true
            }
            R.id.sort_id,
            R.id.sort_name,
            R.id.sort_author,
            R.id.sort_version,
            R.id.sort_status,
            -> {
                // Choosing the order that is already checked leaves it as is, but still refreshes.
                // single throws unless exactly one order has this item id as its labelRes.
                if (!item.isChecked) {
                    item.isChecked = true
                    currentSortParamsLast.sortType = ServerSortOrder.values().single { it.labelRes == item.itemId }
                }
                true
            }
            android.R.id.home -> {
                // Home queues EXIT and skips the refresh.
                viewModel.events.putEvent(MainViewModel.Event.EXIT, null)
                false
            }
            else -> {
                // Any other item returns at once, skipping both the refresh and the final false.
                return true
            }
        }

        if (doRefresh) {
            // Writing back is needed when the entry was missing and the default was built above.
            serverClient.server.config.sortParams[currentSortType.ordinal] = currentSortParamsLast

            // Date.time is in milliseconds, so this moves lastUpdated forward 10 ms; for example,
            // 5000 becomes 5010.
            serverClient.server.info.lastUpdated = Date(serverClient.server.info.lastUpdated.time + 10)

            // Runs in viewModelScope, so the update is cancelled if the view model is cleared;
            // ServerSyncCallback reports results back to the view model.
            viewModel.serverUpdater.update(
                viewModel.viewModelScope,
                serverClient.server,
                ServerSyncCallback(viewModel)
            )
        }

        // False is returned for both sort items and home.
        return false
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {

        // Forwards only after the activity has left INITIALIZED and the adapter is bound. A null
        // appBarLayout marks the replay posted in onContentReady, which is forwarded even when the
        // offset is unchanged. Real layout calls with the stored offset are dropped. For example,
        // with -40 stored, the layout reporting -40 is ignored, but the null replay of -40 is
        // passed on.
        if (
            lifecycle.currentState != Lifecycle.State.INITIALIZED &&
            (i != createViewModel().appBarOffset || appBarLayout == null) &&
            binding.mSearchViewModel != null
        ) {
            createViewModel().appBarOffset = i
            val fragment = binding.mSearchViewModel?.getFragment(binding.container.currentItem)
            if (fragment != null && fragment.isAdded) {
                (fragment as AppBarLayout.OnOffsetChangedListener).onOffsetChanged(appBarLayout, i)
            }
        }

    }

}
