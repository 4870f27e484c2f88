// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot start
// without the maker's Firebase project config. Only the members the app calls: with no crash
// service, recorded exceptions and log lines go to the Android log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.w("FirebaseCrashlytics", "Recorded exception", throwable)
    }

    fun log(message: String) {
        Log.i("FirebaseCrashlytics", message)
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
