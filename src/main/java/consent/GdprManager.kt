/*
 * Declares a GDPR consent manager with two yes/no checks, a consent request that reports grant,
 * update or error to a GdprListener, and a form call.
 */
package consent

import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentForm

abstract class GdprManager {
    abstract fun isGdprApplicable(): Boolean
    abstract fun isConsentRequired(): Boolean

    abstract fun requestConsent(
        activity: AppCompatActivity,
        listener: GdprListener,
    )

    interface GdprListener {
        fun onConsentGranted()
        fun onConsentUpdated()
        fun onError()
    }

    /**
     * Shows the privacy options form; the listener hears when it is closed.
     */
    abstract fun showConsentForm(activity: AppCompatActivity, listener: ConsentForm.OnConsentFormDismissedListener)
}
