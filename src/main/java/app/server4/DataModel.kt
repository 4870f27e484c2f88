package app.server4

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.addon.CheckData
import app.binding.Bindable
import app.livedata.BindableState
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import app.rcon.GameImpl
import app.server.ServerClient2
import app.server2.GameEngine
import app.server2.HostingPanel
import app.server2.ServerRole
import app.server5.Server
import app.server5.ServerConfig
import app.server5.ServerConfig.ServerFlag
import app.server5.ServerConfig.Companion.decrypt
import app.server5.ServerConfig.Companion.encrypt
import app.server5.ServerInfo
import app.serverconfig.ServerShortcuts
import app.tasks.launchTask
import app.ui.BaseViewModel
import dbclient.DatabaseClient
import dbclient.PutServerJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.db.exceptions.ServerNotFoundDatabaseException

/**
 * View model of the server edit form (EditActivity): holds the server being added or edited and
 * the form's inputs, takes the game and hosting choice, checks a connection on request, validates
 * the address and ports and saves the server with its secrets encrypted.
 */
class DataModel(app: Application) : BaseViewModel(app), KoinComponent {

    enum class Event { DIALOG_ACCEPT, DIALOG_ERROR, EXIT_ERROR, EXIT_SAVED, SCROLL_TO, MESSAGE }

    /**
     * Progress of the connection checks, as ActionProcessButton shows it: 0 is idle, 1..99
     * running, 100 done and -1 failed; percent and loading for the hosting side, completePercent
     * and complete for the game side.
     */
    class State : BindableState() {
        var percent: Int by BindableValue(0, this)
        var loading: Boolean by BindableValue(false, this)
        var completePercent: Int by BindableValue(0, this)
        var complete: Boolean by BindableValue(false, this)
        var errorText: String? by BindableValue(null, this)
    }

    val context: Context get() = getApplication()

    @JvmField
    val events = EventLiveData<Event>()
    val scrollEvent = StateLiveData<Event>()
    val state = MutableLiveData(State())
    val selectedServer = MutableLiveData<Server>()
    val backgroundHorizontal = MutableLiveData<Int>()
    val backgroundVertical = MutableLiveData<Int>()

    /** The form's inputs as the user types them; save() writes them into the server. */
    val mainAddress = MutableLiveData("")
    val mainPort = MutableLiveData("")
    val rconPort = MutableLiveData("")
    val rconPassword = MutableLiveData("")
    /** The web console's (REST) address and port, as the Terraria and Palworld clients read them. */
    val webAddress = MutableLiveData("")
    val webPort = MutableLiveData("")
    val webLogin = MutableLiveData("")
    val webPassword = MutableLiveData("")
    val hostingToken = MutableLiveData("")
    /**
     * The server's options as the form's four switches show them, in their order (options 1, 5, 4
     * and 3: the flags' bits), and the Steam app id the version check asks for.
     */
    val options = listOf(ServerFlag.COMPACT_PLAYERS, ServerFlag.HIDE_BOTS, ServerFlag.LOG_LISTENING, ServerFlag.VERSION_CHECKING)
        .associateWith { MutableLiveData(false) }
    val appId = MutableLiveData("")

    /** True while a new server is being added, false while a stored one is edited. */
    var isNew = true
        private set

    private val databaseClient: DatabaseClient = get()

    /**
     * Reads the EditActivity extras: "key_add" and "key_id". A stored server is loaded from the
     * database; a missing one is reported by DIALOG_ERROR.
     */
    fun load(intent: Intent) {
        isNew = intent.getBooleanExtra(KEY_ADD, true)
        val id = intent.getLongExtra(KEY_ID, -1L)
        if (isNew || id == -1L) {
            isNew = true
            // A new server names no hosting panel until the user picks one (the form's "—").
            selectedServer.value = Server(cfg = ServerConfig(hosting = ""), info = ServerInfo())
            selectGame(GameEngine.SOURCE)
            fillFields()
            return
        }
        databaseClient.loadServerAsync(viewModelScope, id, object : Bindable<Server> {
            override fun onSuccess(data: Server) {
                selectedServer.value = data
                GameEngine.findByName(data.cfg.game)?.let { applyProfile(it, false) }
                fillFields()
            }

            override fun onFailure(e: Exception) {
                events.setEvent(Event.DIALOG_ERROR, e is ServerNotFoundDatabaseException)
            }
        })
    }

    /**
     * Sets the game; for a new server its default ports, app id and fast commands come with it.
     */
    fun selectGame(engine: GameEngine) {
        val server = selectedServer.value ?: return
        // Keeps what was typed so far; the game's defaults then fill the ports.
        applyFields(server)
        server.cfg.game = engine.engineName
        applyProfile(engine, isNew)
        selectedServer.value = server
    }

    private fun applyProfile(engine: GameEngine, withDefaults: Boolean) {
        val profile = engine.configClass.java.newInstance()
        applyBackgroundHorizontal(profile.backgroundHorizontal)
        applyBackgroundVertical(profile.backgroundVertical)
        if (!withDefaults) return
        val server = selectedServer.value ?: return
        server.cfg.ports.putByKey(ServerConfig.PortSource.MAIN, profile.defServerPort)
        profile.defRconConsolePort?.let { server.cfg.ports.putByKey(ServerConfig.PortSource.RCON, it) }
        profile.defWebPort?.let { server.cfg.ports.putByKey(ServerConfig.PortSource.WEB, it) }
        server.cfg.appId = profile.appId ?: -1
        server.fastcmds = profile.rconFastCommands?.toList() ?: emptyList()
        fillFields()
    }

    /** Shows the server's values in the inputs; the stored secrets are shown decrypted. */
    private fun fillFields() {
        val cfg = selectedServer.value?.cfg ?: return
        mainAddress.value = cfg.ips.getValue(ServerConfig.AddressSource.MAIN)
        mainPort.value = cfg.ports.getValue(ServerConfig.PortSource.MAIN).takeIf { it != -1 }?.toString() ?: ""
        rconPort.value = cfg.ports.getValue(ServerConfig.PortSource.RCON).takeIf { it != -1 }?.toString() ?: ""
        rconPassword.value = cfg.rconPassDecrypted
        webAddress.value = cfg.ips.getValue(ServerConfig.AddressSource.WEB)
        webPort.value = cfg.ports.getValue(ServerConfig.PortSource.WEB).takeIf { it != -1 }?.toString() ?: ""
        webLogin.value = cfg.webLogin
        webPassword.value = cfg.webPass.decrypt(ServerShortcuts.webPassKey.value)
        hostingToken.value = cfg.hostingToken.decrypt(ServerShortcuts.apiKey.value)
        options.forEach { (flag, input) -> input.value = cfg.hasFlag(flag) }
        appId.value = cfg.appId.takeIf { it != -1 }?.toString() ?: ""
        fillHostingFields(cfg)
    }

    /**
     * Fills the inputs from a scanned QR text: "host" sets the address, "host:port" the address
     * and the port; a text with more colons (an IPv6 address) is taken whole as the address.
     */
    fun applyScanned(text: String) {
        val value = text.trim()
        val port = value.substringAfterLast(':', "").toIntOrNull()
        if (port != null && value.count { it == ':' } == 1) {
            mainAddress.value = value.substringBeforeLast(':')
            mainPort.value = port.toString()
        } else mainAddress.value = value
    }

    /**
     * Writes the inputs into the server: the secrets encrypted, a port that is no number as -1.
     */
    private fun applyFields(server: Server) {
        val cfg = server.cfg
        cfg.ips.putByKey(ServerConfig.AddressSource.MAIN, mainAddress.value.orEmpty().trim())
        cfg.ports.putByKey(ServerConfig.PortSource.MAIN, mainPort.value.orEmpty().trim().toIntOrNull() ?: -1)
        cfg.ports.putByKey(ServerConfig.PortSource.RCON, rconPort.value.orEmpty().trim().toIntOrNull() ?: -1)
        cfg.rconPass = rconPassword.value.orEmpty().encrypt(ServerShortcuts.rconKey.value)
        cfg.ips.putByKey(ServerConfig.AddressSource.WEB, webAddress.value.orEmpty().trim())
        cfg.ports.putByKey(ServerConfig.PortSource.WEB, webPort.value.orEmpty().trim().toIntOrNull() ?: -1)
        cfg.webLogin = webLogin.value.orEmpty()
        cfg.webPass = webPassword.value.orEmpty().encrypt(ServerShortcuts.webPassKey.value)
        cfg.hostingToken = hostingToken.value.orEmpty().encrypt(ServerShortcuts.apiKey.value)
        options.forEach { (flag, input) -> cfg.setFlag(flag, input.value == true) }
        cfg.appId = appId.value.orEmpty().trim().toIntOrNull() ?: -1
        applyHostingFields(cfg)
    }

    /** The fast commands as the editor hands them back, in their order; save() stores them with the server. */
    fun setFastCommands(commands: List<String>) {
        val server = selectedServer.value ?: return
        server.fastcmds = commands
        selectedServer.value = server
    }

    /** Sets the hosting panel; null leaves the server without one. */
    fun selectHosting(panel: HostingPanel?) {
        val server = selectedServer.value ?: return
        server.cfg.hosting = panel?.panelName ?: ""
        selectedServer.value = server
    }

    /** Copies a saved server's settings and fast commands into the form (the servers picker's pick). */
    fun applyServer(picked: Server) {
        ApplyServerSelectionAction(this, picked)()
        fillFields()
    }

    fun applyBackgroundHorizontal(res: Int) {
        backgroundHorizontal.value = res
    }

    fun applyBackgroundVertical(res: Int) {
        backgroundVertical.value = res
    }

    /**
     * Tries the game (or hosting) side of the server as entered; the state shows the progress and
     * the result, and a found title fills an empty one.
     */
    fun checkConnection(role: ServerRole) {
        val server = selectedServer.value ?: return
        applyFields(server)
        val client: ServerClient2 = get()
        // The hosting check shows on percent and loading, the game check on completePercent and
        // complete; 1 means running.
        state.value?.apply {
            errorText = null
            if (role == ServerRole.HOSTING) {
                percent = 1
                loading = false
            } else {
                completePercent = 1
                complete = false
            }
        }
        client.attachServer(server)
        client.launchFeature(viewModelScope, role, object : Bindable<Pair<CheckData?, List<Any?>?>?> {
            override fun onSuccess(data: Pair<CheckData?, List<Any?>?>?) {
                data?.first?.title?.let { if (server.info.title.isEmpty()) server.info.title = it }
                // A web token the check made (TShock's REST API) is kept, encrypted, as the game client reads it.
                data?.first?.webToken?.takeIf { it.isNotEmpty() }?.let { server.cfg.webToken = it.encrypt(ServerShortcuts.webTokenKey.value) }
                // The panel's server id the check found by its name (PufferPanel) is kept, so its actions reach it.
                data?.first?.containerId?.takeIf { it.isNotEmpty() }?.let { hostingContainerId.value = it }
                if (role == ServerRole.HOSTING) ResetLoadingAction(this@DataModel)() else ShowCompleteAction(this@DataModel)()
            }

            override fun onFailure(e: Exception) {
                if (role == ServerRole.HOSTING) ShowErrorAction(this@DataModel, e)()
                else state.value?.apply {
                    errorText = context.getString(errorResId("game", e))
                    completePercent = -1
                    complete = true
                }
            }
        })
    }

    /**
     * The message resource for a failed check: the game side classifies the error by its
     * protocol, any other failure of the hosting side is a hosting error.
     */
    fun errorResId(type: String, e: Throwable): Int {
        val impl = selectedServer.value?.let { GameEngine.findByName(it.cfg.game) }?.protocolClass?.java?.newInstance()
        val kind = impl?.classifyError(e::class, e.cause?.let { it::class }, e.message)?.first
        return when {
            type == "hosting" && (kind == null || kind == GameImpl.ConnectionErrorType.UNKNOWN) -> GameImpl.ConnectionErrorType.HOSTING.messageRes
            kind != null -> kind.messageRes
            else -> GameImpl.ConnectionErrorType.UNKNOWN.messageRes
        }
    }

    /**
     * The first problem of the form as a string resource, or null when it can be saved: the main
     * address must be set and every port given must lie in 1..65535.
     */
    fun validate(): Int? {
        val cfg = selectedServer.value?.cfg ?: return R.string.parsed_error_invalidip
        if (cfg.ips.getValue(ServerConfig.AddressSource.MAIN).isBlank()) return R.string.parsed_error_invalidip
        val mainPort = cfg.ports.getValue(ServerConfig.PortSource.MAIN)
        if (mainPort !in 1..65535) return R.string.parsed_error_invalidport
        for (source in ServerConfig.PortSource.values()) {
            val port = cfg.ports.getValue(source)
            if (port != -1 && port !in 1..65535) return R.string.parsed_error_invalidport
        }
        return null
    }

    /**
     * Validates and stores the server: a new one is inserted, a stored one updated. EXIT_SAVED
     * carries Pair(isNew, id) for the list; a problem is posted as MESSAGE with its resource.
     */
    fun save() {
        val server = selectedServer.value ?: return
        applyFields(server)
        validate()?.let {
            events.setEvent(Event.MESSAGE, it)
            return
        }
        if (server.info.title.isEmpty()) {
            server.info.title = server.cfg.ips.getValue(ServerConfig.AddressSource.MAIN) + ":" +
                    server.cfg.ports.getValue(ServerConfig.PortSource.MAIN)
        }
        launchTask(viewModelScope, object : Bindable<Long> {
            override fun onSuccess(data: Long) {
                events.setEvent(Event.EXIT_SAVED, Pair(isNew, data))
            }

            override fun onFailure(e: Exception) {
                events.setEvent(Event.DIALOG_ERROR, e is ServerNotFoundDatabaseException)
            }
        }) {
            if (isNew) PutServerJob(databaseClient, server).run()
            else {
                if (databaseClient.updateServer(server) == 0) throw ServerNotFoundDatabaseException("ID: ${server.id}")
                server.id
            }
        }
    }

    /**
     * The hosting panel's inputs beside its token, as the panels' sessions read them: the API
     * address (OGP, Pterodactyl, PufferPanel), the server's address and port on the panel (OGP),
     * the panel's server id and name and the OAuth client (PufferPanel), the client stored
     * encrypted like the token.
     */
    val hostingApiAddress = MutableLiveData("")
    val hostingHostAddress = MutableLiveData("")
    val hostingHostPort = MutableLiveData("")
    val hostingContainerId = MutableLiveData("")
    val hostingContainerName = MutableLiveData("")
    val hostingOAuthId = MutableLiveData("")
    val hostingOAuthSecret = MutableLiveData("")

    private fun fillHostingFields(cfg: ServerConfig) {
        hostingApiAddress.value = cfg.ips.getValue(ServerConfig.AddressSource.API)
        hostingHostAddress.value = cfg.ips.getValue(ServerConfig.AddressSource.HOST)
        hostingHostPort.value = cfg.ports.getValue(ServerConfig.PortSource.HOST).takeIf { it != -1 }?.toString() ?: ""
        hostingContainerId.value = cfg.hostingContainerId
        hostingContainerName.value = cfg.hostingContainerName
        hostingOAuthId.value = cfg.hostingOAuthId.decrypt(ServerShortcuts.oauthIdKey.value)
        hostingOAuthSecret.value = cfg.hostingOAuthSecret.decrypt(ServerShortcuts.oauthSecretKey.value)
    }

    private fun applyHostingFields(cfg: ServerConfig) {
        cfg.ips.putByKey(ServerConfig.AddressSource.API, hostingApiAddress.value.orEmpty().trim())
        cfg.ips.putByKey(ServerConfig.AddressSource.HOST, hostingHostAddress.value.orEmpty().trim())
        cfg.ports.putByKey(ServerConfig.PortSource.HOST, hostingHostPort.value.orEmpty().trim().toIntOrNull() ?: -1)
        cfg.hostingContainerId = hostingContainerId.value.orEmpty().trim()
        cfg.hostingContainerName = hostingContainerName.value.orEmpty().trim()
        cfg.hostingOAuthId = hostingOAuthId.value.orEmpty().encrypt(ServerShortcuts.oauthIdKey.value)
        cfg.hostingOAuthSecret = hostingOAuthSecret.value.orEmpty().encrypt(ServerShortcuts.oauthSecretKey.value)
    }

    companion object {
        const val KEY_ADD = "ru.renrilin.gscpkey_add"
        const val KEY_ID = "ru.renrilin.gscpkey_id"
    }
}
