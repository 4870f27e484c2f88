package ru.renrilin.gscp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.server2.ServerStatus
import androidx.work.impl.WorkManagerImpl
import app.di.CoroutineContextHolder
import app.server2.GameEngine
import app.server5.Server
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.encrypt
import app.serverconfig.ServerShortcuts
import app.server5.ServerInfo
import dbclient.DatabaseClient
import dbclient.PutServerJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.components.views.StatusView
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import standin.GameServerStandIn
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

/** The server list refreshes a Source server's status from the game server, or shows it unreachable. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RefreshTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun pullToRefreshShowsTheServersNameAndMap() = GameServerStandIn().use { game ->
        addServer(game.port)
        val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        // The list refreshes every server as it opens.
        waitFor(activity) { "Stand-in server" in it.joinToString() && "de_dust2" in it.joinToString() }

        // The next refresh must return the new name and map.
        game.serverName = "Renamed server"
        game.map = "de_inferno"
        // onRefresh is called directly instead of performing a swipe.
        activity.createViewModel().onRefresh()
        val texts = waitFor(activity) { "Renamed server" in it.joinToString() && "de_inferno" in it.joinToString() }
        // The assertion message is the full text list, so a failure shows what the screen held.
        for (shown in listOf("Renamed server", "de_inferno", "2/16")) assertTrue(texts.toString(), shown in texts.joinToString())
        // The first row's status light must be drawn in the ONLINE colour.
        assertEquals(ContextCompat.getColor(activity, ServerStatus.ONLINE.colorRes), statusColor(activity))
    }

    @Test
    fun anUnreachableServerShowsTheErrorState() {
        // A port with nothing listening: the query gets no answer.
        val port = DatagramSocket(0, InetAddress.getLoopbackAddress()).use { it.localPort }
        addServer(port)
        val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val errorColor = ContextCompat.getColor(activity, ServerStatus.ERROR.colorRes)
        waitFor(activity) { statusColor(activity) == errorColor }
        // Colours are compared as hex strings so a failure prints readable values; a missing light
        // counts as 0.
        assertEquals(Integer.toHexString(errorColor), Integer.toHexString(statusColor(activity) ?: 0))
    }

    /**
     * Shared helpers; ServerToolsTest imports addServer from here.
     */
    companion object {
        /** Stores a Source server at 127.0.0.1:port through the app's own database client. */
        fun addServer(port: Int, engine: GameEngine = GameEngine.SOURCE): Long {
            // The device is online: its active network reaches the internet.
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            // A new capabilities object with only INTERNET is attached to the network the shadow
            // reports as active.
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            val cfg = ServerConfig(game = engine.engineName, hosting = "")
            cfg.ips.putByKey(ServerConfig.AddressSource.MAIN, "127.0.0.1")
            cfg.ports.putByKey(ServerConfig.PortSource.MAIN, port)
            // Game queries and RCON both go to one port, the one GameServerStandIn listens on.
            cfg.ports.putByKey(ServerConfig.PortSource.RCON, port)
            // Stored encrypted, as the edit form stores it.
            cfg.rconPass = "secret".encrypt(ServerShortcuts.rconKey.value)
            // The database client comes from Koin, which the Robolectric application has already
            // started.
            val database: DatabaseClient = GlobalContext.get().get()
            // Off the main thread, as the edit screen saves it.
            var id = 0L
            // The id is assigned on the worker thread; join makes the value visible here before it
            // is returned as the stored row's id.
            thread { id = PutServerJob(database, Server(cfg = cfg, info = ServerInfo())).run() }.join()
            return id
        }

        /** The colour at the centre of the first row's status light. */
        fun statusColor(activity: Activity): Int? {
            // There is no first row until the list has loaded, so this returns null and the caller
            // keeps waiting.
            val view = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
                ?.let { row -> (row as ViewGroup).findStatusView() } ?: return null
            // A width of 0 means the row is not laid out yet; drawing it would fail, so null keeps
            // the poll going.
            if (view.width == 0) return null
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The centre pixel is read, for example (20, 20) in a 40×40 light, away from any edge
            // or antialiasing.
            return bitmap.getPixel(view.width / 2, view.height / 2)
        }

        /**
         * A depth-first search through the row's children returns the first StatusView it finds,
         * or null.
         */
        private fun ViewGroup.findStatusView(): StatusView? {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is StatusView) return child
                (child as? ViewGroup)?.findStatusView()?.let { return it }
            }
            return null
        }

        /** Idles the main looper while background work runs, until the screen's texts pass the check. */
        fun waitFor(activity: Activity, check: (List<String>) -> Boolean): List<String> {
            // RunningApp.waitFor makes up to 250 checks 20 ms apart, about five seconds, then
            // fails with "the list screen".
            RunningApp.waitFor("the list screen") { check(ScreenDump.texts(activity)) }
            // The texts are read again and returned, so callers assert on the state that passed
            // the check.
            return ScreenDump.texts(activity)
        }
    }
}
