/*
 * Lists the actions for a sub-addon using an ItemListModel built from this fragment's arguments.
 * When the model emits REQUEST_ACTION with a SubAddonInfo and an action, both are packed as
 * parcelables into a Bundle. That Bundle is posted as the "ru.renrilin.gscpaction" fragment result
 * on the fragment manager of the parent SubAddonFrag, where a result listener registered for that
 * key receives it.
 */
package io

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R
import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import ru.renrilin.gscp.mvvm.view.frags.SubAddonFrag
import app.server4.ItemListModel
import app.server4.ItemListModel.Event
import app.ui.binding.RecyclerBinding

class SubAddonActionsFragment: BaseBindingFragment<RecyclerBinding, ViewModel>(R.layout.fragment_sub_addon_actions) {

    /**
     * Scoped to this fragment. The arguments Bundle, which may be null, is passed as the Koin
     * parameter when the model is first created.
     */
    private val viewModel: ItemListModel by viewModel {
        parametersOf(arguments)
    }

    private val eventHandler = object : EventObserver<Event> {

        override fun onEvent(event: Event, value: Any?) {
            if (event == Event.REQUEST_ACTION) {
                @Suppress("UNCHECKED_CAST")
                (value as Pair<SubAddonInfo, AddonManagerAction<*>>).let {
                    val info = it.first
                    val action = it.second
                    val bundle = Bundle().also {
                        it.putParcelable("ru.renrilin.gscpinfo", info)
                        it.putParcelable("ru.renrilin.gscpaction", action)
                    }
                    (parentFragment as SubAddonFrag).parentFragmentManager
                        .setFragmentResult("ru.renrilin.gscpaction", bundle)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.events.observe(viewLifecycleOwner, eventHandler)
    }

    override fun createViewModel(): ViewModel = viewModel
}
