/*
 * Opens a player link item's URL in a custom tab tinted with the dark primary colour, and reports
 * the selection as handled only when the item has a link.
 */
package app.ui.settings

import android.view.View
import androidx.core.content.ContextCompat
import app.ui.list.PlayerLinkItem
import app.ui.util.ExternalLinks
import gd.d_2
import gd.k_2
import ru.renrilin.gscp.R
import ui.adapters.ItemSelectionListener

internal class ItemSelectionHandler: ItemSelectionListener<k_2, d_2> {
    override fun onItemSelected(view: View?, adapter: d_2, item: k_2, position: Int): Boolean {
        // The cast throws for any other item type, and view must be non-null whenever hasLink is
        // true.
        item as PlayerLinkItem
        if(item.hasLink) {
            ExternalLinks.openCustomTabDefaults(view!!.context, item.lazyModel.value.value,
                ContextCompat.getColor(view.context, R.color.colorPrimaryDark))
        }
        return item.hasLink
    }
}
