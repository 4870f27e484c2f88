/*
 * A row for one sub-addon and its list of manager actions, both handed to a ServerActionsVM on
 * first read of data.
 */
package app.ui.list

import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import app.player.ServerActionsVM
import androidx.databinding.ViewDataBinding
import ru.renrilin.gscp.R

class SubAddonItem(info: SubAddonInfo, actions: List<AddonManagerAction<*>>) : BaseItem<ViewDataBinding, Any>() {

    override val itemId: Int = R.id.sub_addon_item
    override val layoutRes: Int = R.layout.item_sub_addon
    override val data by lazy { ServerActionsVM(info, actions) }
}
