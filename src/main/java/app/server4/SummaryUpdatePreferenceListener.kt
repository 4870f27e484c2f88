/*
 * Shows each new value as the preference's summary and accepts it; a null or non-text value makes
 * the cast throw.
 */
package app.server4

import androidx.preference.Preference

object SummaryUpdatePreferenceListener : (Preference?, Any?) -> Boolean {
    override fun invoke(p1: Preference?, p2: Any?): Boolean {
        p1?.summary = p2 as CharSequence
        return true
    }
}
