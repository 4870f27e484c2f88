package app.player

import app.ui.adapter.ItemAdapter
import app.ui.list.FeatureIndicatorItem

class ItemListViewModel(featureItems: List<FeatureIndicatorItem>) {
    /**
     * The adapter is filled once here with the given items.
     */
    val items = ItemAdapter<FeatureIndicatorItem>(null).apply {
        setItems(featureItems)
    }
}
