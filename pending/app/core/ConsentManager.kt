package app.core

import callbacks.ConsentFormCallback
import com.google.android.gms.internal.ads.y60
import com.google.android.gms.internal.consent_sdk.zzg
import consent.GdprManager
import e6.b3_2
import k7.j1_2
import k7.k1_2
import k7.l0_2
import k7.q1_2
import k7.r1_2
import k7.s_2
import k7.t_2
import k7.y_2
import x6.i0_2
import x6.t0_2

class ConsentManager : GdprManager() {
    /**
     * Stays null until requestConsent runs; the checks below treat null as "not required" and "not
     * applicable".
     */
    var consentInfo: k1_2? = null

    override fun isConsentRequired(): Boolean {
        val consentStatus = consentInfo?.let {
            // When c() is false the stored status is ignored and read as 0.
            if (!it.c()) return@let 0
            it.a.b.getInt("consent_status", 0)
        }
        // True only for a stored status of 1 or 3; null info or any other status gives false.
        return consentStatus == 1 || consentStatus == 3
    }

    override fun isGdprApplicable(): Boolean {
        // True only when a() returns 3.
        return consentInfo?.let { it.a() == 3 } == true
    }

    override fun requestConsent(activity: j.h_2, listener: GdprManager.GdprListener) {
        val requestParameters = pm.a_2()
        val consentInformation: k1_2 = k7.a_2.a(activity).b()
        // Stored before the request is dispatched, so the checks above read this same instance.
        consentInfo = consentInformation
        val successListener = ConsentInfoUpdateSuccessListener(this, activity, listener)
        val failureListener = ConsentInfoUpdateFailureListener(this, activity, listener)
        // f is set while holding lock d, before the request goes to the executor.
        synchronized(consentInformation.d) {
            consentInformation.f = true
        }
        consentInformation.h = requestParameters
        val executorHolder: r1_2 = consentInformation.b
        // The request runs on the executor held by consentInformation and reports to one of the
        // two listeners.
        executorHolder.c.execute(q1_2(executorHolder, activity, requestParameters, successListener, failureListener))
    }

    override fun showConsentForm(activity: j.h_2, listener: ConsentFormCallback) {
        val formListener = PrivacyOptionsFormListener(listener)
        val formLoader: s_2 = k7.a_2.a(activity).c()
        l0_2.a()
        val consentInformation = k7.a_2.a(activity).b()
        // Every outcome reaches formListener: codes 6, 5 and 9 are posted to it, or the cached
        // form is shown.
        if (consentInformation == null) {
            l0_2.a.post(h6.a_2(6, formListener))
        } else if (consentInformation.c.c.get() != null || consentInformation.a() == 2) {
            if (consentInformation.a() == 2) {
                l0_2.a.post(i0_2(5, formListener))
            } else {
                val consentForm = formLoader.d.get() as q9.a_2?
                if (consentForm == null) {
                    l0_2.a.post(g6.i_2(9, formListener))
                } else {
                    consentForm.a(activity, formListener)
                    formLoader.b.execute(b3_2(5, formLoader))
                }
            }
        } else {
            l0_2.a.post(k7.q_2(0, formListener))
            if (consentInformation.c()) {
                // g is read under lock e; a new request starts only when none was made, and the
                // method returns early.
                val requested = synchronized(consentInformation.e) { consentInformation.g }
                if (!requested) {
                    consentInformation.b(true)
                    val requestParameters = consentInformation.h
                    val successListener = y_2(consentInformation)
                    val failureListener = j1_2(0, consentInformation)
                    val executorHolder: r1_2 = consentInformation.b
                    executorHolder.c.execute(
                        q1_2(executorHolder, activity, requestParameters, successListener, failureListener)
                    )
                    return
                }
            }
            consentInformation.c()
            consentInformation.d()
        }
    }

    companion object {
        // Loads and shows the consent form unless the stored consent status is 1 or 3
        @JvmStatic
        fun loadConsentForm(activity: j.h_2, listener: GdprManager.GdprListener) {
            val formListener = ConsentFormListener(listener)
            val consentInformation: k1_2 = k7.a_2.a(activity).b()
            var consentStatus = 0
            // Status stays 0 when c() is false, so the form is loaded.
            if (consentInformation.c()) {
                consentStatus = consentInformation.a.b.getInt("consent_status", 0)
            }
            if (consentStatus != 1 && consentStatus != 3) {
                val formLoader: s_2 = k7.a_2.a(activity).c()
                l0_2.a()
                val successListener = y60(activity, formListener)
                val failureListener = k7.r_2(formListener)
                l0_2.a()
                val formSource = formLoader.c.get() as t_2?
                if (formSource == null) {
                    // With no form source the failure listener gets code 3 instead of an
                    // exception.
                    failureListener.a(zzg(3, "No available form can be built.").a())
                } else {
                    val formBuilder = formLoader.a.a_9() as t0_2
                    formBuilder.C = formSource
                    (k7.f_2(formBuilder.B as k7.e_2, formSource).a.a_9() as k7.n_2).b(successListener, failureListener)
                }
            } else {
                // Status 1 or 3 dismisses at once with null, so no form is loaded.
                formListener.onConsentFormDismissed(null)
            }
        }
    }
}
