/*
 * Starts a Play in-app update once an IpLookup has finished, picking the update type from its
 * flags. run either calls pushState at once or defers it until the lookup's callback fires;
 * pushState then fetches update info and launches the flow when allowed.
 */
package app.core

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.UpdateAvailability
import consent.IpLookup
import consent.StartupTask

/**
 * Asks Play for an app update once the remote config says one is wanted: a forced update runs the
 * immediate flow (1), an optional one the flexible flow (0).
 */
class ServerStateUpdater(
    val host: AppCompatActivity,
    private val state: IpLookup,
) : StartupTask() {

    /**
     * Null when the factory throws, in which case pushState does nothing.
     */
    private val client = try {
        AppUpdateManagerFactory.create(host)
    } catch (e: Exception) {
        null
    }

    override fun run() {
        if (state.isFinished) {
            pushState()
        } else {
            // The lookup is still running, so the push waits until it reports through
            // onIpDetected.
            state.callbacks.add(object : IpLookup.IpCallback {
                override fun onIpDetected() = pushState()
            })
        }
    }

    fun pushState() {
        // isCheckingIpv6 wins when both flags are set; with neither set, mode stays null and no
        // update is requested.
        val mode = when {
            state.isCheckingIpv6 -> 1
            state.isCheckingIpv4 -> 0
            else -> null
        }
        if (mode != null) {
            client?.let {
                it.appUpdateInfo.addOnSuccessListener(host) { info ->
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(mode)) {
                        // The flow's outcome comes back to host under UPDATE_REQUEST_CODE.
                        it.startUpdateFlowForResult(info, mode, host, UPDATE_REQUEST_CODE)
                    }
                }
            }
        }
    }

    companion object {
        const val UPDATE_REQUEST_CODE = 445
    }
}
