/*
 * A fast-command row whose isEnabled setter copies the flag onto the model and builds the model if
 * needed. The initial true bypasses the setter and is not copied.
 */
package app.ui.list

import androidx.databinding.ViewDataBinding
import app.player.FastCmdVM
import ru.renrilin.gscp.R

class FastCmdItem(value: String) : BaseItem<ViewDataBinding, FastCmdVM>() {

    override val itemId: Int = R.id.fastcmd_item
    override val layoutRes: Int = R.layout.item_fastcmd
    override val data by lazy { FastCmdVM(value) }

    override var isEnabled: Boolean = true
        set(enabled) {
            field = enabled
            data.enabled = enabled
        }
}
