package content

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/**
 * The rows of a swipe-to-refresh list page (fragment_sub_addon_cvars).
 */
open class ContentAdapter<Item : GenericItem> : ItemAdapter<Item>()
