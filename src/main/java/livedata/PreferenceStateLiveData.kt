package livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference

/**
 * Changes a settings model asks of its screen: the preference key, what to change and the new value.
 */
class PreferenceStateLiveData : MutableLiveData<Triple<String?, PreferenceStateLiveData.Action, Any>>() {

    enum class Action { CHECKED, ENABLED, SUMMARY }

    /**
     * Applies each change to the fragment's preference with that key; a key the screen does not
     * hold changes nothing.
     */
    class PreferenceObserver(private val fragment: PreferenceFragmentCompat) :
        Observer<Triple<String?, Action, Any>> {

        override fun onChanged(value: Triple<String?, Action, Any>) {
            val (key, action, newValue) = value
            val preference = key?.let { fragment.findPreference<androidx.preference.Preference>(it) } ?: return
            when (action) {
                Action.CHECKED -> (preference as? TwoStatePreference)?.isChecked = newValue as Boolean
                Action.ENABLED -> preference.isEnabled = newValue as Boolean
                Action.SUMMARY -> preference.summary = newValue as CharSequence
            }
        }
    }
}
