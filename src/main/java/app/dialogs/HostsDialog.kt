/*
 * Bottom-sheet dialog for choosing a hosting panel, using the hosts layout and title; the caller's
 * key is saved when shown, and the chosen key goes to the listener on OK.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ContainerBindingBase
import ru.renrilin.gscp.R
import app.server2.HostingPanel

class HostsDialog(
    activity: AppCompatActivity,
    listener: InteractionDialog.InteractionListener,
    defaultInteractionKey: String,
) : InteractionDialog<HostingPanel, ContainerBindingBase>(
    activity = activity,
    listener = listener,
    interactionKey = defaultInteractionKey,
) {

    override val titleResId = R.string.dialog_hosts_title
    override val layoutResId = R.layout.dialog_hosts
}
