package ru.renrilin.gscp

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.graphics.PixelFormat
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import java.time.Duration
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.server5.Server
import app.server5.ServerConfig
import app.server5.ServerInfo
import app.ui.binding.FragmentEditBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import dbclient.DatabaseClient
import dbclient.PutServerJob
import io.EditFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.renrilin.gscp.components.views.SwipeLayout
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity

/** Edit and delete a server from its row in the list, and clear a database that fails to load. */
@RunWith(RobolectricTestRunner::class)
class ServerListActionsTest {

    @After
    fun tearDown() = RunningApp.reset()

    /** Swipes the first row aside, as a finger does, and returns a button it reveals. */
    private fun rowButton(list: ListActivity, id: Int): View {
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val row = rows.getChildAt(0) as SwipeLayout
        // A row left open shows its buttons already.
        if (row.leftOpen) return row.findViewById(id)
        val y = row.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f,
                MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_UP to 250f)) {
            val event = MotionEvent.obtain(0L, 0L, action, x, y, 0)
            row.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The opened row is bound anew: its buttons are those of the row the list shows now.
        val opened = rows.getChildAt(0) as SwipeLayout
        assertTrue(opened.leftOpen)
        return opened.findViewById(id)
    }

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun editThenDeleteAServer() {
        val server = Server(cfg = ServerConfig(), info = ServerInfo())
        server.cfg.ips.putByKey(ServerConfig.AddressSource.MAIN, "localhost")
        server.cfg.ports.putByKey(ServerConfig.PortSource.MAIN, 27015)
        server.cfg.game = "samp"
        server.info.title = "Alpha"
        val client = GlobalContext.get().get<DatabaseClient>()
        Thread { PutServerJob(client, server).run() }.apply { start(); join() }

        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        RunningApp.waitFor("the stored server in the list") { "Alpha" in ScreenDump.texts(list) }
        // A closed row shows only the server: its surface hides the edit and delete buttons under it.
        val row = list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0) as SwipeLayout
        assertEquals(PixelFormat.OPAQUE, row.getChildAt(row.childCount - 1).background?.opacity)

        // Edit: a swipe on the row reveals its edit button, which opens the form with the stored server.
        rowButton(list, R.id.btnEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(EditActivity::class.java.name, intent.component?.className)
        val edit = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        val frag = edit.supportFragmentManager.fragments.first() as EditFrag
        val form = DataBindingUtil.getBinding<FragmentEditBinding>(frag.requireView())!!
        RunningApp.waitFor("the stored address in the form") { form.sixthEdit.text.toString() == "localhost" }
        assertEquals("27015", form.ninthEdit.text.toString())
        form.ninthEdit.setText("27016")
        form.fab.performClick()
        RunningApp.waitFor("the form to save and close") { edit.isFinishing }
        val stored = RunningApp.storedServers().single()
        assertEquals(27016, stored.cfg.ports.getValue(ServerConfig.PortSource.MAIN))
        assertEquals("Alpha", stored.info.title)
        assertEquals("samp", stored.cfg.game)
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // Delete: the row's delete button asks first; OK removes the server and the list empties.
        rowButton(list, R.id.btnDelete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirmLatestDialog()
        val empty = list.getString(R.string.srvlist_empty)
        RunningApp.waitFor("the empty list") { empty in ScreenDump.texts(list) }
        assertTrue(RunningApp.storedServers().isEmpty())
    }

    @Test
    fun clearADatabaseThatFailsToLoad() {
        // A database left by a newer version of the app has no migration down: the list fails to load.
        val path = RuntimeEnvironment.getApplication().getDatabasePath("database")
        path.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(path, null).apply { version = 99; close() }

        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val error = list.getString(R.string.srvlist_error_db_text)
        RunningApp.waitFor("the error state") { error in ScreenDump.texts(list) }

        // Its button offers to clear the database; once confirmed the list loads again, empty.
        list.findViewById<View>(R.id.btnRetry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirmLatestDialog()
        val empty = list.getString(R.string.srvlist_empty)
        RunningApp.waitFor("the empty list") { empty in ScreenDump.texts(list) }
        assertTrue(RunningApp.storedServers().isEmpty())
    }
}
