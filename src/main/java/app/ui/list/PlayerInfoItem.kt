/*
 * A row with a title resource and a value. The model always gets null for both iconRes and
 * iconUrl, and a null iconUrl leaves the item's tag unchanged.
 */
package app.ui.list

import app.player.PlayerInfoViewModel
import app.ui.binding.ImageTextBinding
import ru.renrilin.gscp.R

class PlayerInfoItem(titleRes: Int, value: String, iconUrl: String? = null) : BaseItem<ImageTextBinding, PlayerInfoViewModel>() {

    override val itemId: Int = R.id.player_info_item
    override val layoutRes: Int = R.layout.item_player_info
    override val data by lazy {
        PlayerInfoViewModel().apply {
            this.titleRes = titleRes
            this.value = value
            iconRes = null
            this.iconUrl = null
        }
    }

    init {
        // The optional string is kept as the item's tag, not on the model
        iconUrl?.also {
            tag = iconUrl
        }
    }
}
