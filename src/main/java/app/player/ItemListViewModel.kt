/*
 * Wraps a list of feature indicator items in a FastAdapter ItemAdapter that is filled once at
 * construction.
 */
package app.player

import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.ui.list.FeatureIndicatorItem

class ItemListViewModel(featureItems: List<FeatureIndicatorItem>) {
    @JvmField
    val items = ItemAdapter<FeatureIndicatorItem>().apply {
        set(featureItems)
    }
}
