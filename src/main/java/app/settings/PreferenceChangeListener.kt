/*
 * Passes the preference and its new value to a lambda; returning true keeps the change.
 */
package app.settings

import androidx.preference.Preference

class PreferenceChangeListener(
    private val callback: (Preference, Any?) -> Boolean
) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return callback(preference, newValue)
    }
}
