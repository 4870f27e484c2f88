/*
 * A row for one addon manager action. Its ActionViewModel is built from the action the first time
 * data is read.
 */
package app.ui.list

import app.addon.AddonManagerAction
import app.player.ActionViewModel
import androidx.databinding.ViewDataBinding
import ru.renrilin.gscp.R

class ActionItem(action: AddonManagerAction<*>) : BaseItem<ViewDataBinding, Any>() {

    override val itemId: Int = R.id.action_item
    override val layoutRes: Int = R.layout.item_action
    override val data by lazy { ActionViewModel(action) }
}
