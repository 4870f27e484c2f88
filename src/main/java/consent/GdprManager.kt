package consent

import app.host.HostActivity
import app.server4.ServerInfo

abstract class GdprManager {
    abstract fun isImpl(): Boolean
    abstract fun isConsentRequired(): Boolean

    /**
     * The outcome arrives through one of the listener's three callbacks, not as a return value.
     */
    abstract fun requestConsent(
        activity: HostActivity,
        listener: GdprListener,
    )

    interface GdprListener {
        fun onConsentGranted()
        fun onConsentUpdated()
        fun onError()
    }

    /**
     * serverInfo may be null.
     */
    abstract fun showConsentForm(activity: HostActivity, serverInfo: ServerInfo?)
}
