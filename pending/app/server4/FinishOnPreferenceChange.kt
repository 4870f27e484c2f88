package app.server4

import android.app.Activity
import androidx.preference.Preference

object FinishOnPreferenceChange : (Preference?, Any?) -> Boolean {
    /**
     * The new value is always accepted. RESULT_OK is set only when the context has the matching
     * type.
     */
    override fun invoke(p1: Preference?, p2: Any?): Boolean {
        (p1?.context as? j.h_2)?.setResult(Activity.RESULT_OK)
        return true
    }
}
