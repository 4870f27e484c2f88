package app.core

import android.app.Application
import com.google.android.gms.internal.measurement.u1_2
import com.google.android.gms.internal.measurement.w1_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.CrashReporter

/**
 * Sends exceptions and log lines to Crashlytics and user properties to Analytics.
 */
class AnalyticsLogger : CrashReporter() {

    override fun recordException2(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    override fun init(context: Application, key: CrashReporter.MetricKey, value: String?) {
        // Sets the user property through the measurement client
        val measurement: u1_2 = FirebaseAnalytics.getInstance(context).a
        // The value is passed through unchanged, including null.
        measurement.f(w1_2(measurement, null, key.propertyName, value, false))
    }

    override fun log2(data: String) {
        FirebaseCrashlytics.getInstance().log(data)
    }
}
