package app.ui.list

import android.app.Application
import app.player.AddonLabel
import app.server3.AddonInfo
import androidx.databinding.ViewDataBinding
import ru.renrilin.gscp.R

class AddonItem(context: Application, addonType: Enum<*>, addonInfo: AddonInfo) : BaseItem<ViewDataBinding, Any>() {

    override val itemId: Int = R.id.addon_item
    override val layoutRes: Int = R.layout.item_addon
    /**
     * The label is made the first time data is read.
     */
    override val data by lazy { AddonLabel(context, addonType, addonInfo) }
}
