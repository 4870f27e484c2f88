package app.ui.list

import android.app.Application
import app.player.AddonLabel
import app.server3.AddonInfo
import bindings.ViewBindingBase
import ru.renrilin.gscp.R

class AddonItem(context: Application, addonType: Enum<*>?, addonInfo: AddonInfo) : BaseItem<ViewBindingBase, Any>() {

    override val itemId: Int = R.id.addon_item
    override val layoutRes: Int = R.layout.item_addon
    /**
     * addonType may be null; it goes to the label unchanged when data is first read.
     */
    override val data by lazy { AddonLabel(context, addonType, addonInfo) }
}
