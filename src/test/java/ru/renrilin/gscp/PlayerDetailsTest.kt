package ru.renrilin.gscp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerRowBindingBase
import app.ui.settings.ServerDetailVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import ru.renrilin.gscp.mvvm.view.activities.PlayerActivity
import ru.renrilin.shared.views.BottomNavigationViewEx
import standin.GameServerStandIn
import standin.PlayerServicesStandIn
import java.time.Duration

/** A player's details show where the address is, its proxy check and the Steam profile's bans. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerDetailsTest {

    private val properties = listOf("gscp.geoip_url", "gscp.proxyip_url", "http.proxyHost", "http.proxyPort")

    @After
    fun tearDown() {
        properties.forEach { System.clearProperty(it) }
        RunningApp.reset()
    }

    /**
     * Flattens the view tree depth-first, the view itself first; a view that is not a group yields
     * just itself.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Runs the looper, the bindings and a layout pass of a screen that is not attached, until done. */
    private fun android.app.Activity.runUntil(what: String, done: () -> Boolean) {
        // Each of the 250 rounds advances the looper 20 ms and sleeps 20 ms, so the wait gives up
        // after about 5 s of looper time plus 5 s of real time.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Pending data-binding changes are applied now, so the texts checked next show the
            // latest values.
            all(window.decorView).mapNotNull { DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) }
                .forEach { it.executePendingBindings() }
            window.decorView.run {
                // An exact 1080×1920 measure and layout give views their sizes, which the
                // RecyclerView needs before it creates rows that can be found and clicked.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            if (done()) return
            Thread.sleep(20)
        }
        // The failure message lists the screen's texts, showing what was there instead.
        throw AssertionError("timed out waiting for $what: " + ScreenDump.texts(window.decorView))
    }

    @Test
    fun aPlayersDetailsShowTheServicesAnswers() = GameServerStandIn().use { game ->
        PlayerServicesStandIn().use { services ->
            // The app's settings point at the stand-in; the Steam library reaches it as its proxy.
            System.setProperty("gscp.geoip_url", services.geoIpUrl)
            System.setProperty("gscp.proxyip_url", services.proxyIpUrl)
            System.setProperty("http.proxyHost", services.host)
            System.setProperty("http.proxyPort", services.port.toString())
            services.locate("127.0.0.1", "de", "Berlin", "Berlin")
            // Only VPN is flagged, so the details later show "Yes" for VPN and "No" for proxy and
            // Tor.
            services.flag("127.0.0.1", proxy = false, vpn = true, tor = false)
            // Bob is STEAM_0:0:1002 on the game server.
            services.profile(76561197960267732L, "Bobby", "Plays at night", vacBanned = true)

            addServer(game.port)
            val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
            RefreshTest.waitFor(list) { "Stand-in server" in it.joinToString() }
            list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
            // The control screen is built from the intent the list's click started, so it carries
            // the server chosen there.
            val control = Robolectric.buildActivity(ControlActivity::class.java, shadowOf(list).nextStartedActivity)
                .create().start().postCreate(null).resume().get()
            control.runUntil("the header") { "Stand-in server" in ScreenDump.texts(control.window.decorView).joinToString() }
            // The bottom navigation's item ids are the tab ordinals, so PLAYERS.ordinal finds the
            // players button.
            all(control.window.decorView).filterIsInstance<BottomNavigationViewEx>().single()
                .findViewById<View>(ServerDetailVM.Tab.PLAYERS.ordinal).performClick()
            control.runUntil("the players") { "Bob" in ScreenDump.texts(control.window.decorView) }

            // A tap on Bob's row opens his details.
            val players = all(control.supportFragmentManager.findFragmentByTag("PLAYERS")!!.requireView())
                .filterIsInstance<RecyclerView>().single()
            val row = (0 until players.childCount).map { players.getChildAt(it) }.single { "Bob" in ScreenDump.texts(it) }
            // The tap goes to the row's root layout, not its kick, ban or mute buttons.
            DataBindingUtil.getBinding<PlayerRowBindingBase>(row)!!.rootLayout.performClick()
            // peek leaves the intent queued, so nextStartedActivity can take it on the next line.
            control.runUntil("the player screen") { shadowOf(control).peekNextStartedActivity() != null }
            val intent = shadowOf(control).nextStartedActivity
            assertEquals(PlayerActivity::class.java.name, intent.component?.className)

            val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
            player.runUntil("the answers") {
                ScreenDump.texts(player.window.decorView).containsAll(listOf("Germany", "Berlin", "Banned"))
            }
            val texts = ScreenDump.show(player, "player")
            // The floating button (the player's actions) shows its icon.
            assertNotNull(player.binder.fab.drawable)
            // The VPN row says yes, the proxy and Tor rows no; the profile's name follows the game name.
            assertTrue(texts.toString(), texts.containsAll(listOf("Country", "City", "VPN", "Yes", "No", "VAC ban")))
            assertTrue(texts.toString(), texts.any { "Bob (Bobby)" in it })
            assertTrue(services.requests.toString(), "/geoip/127.0.0.1" in services.requests)
        }
    }
}
