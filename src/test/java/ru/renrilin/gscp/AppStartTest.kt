package ru.renrilin.gscp

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.mvvm.view.activities.ListActivity

/**
 * The app starts (App from the manifest) and the launcher shows the server list. Run alone, this
 * is the README's start command: it prints what the screen shows and writes target/screen-list.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun startShowsTheEmptyServerList() {
        val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val empty = activity.getString(R.string.srvlist_empty)
        // The list is read from the database off the main thread.
        RunningApp.waitFor("the empty list") { empty in ScreenDump.texts(activity) }
        val texts = ScreenDump.show(activity, "list")
        assertTrue(texts.toString(), empty in texts)
    }
}
