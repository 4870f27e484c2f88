/*
 * A row linking to one server. compact picks the compact or full layout and its matching id, while
 * multiMode goes only to the model.
 */
package app.ui.list

import app.player.ServerLinkVM
import app.server5.Server
import androidx.databinding.ViewDataBinding
import ru.renrilin.gscp.R

class ServerItem(srv: Server, multiMode: Boolean, compact: Boolean) : BaseItem<ViewDataBinding, ServerLinkVM>() {

    override val itemId: Int = if (compact) R.id.server_item_compact else R.id.server_item_full
    override val layoutRes: Int = if (compact) R.layout.item_server_compact else R.layout.item_server_full
    override val data by lazy { ServerLinkVM(srv, multiMode) }
}
