/*
 * When the dialog returns, reformats the stored "gameme" preference through formatName, saves it
 * back and posts a VALUE change event; nothing happens when it is unset.
 */
package app.server4

import app.dialogs.Dialogs
import app.livedata.ChangeEvent

class NameSyncCallback(val owner: SettingsFragment) : Dialogs.Callback<Void> {
    override fun onResult(data: Void?) {
        val old = owner.getPref<String?>("gameme", null)
        old?.let {
            owner.formatName(it).also { new ->
                owner.putPref("gameme", new)
                owner.events.value = Triple("gameme", ChangeEvent.Type.VALUE, new)
            }
        }
    }
}
