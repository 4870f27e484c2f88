/*
 * Passes only the new value to a lambda; returning true keeps the change.
 */
package app.settings

import androidx.preference.Preference

class BooleanPreferenceChangeListener(
    private val callback: (Any?) -> Boolean
) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return callback(newValue)
    }
}
