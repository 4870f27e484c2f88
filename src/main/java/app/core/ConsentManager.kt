package app.core

import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import consent.GdprManager

class ConsentManager : GdprManager() {
    /**
     * Stays null until requestConsent runs; the checks below treat null as "not required" and "not
     * applicable".
     */
    var consentInfo: ConsentInformation? = null

    override fun isConsentRequired(): Boolean {
        val consentStatus = consentInfo?.consentStatus
        // True only for a stored status of 1 (not required) or 3 (obtained); null info or any other
        // status gives false.
        return consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
            consentStatus == ConsentInformation.ConsentStatus.OBTAINED
    }

    override fun isGdprApplicable(): Boolean {
        return consentInfo?.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    override fun requestConsent(activity: AppCompatActivity, listener: GdprManager.GdprListener) {
        val requestParameters = ConsentRequestParameters.Builder().build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Stored before the request is dispatched, so the checks above read this same instance.
        consentInfo = consentInformation
        // The update reports to one of the two listeners: on success the consent form is loaded.
        consentInformation.requestConsentInfoUpdate(
            activity,
            requestParameters,
            { loadConsentForm(activity, listener) },
            { listener.onError() }
        )
    }

    override fun showConsentForm(activity: AppCompatActivity, listener: ConsentForm.OnConsentFormDismissedListener) {
        // Every outcome, an error or the closed form, reaches the listener.
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            listener.onConsentFormDismissed(formError)
        }
    }

    companion object {
        // Loads and shows the consent form unless the stored consent status is 1 or 3
        @JvmStatic
        fun loadConsentForm(activity: AppCompatActivity, listener: GdprManager.GdprListener) {
            // Status 1 or 3 dismisses at once with null, so no form is loaded.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                if (formError != null) listener.onError() else listener.onConsentUpdated()
            }
        }
    }
}
