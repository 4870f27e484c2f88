/*
 * Wraps the consent manager in a holder and starts its consent request for an activity, reporting
 * to the given listener.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.GdprManagerHolder
import consent.GdprManager

class GdprDialogHolder(gdprManager: GdprManager) {

    val manager = GdprManagerHolder(gdprManager)

    fun showConsentDialog(activity: AppCompatActivity, listener: GdprManager.GdprListener) {
        manager.gdprManager.requestConsent(activity, listener)
    }

}
