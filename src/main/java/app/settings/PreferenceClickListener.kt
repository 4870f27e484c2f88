/*
 * Passes the clicked preference to a lambda; returning true marks the click handled.
 */
package app.settings

import androidx.preference.Preference

class PreferenceClickListener(
    private val callback: (Preference) -> Boolean
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        return callback(preference)
    }
}
