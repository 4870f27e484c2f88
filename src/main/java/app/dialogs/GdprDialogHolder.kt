package app.dialogs

import app.host.HostActivity
import app.dialogs2.GdprManagerHolder
import consent.GdprManager

class GdprDialogHolder(gdprManager: GdprManager) {

    val manager = GdprManagerHolder(gdprManager)

    /**
     * Passes the activity and listener unchanged to the wrapped GdprManager.
     */
    fun showConsentDialog(activity: HostActivity, listener: GdprManager.GdprListener) {
        manager.gdprManager.requestConsent(activity, listener)
    }

}
