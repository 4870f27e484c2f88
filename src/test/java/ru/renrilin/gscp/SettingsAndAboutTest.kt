package ru.renrilin.gscp

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import app.settings.AppSettings
import app.ui.binding.AboutContentBindingBase
import io.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.renrilin.gscp.mvvm.view.activities.SettingsActivity

/** The settings and about screens, reached from the list's menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsAndAboutTest {

    @After
    fun tearDown() = RunningApp.reset()

    /** Picks a menu item on the server list and returns the intent the list starts. */
    private fun pick(itemId: Int): android.content.Intent {
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        list.onOptionsItemSelected(RoboMenuItem(itemId))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(list).nextStartedActivity
    }

    @Test
    fun themeChosenInSettingsIsStoredAndApplied() {
        val intent = pick(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, intent.component?.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen has the window's action bar, with Up.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, settings.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        val frag = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val theme = frag.findPreference<ListPreference>("theme")!!
        // What the list dialog does on a pick: ask the change listener, then store the value.
        // The "theme" preference stores the ordinal of an AppSettings.Theme as a string.
        val dark = AppSettings.Theme.DARK.ordinal.toString()
        if (theme.callChangeListener(dark)) theme.value = dark
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(dark, PreferenceManager.getDefaultSharedPreferences(settings).getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A value that names no theme is refused and leaves the stored one.
        assertFalse(theme.callChangeListener("9"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A new sort is stored and the screen answers OK, so the list reloads on return.
        val sort = frag.findPreference<ListPreference>("serverSortType")!!
        if (sort.callChangeListener("1")) sort.value = "1"
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(settings).getString("serverSortType", null))
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun aboutShowsTheVersion() {
        val intent = pick(R.id.action_about)
        assertEquals(AboutActivity::class.java.name, intent.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = ScreenDump.show(about, "about")
        assertTrue(texts.toString(), texts.any { "1.1.0 (Build 445)" in it })
        assertTrue(texts.toString(), about.getString(R.string.app_name) in texts)
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, about.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        // The three link buttons show an image each and say what they open; the last opens the app's store page.
        val links = (about.binder as AboutContentBindingBase).run { listOf(specialButton1, specialButton2, specialButton3) }
        assertTrue(links.all { it.drawable != null })
        assertEquals(listOf("Help translate the app", "Change log", "The app in the store"), links.map { it.contentDescription })
        links[2].performClick()
        assertEquals("market://details?id=" + about.packageName, shadowOf(about).nextStartedActivity.dataString)
    }
}
