package app.ui.list

import app.player.KeyedItem
import app.ui.binding.RadioItemBinding2
import ru.renrilin.gscp.R

/**
 * A row of a pick list (item_selectable): its icon, its title and a radio that shows whether it is
 * the chosen one; value is what choosing it picks.
 */
class SelectableItem<K>(icon: Int, value: K, title: String, active: Boolean, enabled: Boolean) :
    BaseItem<RadioItemBinding2, KeyedItem<K>>() {

    override val itemId: Int = R.id.selectable_item
    override val layoutRes: Int = R.layout.item_selectable
    override val data = KeyedItem(icon, value, title, active, enabled)
}
