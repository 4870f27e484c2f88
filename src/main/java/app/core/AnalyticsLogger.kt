/*
 * Sends exceptions and log lines to Firebase Crashlytics and stores analytics user properties in
 * Firebase Analytics, using each SDK's shared instance.
 */
package app.core

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.CrashReporter

class AnalyticsLogger : CrashReporter() {

    override fun recordException2(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    override fun init(context: Application, key: CrashReporter.MetricKey, value: String?) {
        // key.value is the property name; a null value clears that property.
        FirebaseAnalytics.getInstance(context).setUserProperty(key.value, value)
    }

    override fun log2(data: String) {
        FirebaseCrashlytics.getInstance().log(data)
    }
}
