/*
 * Applies console setting toggles straight to the server config and marks that something changed,
 * so the dismiss handler can notify the view. The client is obtained lazily from the control
 * scope, but the field initializers read it during construction, so the scope must already hold a
 * client by then. The initial indexes map the provider and autocomplete codes to their ids in
 * IdGroups.
 */
package app.dialogs2

import android.widget.CompoundButton
import android.widget.RadioGroup
import app.di.DiScope
import app.dialogs.IdGroups
import app.server.ServerClient2
import app.server2.AutocompleteMode
import app.server2.RemoteCommand
import app.server2.ServerRole
import app.server5.ServerConfig
import ru.renrilin.gscp.R

class SettingsChangeListener(provider: ServerRole, view: IdGroups.IdGroupsListener) : CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    var changed = false
    val view: IdGroups.IdGroupsListener = view
    /**
     * The lazy is synchronized, so the first read creates the client once, even across threads.
     */
    val clientLazy: Lazy<ServerClient2> = DiScope.CONTROL.scope().let { koinScope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { koinScope.get<ServerClient2>() }
    }
    val client: ServerClient2 get() = clientLazy.value
    @JvmField
    val gameAndHosting = client.isFeatureAvailable(RemoteCommand.CONSOLE, ServerRole.GAME) && client.isFeatureAvailable(RemoteCommand.CONSOLE, ServerRole.HOSTING)
    @JvmField
    val hasFeatures = client.server.cvars.isNotEmpty()
    @JvmField
    var lineWrap = client.server.cfg.hasFlag(ServerConfig.ServerFlag.CONSOLE_LINEWRAP)
    @JvmField
    val providerIndex = IdGroups.primaryIds[provider.code.toInt()]
    @JvmField
    val autocompleteIndex = IdGroups.secondaryIds[client.server.cfg.autocompleteMode.code.toInt()]
    val dismissHandler = SettingsDismissHandler(this)

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Any toggle counts as a change, even one back to the original value.
        changed = true
        client.server.cfg.setFlag(ServerConfig.ServerFlag.CONSOLE_LINEWRAP, isChecked)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        changed = true
        // An unknown group or button id still sets changed but leaves the config as it was.
        when (group?.id) {
            R.id.rgProvider -> when (checkedId) {
                R.id.rbGame -> client.server.cfg.consoleProvider = ServerRole.GAME
                R.id.rbHosting -> client.server.cfg.consoleProvider = ServerRole.HOSTING
            }
            R.id.rgAutocomplete -> when (checkedId) {
                R.id.rbAll -> client.server.cfg.autocompleteMode = AutocompleteMode.ALL
                R.id.rbCmds -> client.server.cfg.autocompleteMode = AutocompleteMode.COMMANDS
                R.id.rbVars -> client.server.cfg.autocompleteMode = AutocompleteMode.VARIABLES
            }
        }
    }
}
