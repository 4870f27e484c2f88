package ru.renrilin.gscp

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.mvvm.view.activities.ListActivity

/**
 * J1: the app starts (App from the manifest) and the launcher shows the server list. Run alone, this
 * is the README's start command: it prints what the screen shows and writes target/screen-list.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
        // The app starts WorkManager once per process; the next test starts the app again.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun startShowsTheEmptyServerList() {
        val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val empty = activity.getString(R.string.srvlist_empty)
        var texts = ScreenDump.texts(activity)
        // The list is read from the database off the main thread.
        for (i in 0 until 100) {
            if (empty in texts) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            texts = ScreenDump.texts(activity)
        }
        texts = ScreenDump.show(activity, "list")
        assertTrue(texts.toString(), empty in texts)
    }
}
