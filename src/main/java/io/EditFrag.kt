package io

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.livedata.EventLiveData
import app.server4.DataModel
import app.ui.settings.ExitErrorCallback
import com.afollestad.materialdialogs.MaterialDialog
import ru.renrilin.gscp.R
import ru.renrilin.shared.BR

/**
 * The server edit form of EditActivity: binds fragment_edit to its DataModel, loads the server the
 * activity's extras name and turns the model's events into dialogs, messages and the result.
 */
class EditFrag : Fragment() {

    val viewModel: DataModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment keeps the model and its edits.
        if (savedInstanceState == null) viewModel.load(requireActivity().intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_edit, container, false)
        binding.setVariable(BR.viewModel, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner, EventLiveData.EventObserver { event, data ->
            when (event) {
                DataModel.Event.DIALOG_ACCEPT -> MaterialDialog(requireContext()).show {
                    title(R.string.srvedit_accept_title)
                    positiveButton(R.string.srvedit_accept_save) { viewModel.save() }
                    negativeButton(R.string.srvedit_accept_discard) { requireActivity().finish() }
                }
                DataModel.Event.DIALOG_ERROR -> MaterialDialog(requireContext()).show {
                    title(R.string.srvedit_error_title)
                    message(if (data == true) R.string.srvedit_error_missing else R.string.srvedit_error_save)
                    cancelable(false)
                    positiveButton(android.R.string.ok) { ExitErrorCallback(viewModel, 1).onConfirmed(null) }
                }
                DataModel.Event.MESSAGE -> Toast.makeText(requireContext(), data as Int, Toast.LENGTH_LONG).show()
                DataModel.Event.EXIT_SAVED -> {
                    val (added, id) = data as Pair<*, *>
                    requireActivity().setResult(Activity.RESULT_OK, Intent()
                        .putExtra(DataModel.KEY_ADD, added as Boolean)
                        .putExtra(DataModel.KEY_ID, id as Long))
                    requireActivity().finish()
                }
                DataModel.Event.EXIT_ERROR -> requireActivity().finish()
                else -> {}
            }
        })
    }
}
