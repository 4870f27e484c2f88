/*
 * Shows a sub-addon's variables, reusing SubAddonCvarsFragment's list handling with its own view
 * model and its own empty and error strings. The view model is injected with the fragment
 * arguments. Variable requests from it go up as a fragment result on the parent SubAddonFrag's
 * parent fragment manager.
 */
package io

import android.os.Bundle
import android.view.View
import app.livedata.EventLiveData
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.frags.SubAddonFrag
import app.server4.SubAddonVarsViewModel

class SubAddonVarsFragment : SubAddonCvarsFragment() {
    override val viewModel: SubAddonVarsViewModel by inject { parametersOf(arguments) }

    private val titleRes = R.string.dialog_subaddon_vars_empty
    private val messageRes = R.string.dialog_subaddon_vars_error

    override val emptyMessage: Int get() {
        return titleRes
    }

    override val errorMessage: Int get() {
        return messageRes
    }

    private val eventObserver = object : EventLiveData.EventObserver<Enum<*>> {

        override fun onEvent(event: Enum<*>, value: Any?) {
            // A REQUEST_VARIABLE payload must be a Pair of a key and an optional value, and a null
            // value is stored as null. Posting the result throws if the parent fragment is not a
            // SubAddonFrag.
            when (event as SubAddonVarsViewModel.Event) {
                SubAddonVarsViewModel.Event.REQUEST_VARIABLE -> {
                    value as Pair<String, String?>
                    val (key, value) = value
                    val result = Bundle()
                    result.putString("ru.renrilin.gscpvar", key)
                    result.putString("ru.renrilin.gscpvalue", value)
                    (parentFragment as SubAddonFrag).parentFragmentManager.setFragmentResult("ru.renrilin.gscpaction", result)
                }
                else -> {}
            }
        }
    }

    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first so the inherited setup is complete before this observer is added.
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner, eventObserver)
    }
}
