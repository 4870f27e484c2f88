/*
 * Shows the server list backed by FeedListModel and passes user actions to the parent fragment
 * manager as fragment results. The model is resolved lazily from Koin the first time it is
 * accessed. In onViewCreated a state observer switches the StateLayout between the list and the
 * loader. An event observer turns model events into result bundles under one request key.
 */
package ru.renrilin.gscp.mvvm.view.frags

import android.os.Bundle
import android.view.View

import org.koin.androidx.viewmodel.resolveViewModel

import org.koin.android.ext.android.getKoinScope

import app.ui.binding.RecyclerStateBinding2 as FragmentServersBinding

import io.ExtraArgsFragment

import app.livedata.EventLiveData
import app.livedata.StateLiveData

import app.fragments.ClientFragmentMarker

import app.server5.Server

import ru.renrilin.gscp.R

import util.bindFragmentLifecycle
import app.serverconfig.bindFragmentLifecycle
import ru.renrilin.gscp.components.views.StateLayout

import app.server4.FeedListModel

class ServersFrag : ExtraArgsFragment<FragmentServersBinding, FeedListModel>(R.layout.fragment_servers), ClientFragmentMarker {
    override fun createViewModel() = viewModel

    // Resolved from this fragment's store and scope, as GamesFrag resolves its model.
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    val viewModel: FeedListModel by lazy(LazyThreadSafetyMode.NONE) {
        // No parameters are passed, so the model receives no fragment arguments.
        resolveViewModel(FeedListModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, getKoinScope(), null)
    }

    private val stateObserver = object: StateLiveData.StateObserver<Enum<*>> {
        override fun onStateChanged(state: Enum<*>, data: Any?) {
            // Casts the generic state, so a state from any other enum type throws
            // ClassCastException.
            when (state as FeedListModel.State) {
                FeedListModel.State.SHOW_ITEMS -> {
                    (binding as FragmentServersBinding).stateLayout.showItems()
                }
                FeedListModel.State.SHOW_LOADER -> {
                    (binding as FragmentServersBinding).stateLayout.showLoader()
                }
            }
        }
    }

    private val eventObserver = object : EventLiveData.EventObserver<Enum<*>> {
        override fun onEvent(event: Enum<*>, data: Any?) {
            when (event as FeedListModel.Event) {
                FeedListModel.Event.EVENT_OPEN_EDIT_FRAG -> {
                    val result = Bundle().apply {
                        // The event data must be a Server, or this cast throws.
                        putParcelable("ru.renrilin.gscpserver_config", data as Server)
                    }
                    // Both events share this request key, so the listener tells them apart by
                    // which bundle key is present.
                    parentFragmentManager.setFragmentResult("ru.renrilin.gscpaction", result)
                }
                FeedListModel.Event.EVENT_DISMISS -> {
                    val result = Bundle().apply {
                        putBoolean("ru.renrilin.gscpdismiss", true)
                    }
                    parentFragmentManager.setFragmentResult("ru.renrilin.gscpaction", result)
                }
            }
        }
    }

    // Called once the fragment's view exists: starts observing the view model
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
        viewModel.eventLiveData.observe(viewLifecycleOwner, eventObserver)
        viewModel.serverLiveData.bindFragmentLifecycle(this)
    }

    private val binding get() = binder

    /** The state layout's two states here: the list, or the loader while the servers load. */
    private fun StateLayout.showItems() = showContent()
    private fun StateLayout.showLoader() = showLoading()
}
