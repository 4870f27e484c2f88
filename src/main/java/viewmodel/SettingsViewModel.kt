package viewmodel

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.dialogs.ConfirmDialog
import app.livedata.EventLiveData
import app.livedata.Toaster
import app.server4.FinishOnPreferenceChange
import app.server4.SummaryUpdatePreferenceListener
import app.settings.AppSettings
import app.settings.BaseSettingsModel
import app.settings.PreferenceChangeListener
import app.settings.PreferenceClickListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import consent.GdprManager
import ru.renrilin.gscp.R

/**
 * Model of the settings screen: the listeners the preferences get and the events the screen
 * shows dialogs for. Changes that the server list shows (compact modes, sorting) mark the
 * settings activity's result as OK, so the list reloads.
 */
class SettingsViewModel(app: Application) : BaseSettingsModel(app), GdprManager.GdprListener,
    ConsentForm.OnConsentFormDismissedListener {

    enum class Event { GDPR_DIALOG, GDPR_OPTIONS, FOUNDER_QUEST }

    val events = EventLiveData<Event>()

    val dialogListener = ConfirmDialog.ConfirmListener { }

    val syncServiceListener = PreferenceChangeListener { _, _ -> true }

    /** The log listener's port must be a number from 1 to 65535. */
    val logsPortListener = PreferenceChangeListener { _, value ->
        val port = (value as? String)?.toIntOrNull()
        val valid = port != null && port in 1..65535
        if (!valid) actions.show(Toaster.Style.ERROR, R.string.pref_logsport_hint, Toaster.Length.LONG)
        valid
    }

    /** The "theme" preference holds an AppSettings.Theme ordinal as a string. */
    val themeListener = PreferenceChangeListener { _, value ->
        val theme = (value as? String)?.toIntOrNull()?.let { AppSettings.Theme.values().getOrNull(it) }
        theme?.let { AppCompatDelegate.setDefaultNightMode(it.nightMode()) }
        theme != null
    }

    val compactTitlesListener = PreferenceChangeListener(FinishOnPreferenceChange)
    val compactServersListener = PreferenceChangeListener(FinishOnPreferenceChange)
    val serverSortTypeListener = PreferenceChangeListener(FinishOnPreferenceChange)
    val serversSortAscendingListener = PreferenceChangeListener(FinishOnPreferenceChange)

    val webUrlListener = PreferenceChangeListener(SummaryUpdatePreferenceListener)
    val sourcebansListener = PreferenceChangeListener(SummaryUpdatePreferenceListener)
    val gamemeListener = PreferenceChangeListener(SummaryUpdatePreferenceListener)

    val privacyClickListener = PreferenceClickListener {
        events.setEvent(Event.GDPR_OPTIONS, null)
        true
    }

    val debugShowListener = PreferenceChangeListener { _, _ -> true }

    override fun onConsentGranted() {}

    override fun onConsentUpdated() {}

    override fun onError() {}

    override fun onConsentFormDismissed(formError: FormError?) {}
}
