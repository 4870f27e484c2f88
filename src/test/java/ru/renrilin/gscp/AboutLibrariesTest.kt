/*
 * Walks to the about screen the way a user does: it starts the server list, picks its about menu
 * item, and builds the about activity from the intent the list started. It waits for the libraries
 * list to fill, then checks both the shown texts and every item the adapter holds.
 */
package ru.renrilin.gscp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import ru.renrilin.gscp.mvvm.view.activities.AboutActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity

/** The about screen lists the libraries the app is built with. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AboutLibrariesTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun aboutListsTheLibraries() {
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        list.onOptionsItemSelected(RoboMenuItem(R.id.action_about))
        // Building from the started intent, not a fresh one, gives the about screen whatever the
        // list put in it.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // This walks the view tree breadth-first, one level per step, until a level has no
        // children, and demands exactly one RecyclerView.
        fun rows() = generateSequence(listOf<View>(about.window.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<RecyclerView>().single()
        // The adapter fills after setup, so this polls; a missing adapter counts as zero items.
        RunningApp.waitFor("the libraries") { (rows().adapter?.itemCount ?: 0) > 0 }
        val texts = ScreenDump.show(about, "about-libraries")
        // Each row: the licence, the library with its version, its copyright, the licence's address.
        assertTrue(texts.toString(), texts.containsAll(listOf("Apache License 2.0", "Copyright Google LLC",
            "Material Components for Android 1.9.0: Material Design views and themes")))
        // All the bundled list is there, also the rows below the screen's end.
        val adapter = rows().adapter as com.mikepenz.fastadapter.FastAdapter<*>
        // Reading the adapter rather than the shown rows counts items never laid out; a cast fails
        // on any other item type.
        val described = (0 until adapter.itemCount).map { ((adapter.getItem(it) as app.ui.list.LibraryItem).data as app.player.LibraryViewModel).description }
        assertEquals(18, described.size)
        assertTrue(described.toString(), "Koin 3.5.6: Dependency injection" in described)
    }
}
