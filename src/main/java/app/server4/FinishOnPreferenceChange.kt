package app.server4

import android.app.Activity
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference

object FinishOnPreferenceChange : (Preference?, Any?) -> Boolean {
    /**
     * The new value is always accepted. RESULT_OK is set only when the context wraps an
     * AppCompatActivity.
     */
    override fun invoke(p1: Preference?, p2: Any?): Boolean {
        // The preference's context wraps the activity in the preference theme.
        var context = p1?.context
        while (context is ContextWrapper && context !is AppCompatActivity) context = context.baseContext
        (context as? AppCompatActivity)?.setResult(Activity.RESULT_OK)
        return true
    }
}
