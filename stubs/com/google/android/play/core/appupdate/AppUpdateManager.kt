// Stand-in for Play's in-app update (com.google.android.play:app-update), which is not served and
// needs the Play Store. Only the members the app calls. With no store to ask, no update is ever
// available, so no update flow starts.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}

object UpdateAvailability {
    const val UNKNOWN = 0
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
}

class AppUpdateInfo internal constructor(private val availability: Int, private val allowedTypes: Set<Int>) {
    fun updateAvailability(): Int = availability

    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = appUpdateType in allowedTypes
}

class AppUpdateManager internal constructor(private val context: Context) {

    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, emptySet()))

    /**
     * Starts nothing and answers false unless the info allows the type, which it never does here.
     */
    fun startUpdateFlowForResult(info: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean =
        info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(appUpdateType)
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager(context.applicationContext ?: context)
}
