package ru.renrilin.gscp

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.hosting.ConsoleHostingFeature
import app.hosting.RestartHostingFeature
import app.ui.settings.ServerDetailVM
import app.hosting.StatusHostingFeature
import app.server2.ServerStatus
import app.server2.HostingPanel
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.decrypt
import app.serverconfig.ServerShortcuts
import app.ui.binding.FragmentEditBinding
import io.EditFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import standin.GameServerStandIn
import standin.HostingPanelStandIn

/**
 * For each hosting panel: a server added through the edit form with the panel's credentials
 * shows the panel's status on its control screen; the screen's stop and start change the panel's
 * server and the screen follows; once the panel's token is revoked, an action shows the token error.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostingPanelTest(private val panelName: String) {

    /** The screens the test opened: the list, behind the control screen. */
    private lateinit var listScreen: ActivityController<ListActivity>
    private lateinit var controlScreen: ActivityController<ControlActivity>

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun controlScreenStopsAndStartsTheServerThroughThePanel() {
        val panel = HostingPanel.findByName(panelName)!!
        val stand = standIns.getValue(panelName)
        stand.token = "token-$panelName"
        stand.running = true
        GameServerStandIn().use { game ->
            stand.game = game
            addPanelServer(panel, stand, game).let { (list, control) -> listScreen = list; controlScreen = control }
            val control = controlScreen.get()
            val status = { res: Int -> control.getString(R.string.srvctrl_srvinfo_status, control.getString(res)) }
            val online = status(R.string.status_online)
            // Shown while a refresh runs: not yet the stopped server's status.
            val refreshing = status(R.string.status_refreshing)
            val statusLine = online.removeSuffix(control.getString(R.string.status_online))
            // The floating menu offers the panel's power actions.
            control.runUntil("the menu") { control.getString(R.string.srvctrl_action_stop) in control.menuLabels() }
            // The screen's full refresh asks the panel.
            control.tapMenu(R.string.srvctrl_action_fullrefresh)
            // With the rental's days left where the panel tells them (the stand-in rents for 30).
            val days = control.resources.getQuantityString(R.plurals.o_plural_days, 30, 30).takeIf { panelName in listOf("myarena", "cshost") }
            waitForScreen(control, "the panel's status") { online in it && (days == null || days in it) }
            // The full refresh also adds Change map to the menu: the items move, so wait for it before tapping one.
            control.runUntil("the menu after the full refresh") { control.getString(R.string.srvctrl_action_map) in control.menuLabels() }
            // The panel's console, where it has one, picked in the console settings, runs a command
            // on the panel (Pterodactyl's is the live one, LiveConsoleTest).
            if (panel.protocolClass.java.newInstance() is ConsoleHostingFeature && panelName != "pter") {
                val sent = { synchronized(stand) { stand.console.count { it == "> status" } } }
                val before = sent()
                val actions = control.openPanelConsole()
                control.runUntil("the send button") { actions.leadingButton.isEnabled }
                actions.autoCompleteText.setText("status")
                actions.leadingButton.performClick()
                control.runUntil("the panel console's output ($panelName)") { sent() > before && "hostname: Stand-in server" in control.consoleTexts() }
                control.openTab(ServerDetailVM.Tab.INFO)
            }
            // Restart is offered when the panel has it; the panel restarts the server. The screen
            // shows it online before and after, so the refresh that follows is waited for.
            val restart = control.getString(R.string.srvctrl_action_restart)
            assertEquals(panel.protocolClass.java.newInstance() is RestartHostingFeature, restart in control.menuLabels())
            if (restart in control.menuLabels()) {
                val restarted = { synchronized(stand) { stand.console.count { it == "Server restarted" } } }
                val before = restarted()
                control.untilRefreshed("the refresh after the restart") { control.tapMenu(R.string.srvctrl_action_restart) }
                assertTrue(restarted() > before && stand.running)
            }
            control.tapMenu(R.string.srvctrl_action_stop)
            // A panel that tells its server's status shows it offline; one that tells none (OGP)
            // leaves the game server to be asked, which no longer answers.
            val stopped = if (panel.protocolClass.java.newInstance() is StatusHostingFeature) status(R.string.status_offline) else null
            waitOrRefresh(control, "the stopped server") { !stand.running && it.any { text -> text.startsWith(statusLine) && text != online && text != refreshing && (stopped == null || text == stopped) } }
            control.tapMenu(R.string.srvctrl_action_start)
            waitOrRefresh(control, "the started server") { stand.running && online in it }

            // The panel revokes the token: the stop is refused and the screen says why (a refresh
            // still running may fail on the revoked token too and toast after it).
            stand.token = "revoked"
            val toastsBefore = ShadowToast.shownToastCount()
            control.tapMenu(R.string.srvctrl_action_stop)
            waitForScreen(control, "the token error") {
                shadowOf(RuntimeEnvironment.getApplication()).shownToasts.drop(toastsBefore)
                    .any { ReflectionHelpers.getField<String>(Shadow.extract(it), "text").contains(control.getString(R.string.parsed_error_token)) }
            }
            assertTrue(stand.running)
            // The screens end, so that nothing of theirs runs on into the next panel's test.
            controlScreen.pause().stop().destroy()
            listScreen.stop().destroy()
        }
    }

    /**
     * Runs the control screen until its texts pass the check; longer than the usual wait, as a
     * query of a stopped game server times out first.
     */
    private fun waitForScreen(control: ControlActivity, what: String, check: (List<String>) -> Boolean) =
        control.runUntil("$what ($panelName), toast: ${ShadowToast.getTextOfLatestToast()}", steps = 1000) { check(ScreenDump.texts(control.window.decorView)) }

    /**
     * As waitForScreen; when the refresh after the action overlapped an earlier one (on a loaded
     * machine its RCON command waits out the other's, or its query of the stopped game server ends
     * it in an error), Full refresh is tapped once more, as a user would.
     */
    private fun waitOrRefresh(control: ControlActivity, what: String, check: (List<String>) -> Boolean) = try {
        waitForScreen(control, what, check)
    } catch (timedOut: AssertionError) {
        control.untilRefreshed("the full refresh") { control.tapMenu(R.string.srvctrl_action_fullrefresh) }
        waitForScreen(control, what, check)
    }

    /**
     * Runs the action, then the screen until the refresh that follows it has ended (a server other
     * than the one shown before, no longer refreshing): a refresh left running would post into the
     * next test's screen, whose server has the same id.
     */
    private fun ControlActivity.untilRefreshed(what: String, action: () -> Unit) {
        val model = (ControlActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>).value as ServerDetailVM
        val before = model.serverData.value
        action()
        runUntil("$what ($panelName)", steps = 1000) { model.serverData.value.let { it !== before && it?.info?.status != ServerStatus.REFRESHING } }
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun panels(): List<Array<Any>> = listOf("pter", "myarena", "ogp", "cshost", "cwserv", "puffer", "vulpecula").map { arrayOf<Any>(it) }

        /**
         * One stand-in per panel for the whole run: the panels with a fixed address build their
         * client once, on the address the system property names.
         */
        val standIns: Map<String, HostingPanelStandIn> by lazy {
            panels().map { it[0] as String }.associateWith { name ->
                HostingPanelStandIn("token-$name", oauthSecret = "secret-$name").also {
                    System.setProperty("gscp.hosting.$name.url", it.url)
                }
            }
        }
    }
}

/**
 * Adds the server from the list's add button through the edit form, the panel picked and its
 * credentials typed, then opens its control screen from the list.
 */
fun addPanelServer(panel: HostingPanel, stand: HostingPanelStandIn, game: GameServerStandIn): Pair<ActivityController<ListActivity>, ActivityController<ControlActivity>> {
    // The device is online: its active network reaches the internet.
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    val listScreen = Robolectric.buildActivity(ListActivity::class.java).setup()
    val list = listScreen.get()
    RunningApp.waitFor("the empty list") { list.getString(R.string.srvlist_empty) in ScreenDump.texts(list) }
    list.findViewById<View>(R.id.fab).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val addIntent = shadowOf(list).nextStartedActivity
    val edit = Robolectric.buildActivity(EditActivity::class.java, addIntent).setup().get()
    val form: FragmentEditBinding = DataBindingUtil.getBinding((edit.supportFragmentManager.fragments.first() as EditFrag).requireView())!!
    form.secondSpinner.setSelection(HostingPanel.values().indexOf(panel) + 1)
    shadowOf(Looper.getMainLooper()).idle()
    form.sixthEdit.setText("127.0.0.1")
    form.ninthEdit.setText(game.port.toString())
    form.tenthEdit.setText(game.rconPassword)
    form.eleventhEdit.setText(game.port.toString())
    form.thirdEdit.setText("token-${panel.panelName}")
    form.fifthEdit.setText(stand.url)
    form.secondEdit.setText("127.0.0.1")
    form.fourthEdit.setText(stand.gamePort.toString())
    // PufferPanel's server is given by its name alone: the panel finds its id, which the stop and start need.
    form.hostingContainerIdEdit.setText(if (panel == HostingPanel.PUFFER) "" else "1")
    form.hostingContainerNameEdit.setText("Stand-in server")
    form.hostingOAuthIdEdit.setText("token-${panel.panelName}")
    form.hostingOAuthSecretEdit.setText("secret-${panel.panelName}")
    form.fab.performClick()
    RunningApp.waitFor("the form to save and close") { edit.isFinishing }
    val stored = RunningApp.storedServers().single().cfg
    assertEquals(panel.panelName, stored.hosting)
    assertEquals(stand.url, stored.ips.getValue(ServerConfig.AddressSource.API))
    assertEquals(stand.gamePort, stored.ports.getValue(ServerConfig.PortSource.HOST))
    // The OAuth client is stored encrypted, as the token is.
    assertEquals("secret-${panel.panelName}", stored.hostingOAuthSecret.decrypt(ServerShortcuts.oauthSecretKey.value))
    assertTrue(stored.hostingOAuthSecret != "secret-${panel.panelName}")

    shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
    RunningApp.waitFor("the server in the list") { list.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }
    list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
    val intent = shadowOf(list).nextStartedActivity
    // The list goes to the background, as the control screen covers it.
    listScreen.pause()
    // Not made visible, as in ControlScreenTest: the bindings' next-frame update is run by hand.
    return listScreen to Robolectric.buildActivity(ControlActivity::class.java, intent).create().start().postCreate(null).resume()
}
