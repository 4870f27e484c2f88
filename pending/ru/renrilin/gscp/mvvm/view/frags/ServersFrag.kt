package ru.renrilin.gscp.mvvm.view.frags

import android.os.Bundle
import android.view.View

import androidx.lifecycle.s0_2

import com.google.android.gms.internal.ads.iv0

import databinding.FragmentServersBinding

import io.ExtraArgsFragment

import app.livedata.EventLiveData
import app.livedata.StateLiveData

import viewmodel.a_2

import model.Server

import ru.renrilin.gscp.R

import util.bindFragmentLifecycle

import app.server4.FeedListModel

class ServersFrag : ExtraArgsFragment(R.layout.fragment_servers) {
    override fun createViewModel() = viewModel

    val viewModel: FeedListModel by lazy(LazyThreadSafetyMode.NONE) {
        a_2.a(FeedListModel::class, (this as s0_2).s(), h(), null, iv0.f(this), null)
    }

    /**
     * Throws ClassCastException if a state other than FeedListModel.State is posted.
     */
    private val stateObserver = object: StateLiveData.StateObserver {
        override fun onStateChanged(state: Enum<*>, data: Any?) {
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

    /**
     * Both events post to the same result key, so the receiver must tell them apart by which
     * bundle key is present.
     */
    private val eventObserver = object : EventLiveData.EventObserver {
        override fun onEvent(event: Enum<*>, data: Any?) {
            when (event as FeedListModel.Event) {
                FeedListModel.Event.EVENT_OPEN_EDIT_FRAG -> {
                    val result = Bundle().apply {
                        // The event must carry a non-null Server, or the cast throws.
                        putParcelable("ru.renrilin.gscpserver_config", data as Server)
                    }
                    p().W(result, "ru.renrilin.gscpaction")
                }
                FeedListModel.Event.EVENT_DISMISS -> {
                    val result = Bundle().apply {
                        putBoolean("ru.renrilin.gscpdismiss", true)
                    }
                    p().W(result, "ru.renrilin.gscpaction")
                }
            }
        }
    }

    // Called once the fragment's view exists: starts observing the view model
    override fun S(view: View, savedInstanceState: Bundle?) {
        // Both observers are single instances, created once with the fragment and reused each time
        // it is observed.
        viewModel.stateLiveData.observe(u(), stateObserver)
        viewModel.eventLiveData.observe(u(), eventObserver)
        viewModel.serverLiveData.bindFragmentLifecycle(this)
    }
}
