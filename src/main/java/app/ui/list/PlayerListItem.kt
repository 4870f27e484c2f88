/*
 * Pairs one PlayerInfoVM with the item id and the full player layout that identify its row.
 */
package app.ui.list

import androidx.databinding.ViewDataBinding
import app.player.PlayerInfoVM
import ru.renrilin.gscp.R

/** A row of the players tab. */
class PlayerListItem(override val data: PlayerInfoVM) : BaseItem<ViewDataBinding, PlayerInfoVM>() {
    override val itemId: Int = R.id.player_item
    override val layoutRes: Int = R.layout.item_player_full
}
