/*
 * A row holding a nested list of feature indicator items, wrapped in an ItemListViewModel on first
 * read of data.
 */
package app.ui.list

import app.player.ItemListViewModel
import bindings.ViewBindingBase
import ru.renrilin.gscp.R

class FeatureIndicatorsListItem(items: List<FeatureIndicatorItem>) : BaseItem<ViewBindingBase, Any>() {
    override val itemId: Int = R.id.feature_indicators_list_item
    override val layoutRes: Int = R.layout.item_feature_indicators_list
    override val data by lazy { ItemListViewModel(items) }
}
