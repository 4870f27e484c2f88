/*
 * Settings model base that reads shared preferences and sends preference UI changes to a fragment.
 * Each setter writes a (key, action, value) triple to store.
 */
package app.settings

import android.app.Application
import android.content.Context
import app.livedata.LiveSource
import livedata.PreferenceStateLiveData

abstract class BaseSettingsModel(
    val app: Application
) {

    /**
     * Opens packageName_preferences, the file androidx preference screens use by default, on first
     * use.
     */
    val preferences by lazy {
        with(app) { getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE) }
    }

    /**
     * Returns defaultValue when key is absent.
     */
    fun getString2(key: String?, defaultValue: String?) = preferences.getString(key, defaultValue)

    val store = PreferenceStateLiveData()
    val actions = LiveSource(app)

    /**
     * Always sends false; there is no matching call that checks a preference.
     */
    fun setUnchecked(key: String?) {
        store.value = Triple(key, PreferenceStateLiveData.Action.CHECKED, false)
    }

    fun setEnabled(key: String?, enabled: Boolean) {
        store.value = Triple(key, PreferenceStateLiveData.Action.ENABLED, enabled)
    }

    fun setSummary(key: String?, summaryText: String) {
        store.value = Triple(key, PreferenceStateLiveData.Action.SUMMARY, summaryText)
    }

}
