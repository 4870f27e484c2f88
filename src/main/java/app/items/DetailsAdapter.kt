package app.items

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/**
 * The detail rows under a description; the screen shows the list only while it has rows.
 */
class DetailsAdapter<Item : GenericItem> : ItemAdapter<Item>() {
    val count: Int
        get() = adapterItemCount
}
