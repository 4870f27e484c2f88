/*
 * Settings screen built from the pref_general XML. onCreatePreferences looks up each preference by
 * key into nullable fields. reload then gives those preferences the change and click listeners
 * held by a Koin-injected SettingsViewModel. The view model's events drive three dialogs: a GDPR
 * consent dialog, a GDPR consent form and a centered founder message dialog. The GDPR holders are
 * created in onCreate from one shared GdprManager, before onViewCreated starts delivering the
 * events that use them.
 */
package io

import android.os.Bundle
import android.view.View
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.activity.PlainAppActivity
import consent.GdprManager
import app.dialogs.GdprDialogHolder
import app.dialogs.GdprPrivacyHolder
import dialogs.ActionDialog
import app.livedata.EventLiveData.EventObserver
import org.koin.android.ext.android.inject
import ru.renrilin.gscp.R
import app.settings.BasePreferenceFragment
import app.ui.StyledToastPresenter
import viewmodel.SettingsViewModel
import viewmodel.SettingsViewModel.Event
import app.activity.BaseAppActivity

class SettingsFragment: BasePreferenceFragment<SettingsViewModel>() {

    /**
     * Resolved from Koin on first .value. Both GDPR holders are built from this same manager
     * instance in onCreate.
     */
    private val prefsProviderLazy: Lazy<GdprManager> = inject<GdprManager>()

    /**
     * The Lazy resolves once, on first access, and every getSettingsViewModel call after that
     * returns that same instance.
     */
    private val settingsViewModelLazy: Lazy<SettingsViewModel> = inject<SettingsViewModel>()

    /**
     * Set in onCreate. An event handled before onCreate would throw
     * UninitializedPropertyAccessException, but events are only observed from onViewCreated, which
     * comes later.
     */
    private lateinit var gdprConsentDialog: GdprDialogHolder
    private lateinit var gdprOptionsDialog: GdprPrivacyHolder

    /**
     * All of these fields stay null until onCreatePreferences runs. A key missing from the XML
     * leaves its field null, and reload's ?. calls then skip that preference.
     */
    private var syncServicePref: ListPreference? = null
    private var logsPref: EditTextPreference? = null
    private var themePref: ListPreference? = null
    private var compactTitlesPref: SwitchPreferenceCompat? = null
    private var compactServersPref: SwitchPreferenceCompat? = null
    private var serverSortTypePref: ListPreference? = null
    private var serversSortAscendingPref: SwitchPreferenceCompat? = null
    private var amxbansPref: EditTextPreference? = null
    private var sourcebansPref: EditTextPreference? = null
    private var gamemePref: EditTextPreference? = null
    private var hlstatsxPref: EditTextPreference? = null
    private var privacyGdprPref: Preference? = null
    private var debugShowPref: SwitchPreferenceCompat? = null

    /**
     * Lazy because requireActivity() throws before the fragment is attached; the host must be a
     * PlainAppActivity (SettingsActivity) or the cast throws.
     */
    private val viewModelLazy = lazy { StyledToastPresenter(requireActivity() as PlainAppActivity) }

    private val eventHandler = object : EventObserver<Event> {

        override fun onEvent(event: Event, value: Any?) {
            when (event) {
                // The consent dialog is shown on the host activity, with the settings view model
                // passed along with it.
                Event.GDPR_DIALOG -> {
                    gdprConsentDialog.showConsentDialog(
                        requireActivity() as PlainAppActivity,
                        getSettingsViewModel()
                    )
                }
                // The options event reaches the consent form through the privacy holder's own
                // GdprManager reference rather than through the consent dialog holder.
                Event.GDPR_OPTIONS -> {
                    gdprOptionsDialog.dialogs.gdprManager.showConsentForm(
                        requireActivity() as PlainAppActivity,
                        getSettingsViewModel()
                    )
                }
                Event.FOUNDER_QUEST -> {
                    // Results of the dialog go to the view model's dialogListener, so the view
                    // model handles the founder prompt's answer.
                    ActionDialog(
                        requireActivity() as PlainAppActivity,
                        null,
                        getSettingsViewModel().dialogListener
                    ).also {
                        // The message and position are set inside also, before show() is called,
                        // so the dialog is configured by the time it appears.
                        it.messageResId = R.string.pref_web_founded
                        it.position = ActionDialog.Position.CENTER
                    }.show()
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gdprConsentDialog = GdprDialogHolder(prefsProviderLazy.value)
        gdprOptionsDialog = GdprPrivacyHolder(prefsProviderLazy.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and prevents
        // duplicate observers after the view is recreated.
        getSettingsViewModel().events.observe(viewLifecycleOwner, eventHandler)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The preferences are inflated under rootKey first, because the findPreference lookups
        // below only find keys that are already in the hierarchy.
        setPreferencesFromResource(R.xml.pref_general, rootKey)

        onPreferencesCreated()

        // Each string must match a key in pref_general. For example, a preference keyed "gameme"
        // ends up in gamemePref, while an unknown key returns null.
        syncServicePref = findPreference("syncservice")
        logsPref = findPreference("logsport")
        themePref = findPreference("theme")
        compactTitlesPref = findPreference("compacttitles")
        compactServersPref = findPreference("compactservers")
        serverSortTypePref = findPreference("serverSortType")
        serversSortAscendingPref = findPreference("serversSortAscending")
        amxbansPref = findPreference("amxbans")
        sourcebansPref = findPreference("sourcebans")
        gamemePref = findPreference("gameme")
        hlstatsxPref = findPreference("hlstatsx")
        privacyGdprPref = findPreference("privacy_gdpr")
        debugShowPref = findPreference("debugshow")
    }

    /**
     * The presenter is exposed through the same Lazy, so it is built once, on first use, after the
     * fragment is attached.
     */
    override val uiState: Lazy<StyledToastPresenter> = viewModelLazy

    override val viewModel: SettingsViewModel get() = getSettingsViewModel()

    /**
     * This only has an effect after onCreatePreferences has filled the fields. Calling it again
     * replaces each listener with the view model's current one.
     */
    override fun reload() {
        syncServicePref?.onPreferenceChangeListener = getSettingsViewModel().syncServiceListener
        logsPref?.onPreferenceChangeListener = getSettingsViewModel().logsPortListener
        // The logs port field is the only one bound with true as the third argument; the four web
        // URL fields below pass false.
        logsPref?.setOnBindEditTextListener(HintEditTextBinder(R.string.pref_logsport_hint, this, true))
        themePref?.onPreferenceChangeListener = getSettingsViewModel().themeListener
        compactTitlesPref?.onPreferenceChangeListener = getSettingsViewModel().compactTitlesListener
        compactServersPref?.onPreferenceChangeListener = getSettingsViewModel().compactServersListener
        serverSortTypePref?.onPreferenceChangeListener = getSettingsViewModel().serverSortTypeListener
        serversSortAscendingPref?.onPreferenceChangeListener = getSettingsViewModel().serversSortAscendingListener
        // amxbans and hlstatsx share webUrlListener, while sourcebans and gameme each have a
        // listener of their own.
        amxbansPref?.onPreferenceChangeListener = getSettingsViewModel().webUrlListener
        sourcebansPref?.onPreferenceChangeListener = getSettingsViewModel().sourcebansListener
        gamemePref?.onPreferenceChangeListener = getSettingsViewModel().gamemeListener
        hlstatsxPref?.onPreferenceChangeListener = getSettingsViewModel().webUrlListener
        amxbansPref?.setOnBindEditTextListener(HintEditTextBinder(R.string.pref_web_ab_hint, this, false))
        sourcebansPref?.setOnBindEditTextListener(HintEditTextBinder(R.string.pref_web_sb_hint, this, false))
        gamemePref?.setOnBindEditTextListener(HintEditTextBinder(R.string.pref_web_gm_hint, this, false))
        hlstatsxPref?.setOnBindEditTextListener(HintEditTextBinder(R.string.pref_web_hlx_hint, this, false))
        privacyGdprPref?.onPreferenceClickListener = getSettingsViewModel().privacyClickListener
        debugShowPref?.onPreferenceChangeListener = getSettingsViewModel().debugShowListener
    }

    /**
     * Public accessor that the event handler, reload and the viewModel override all go through, so
     * they all share one instance.
     */
    fun getSettingsViewModel() = settingsViewModelLazy.value

    companion object {
        const val INITIAL_VALUE = 0
    }
}
