// Stand-in for Google's consent SDK (com.google.android.ump:user-messaging-platform), which is
// not served. Only the members the app calls. Consent is never required here: an info update
// stores NOT_REQUIRED, no form is ever shown and no privacy options are required. As the SDK does,
// it answers later: each callback is posted to the main looper, never run inside the call.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

interface ConsentInformation {
    val consentStatus: Int
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccessListener: OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailureListener: OnConsentInfoUpdateFailureListener
    )

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }
}

object UserMessagingPlatform {

    private val main get() = Handler(Looper.getMainLooper())

    private class LocalConsentInformation(context: Context) : ConsentInformation {
        private val prefs = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE)

        override val consentStatus: Int
            get() = prefs.getInt("consent_status", ConsentInformation.ConsentStatus.UNKNOWN)

        override val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
            get() = if (consentStatus == ConsentInformation.ConsentStatus.UNKNOWN)
                ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN
            else ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED

        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onConsentInfoUpdateSuccessListener: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onConsentInfoUpdateFailureListener: ConsentInformation.OnConsentInfoUpdateFailureListener
        ) {
            prefs.edit().putInt("consent_status", ConsentInformation.ConsentStatus.NOT_REQUIRED).apply()
            main.post { onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess() }
        }
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation =
        LocalConsentInformation(context.applicationContext)

    /**
     * No form is required, so the listener is told that nothing was shown.
     */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        main.post { onConsentFormDismissedListener.onConsentFormDismissed(null) }
    }

    /**
     * Privacy options are never required, so the form cannot be shown.
     */
    @JvmStatic
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        main.post {
            onConsentFormDismissedListener.onConsentFormDismissed(
                FormError(5, "Privacy options form is not required.")
            )
        }
    }
}
