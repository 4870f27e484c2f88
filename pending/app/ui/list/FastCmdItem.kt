package app.ui.list

import app.player.FastCmdViewModel
import bindings.ViewBindingBase
import ru.renrilin.gscp.R

class FastCmdItem(value: String) : BaseItem<ViewBindingBase, Any>() {

    override val itemId: Int = R.id.fastcmd_item
    override val layoutRes: Int = R.layout.item_fastcmd
    override val data by lazy { FastCmdViewModel(value) }

    override fun isEnabled(): Boolean = enabled

    /**
     * Keeps the item's flag and the model's enabled flag in step.
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        data.enabled = enabled
    }
}
