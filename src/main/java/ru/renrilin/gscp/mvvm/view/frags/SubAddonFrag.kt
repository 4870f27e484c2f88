package ru.renrilin.gscp.mvvm.view.frags

import android.os.Bundle
import android.view.View
import app.fragments.ClientFragmentMarker
import app.livedata.EventLiveData
import app.server4.TabsViewModel
import app.ui.binding.MainPagerBinding
import com.google.android.material.tabs.TabLayoutMediator
import io.ExtraArgsFragment
import ru.renrilin.gscp.R
import ui.adapters.FragmentTabAdapter
import util.bindFragmentLifecycle

/**
 * A sub-addon's screen in the sub-addon dialog (dialog_sub_addon): its name and description over
 * its fields, then a tab each for its actions, its variables and its commands. Its arguments, which
 * the dialog puts into the activity's intent, name the addon, the sub-addon type, the sub-addon and
 * its actions, and go on to each tab; a tab's pick goes to the dialog as the fragment result
 * "ru.renrilin.gscpaction" of this fragment's manager.
 */
class SubAddonFrag : ExtraArgsFragment<MainPagerBinding, TabsViewModel>(R.layout.fragment_sub_addon), ClientFragmentMarker {

    val viewModel: TabsViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelCreator(this, FragmentProvider(this), ScopeIdProvider(this)))

    override fun createViewModel() = viewModel

    private val eventObserver = EventLiveData.EventObserver<TabsViewModel.Tab> { event, value ->
        when (event) {
            TabsViewModel.Tab.INIT_TABS -> if (binder.content == null) initTabs()
            TabsViewModel.Tab.PAGE_SELECTED -> binder.pager.setCurrentItem(value as Int, false)
        }
    }

    private fun initTabs() {
        // The fields are in by now; the binding keeps the list at a fixed size, so it is measured again.
        binder.list.requestLayout()
        val tabs = FragmentTabAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).apply {
            addFragment(getString(R.string.dialog_subaddon_tab_actions), lazy(FirstFragmentFactory), this@SubAddonFrag.arguments)
            addFragment(getString(R.string.dialog_subaddon_tab_vars), lazy(ThirdFragmentFactory), this@SubAddonFrag.arguments)
            addFragment(getString(R.string.dialog_subaddon_tab_cmds), lazy(SecondFragmentFactory), this@SubAddonFrag.arguments)
        }
        binder.setContent(tabs)
        binder.pager.adapter = tabs
        TabLayoutMediator(binder.tabLayout, binder.pager) { tab, position -> tab.text = tabs.keys[position] }.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.events.observe(viewLifecycleOwner, eventObserver)
        bindFragmentLifecycle(viewModel.lifecycleSource, this)
    }
}
