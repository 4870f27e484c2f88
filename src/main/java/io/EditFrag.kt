package io

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import app.livedata.EventLiveData
import app.server2.GameEngine
import app.server2.HostingPanel
import app.server2.ServerRole
import app.server4.DataModel
import app.ui.binding.FragmentEditBinding
import app.ui.settings.ExitErrorCallback
import com.afollestad.materialdialogs.MaterialDialog
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.TextFieldBoxes
import ru.renrilin.shared.BR
import ru.renrilin.shared.views.MaterialSpinner
import ru.renrilin.gscp.mvvm.view.activities.CameraActivity

/**
 * The server edit form of EditActivity: binds fragment_edit to its DataModel (the address, port,
 * password and credential inputs, the game and hosting lists, the save button), loads the server
 * the activity's extras name and turns the model's events into dialogs, messages and the result.
 */
class EditFrag : Fragment() {

    val viewModel: DataModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment keeps the model and its edits.
        if (savedInstanceState == null) viewModel.load(requireActivity().intent)
    }

    private var form: FragmentEditBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_edit, container, false)
        binding.setVariable(BR.viewModel, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        form = binding as? FragmentEditBinding
        return binding.root
    }

    private val checkCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val state = viewModel.state.value ?: return
            val form = form ?: return
            form.secondButton.progress = state.completePercent
            form.firstButton.progress = state.percent
            if (propertyId == BR.errorText) state.errorText?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        viewModel.state.value?.removeOnPropertyChangedCallback(checkCallback)
        form = null
        super.onDestroyView()
    }

    /** Shows the input's value in the field and writes what is typed back into it. */
    private fun bindText(edit: EditText, input: MutableLiveData<String>) {
        input.observe(viewLifecycleOwner) { if (edit.text.toString() != it) edit.setText(it) }
        edit.doAfterTextChanged { input.value = it?.toString().orEmpty() }
    }

    private fun bindForm(form: FragmentEditBinding) {
        bindText(form.sixthEdit, viewModel.mainAddress)
        bindText(form.ninthEdit, viewModel.mainPort)
        bindText(form.tenthEdit, viewModel.rconPassword)
        bindText(form.eleventhEdit, viewModel.rconPort)
        bindText(form.seventhEdit, viewModel.webLogin)
        bindText(form.eighthEdit, viewModel.webPassword)
        bindText(form.twelfthEdit, viewModel.webAddress)
        bindText(form.thirteenthEdit, viewModel.webPort)
        bindText(form.thirdEdit, viewModel.hostingToken)
        form.fab.setOnClickListener { viewModel.save() }
        labelFields(form)
        // The form's toolbar offers the QR scanner; its text fills the address and port.
        form.toolbar.inflateMenu(R.menu.menu_edit)
        form.toolbar.setOnMenuItemClickListener { item ->
            (item.itemId == R.id.action_scan).also { if (it) scanLauncher.launch(Intent(requireContext(), CameraActivity::class.java)) }
        }

        // The two check buttons show their check's progress: the game side and the hosting side.
        form.secondButton.setOnClickListener { viewModel.checkConnection(ServerRole.GAME) }
        form.firstButton.setOnClickListener { viewModel.checkConnection(ServerRole.HOSTING) }
        viewModel.state.value?.addOnPropertyChangedCallback(checkCallback)

        // Games by their profile titles; a choice sets the game and, for a new server, its ports.
        // The spinner also reports the server's own game when it is shown: that is no new choice.
        val games = GameEngine.values()
        bindChoice(form.firstSpinner, games.map { getString(it.configClass.java.newInstance().title) }) {
            if (games[it].engineName != viewModel.selectedServer.value?.cfg?.game) viewModel.selectGame(games[it])
        }
        // No hosting first, then the panels by name.
        val panels = HostingPanel.values()
        bindChoice(form.secondSpinner, listOf("—") + panels.map { getString(it.configClass.java.newInstance().nameRes()) }) {
            viewModel.selectHosting(if (it == 0) null else panels[it - 1])
        }
        viewModel.selectedServer.observe(viewLifecycleOwner) { server ->
            form.firstSpinner.setSelection(games.indexOfFirst { it.engineName == server.cfg.game }.coerceAtLeast(0))
            form.secondSpinner.setSelection(panels.indexOfFirst { it.panelName == server.cfg.hosting } + 1)
        }
        // The fast-commands field shows the server's commands; a tap opens their editor, whose
        // result the form saves with the server.
        form.buttonEdit.setLabelText(getString(R.string.srvedit_label_fastcmds))
        viewModel.selectedServer.observe(viewLifecycleOwner) { form.buttonEdit.setText(it.fastcmds) }
        form.buttonEdit.setOnClickListener {
            FastCmdDialog(requireActivity() as androidx.appcompat.app.AppCompatActivity,
                viewModel.selectedServer.value?.fastcmds.orEmpty(), viewModel::setFastCommands).show()
        }
        // The icon button beside the choices opens the supported games list with each game's
        // features; the game picked there is the form's game, as the spinner's choice is.
        form.firstIconButton.setOnClickListener {
            app.dialogs.GamesDialog(requireActivity() as androidx.appcompat.app.AppCompatActivity,
                { key -> GameEngine.findByName(key)?.let(viewModel::selectGame) },
                viewModel.selectedServer.value?.cfg?.game.orEmpty()).show()
        }
        // The third icon button opens the supported hostings list with each panel's features; the
        // panel picked there is the form's hosting, as the panel spinner's choice is.
        form.thirdIconButton.setOnClickListener {
            app.dialogs.HostsDialog(requireActivity() as androidx.appcompat.app.AppCompatActivity,
                { key -> HostingPanel.findByName(key)?.let(viewModel::selectHosting) },
                viewModel.selectedServer.value?.cfg?.hosting.orEmpty()).show()
        }
        // The second icon button opens the saved servers; the one picked there gives the form its
        // settings and fast commands.
        form.secondIconButton.setOnClickListener {
            app.dialogs.ServersDialog(requireActivity() as androidx.appcompat.app.AppCompatActivity, viewModel::applyServer).show()
        }
        bindOptions(form)
    }

    /**
     * The four switches show the server's options (DataModel.options, in their order), each with its
     * label; the app id box beside them is open while the version check (the fourth) is on.
     */
    private fun bindOptions(form: FragmentEditBinding) {
        val switches = listOf(form.firstSwitch to R.string.srvedit_option_compact_players, form.secondSwitch to R.string.srvedit_option_hide_bots,
            form.thirdSwitch to R.string.srvedit_option_log_listening, form.fourthSwitch to R.string.srvedit_option_version_checking)
        for ((switchAndLabel, option) in switches.zip(viewModel.options.values)) {
            val (switch, label) = switchAndLabel
            switch.text = getString(label)
            option.observe(viewLifecycleOwner) { if (switch.isChecked != it) switch.isChecked = it }
            switch.setOnCheckedChangeListener { _, checked -> option.value = checked }
        }
        form.firstBoxes.setLabelText(getString(R.string.srvedit_label_app_id))
        bindText(form.firstEdit, viewModel.appId)
        viewModel.options.values.last().observe(viewLifecycleOwner) { form.firstBoxes.isEnabled = it }
    }

    /** CameraActivity ends with the scanned text under "ru.renrilin.gscpqrcode", or cancelled. */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK)
            result.data?.getStringExtra("ru.renrilin.gscpqrcode")?.let(viewModel::applyScanned)
    }

    /** Each bound field says what it holds. */
    private fun labelFields(form: FragmentEditBinding) {
        form.firstSpinner.hint = getString(R.string.srvedit_label_game)
        form.secondSpinner.hint = getString(R.string.srvedit_label_hosting)
        form.sixthBoxes.setLabelText(getString(R.string.srvedit_label_address))
        form.ninthBoxes.setLabelText(getString(R.string.srvedit_label_port))
        form.tenthPasswordBoxes.setLabelText(getString(R.string.srvedit_label_rcon_password))
        form.eleventhBoxes.setLabelText(getString(R.string.srvedit_label_rcon_port))
        form.seventhBoxes.setLabelText(getString(R.string.srvedit_label_web_login))
        form.eighthPasswordBoxes.setLabelText(getString(R.string.srvedit_label_web_password))
        form.twelfthBoxes.setLabelText(getString(R.string.srvedit_label_web_address))
        form.thirteenthBoxes.setLabelText(getString(R.string.srvedit_label_web_port))
        form.thirdPasswordBoxes.setLabelText(getString(R.string.srvedit_label_hosting_token))
        // The check buttons say what they check and how it went.
        for ((button, text) in listOf(form.secondButton to R.string.srvedit_check_server, form.firstButton to R.string.srvedit_check_hosting)) {
            button.setNormalText(getString(text))
            button.text = getString(text)
            button.setLoadingText(getString(R.string.srvedit_check_running))
            button.setCompleteText(getString(R.string.srvedit_check_done))
            button.setErrorText(getString(R.string.srvedit_check_failed))
        }
        // The third check would be the web side's, which ServerRole does not hold: no button shows for it.
        form.thirdButton.visibility = View.GONE
    }

    /**
     * A validation message shows as the error of its field: the address, or the first port field
     * that is wrong (the main port must be given, the others may stay empty); any other message
     * as a toast.
     */
    private fun showMessage(message: Int) {
        val form = form
        val ports = form?.let { listOf(it.ninthEdit to false, it.eleventhEdit to true, it.thirteenthEdit to true) }
        val field = when {
            form == null -> null
            message == R.string.parsed_error_invalidip -> form.sixthEdit
            message != R.string.parsed_error_invalidport -> null
            else -> ports?.firstOrNull { (edit, optional) ->
                val text = edit.text.toString().trim()
                !(optional && text.isEmpty()) && text.toIntOrNull() !in 1..65535
            }?.first
        }
        if (field == null) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        else field.error = getString(message)
    }

    /** The spinner keeps its own adapter and item listener: the titles and the pick go through them. */
    private fun bindChoice(spinner: MaterialSpinner, titles: List<String>, onPick: (Int) -> Unit) {
        spinner.setItems(titles)
        spinner.addItemSelectedListener(object : MaterialSpinner.ItemSelectedCallback {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position in titles.indices) onPick(position)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        form?.let(::bindForm)
        form?.let(::bindHostingFields)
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
                DataModel.Event.MESSAGE -> showMessage(data as Int)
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

    /**
     * The hosting panel's inputs beside the token: its API address, the server's address and
     * port on the panel, the panel's server id and name and the OAuth client, each with its label.
     */
    private fun bindHostingFields(form: FragmentEditBinding) {
        for ((boxes, edit, input, label) in listOf(
            Field(form.fifthBoxes, form.fifthEdit, viewModel.hostingApiAddress, R.string.srvedit_label_hosting_api),
            Field(form.secondBoxes, form.secondEdit, viewModel.hostingHostAddress, R.string.srvedit_label_hosting_host),
            Field(form.fourthBoxes, form.fourthEdit, viewModel.hostingHostPort, R.string.srvedit_label_hosting_port),
            Field(form.hostingContainerIdBoxes, form.hostingContainerIdEdit, viewModel.hostingContainerId, R.string.srvedit_label_hosting_container_id),
            Field(form.hostingContainerNameBoxes, form.hostingContainerNameEdit, viewModel.hostingContainerName, R.string.srvedit_label_hosting_container_name),
            Field(form.hostingOAuthIdBoxes, form.hostingOAuthIdEdit, viewModel.hostingOAuthId, R.string.srvedit_label_hosting_oauth_id),
            Field(form.hostingOAuthSecretBoxes, form.hostingOAuthSecretEdit, viewModel.hostingOAuthSecret, R.string.srvedit_label_hosting_oauth_secret)
        )) {
            boxes.setLabelText(getString(label))
            bindText(edit, input)
        }
    }

    private data class Field(val boxes: TextFieldBoxes, val edit: EditText, val input: MutableLiveData<String>, val label: Int)
}
