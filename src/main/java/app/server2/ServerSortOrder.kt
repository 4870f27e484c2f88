package app.server2

import androidx.annotation.IdRes
import app.addon.SubAddonInfo
import com.google.gson.annotations.SerializedName
import ru.renrilin.gscp.R

/**
 * Available sort orders.
 *
 * @property labelRes id of the menu item that selects this order
 * @property comparator selector to obtain the sort key from an entry
 */
enum class ServerSortOrder(
    @IdRes val labelRes: Int,
    val comparator: (Pair<SubAddonInfo, *>) -> Comparable<*>
) {
    /**
     * Each entry maps to a sort key; the second pair component is never read. Nulls become an
     * empty string, so they sort first.
     */
    @SerializedName("0") ID(
        labelRes = R.id.sort_id,
        comparator = { (server, _) ->
            server.id
        }
    ),

    /**
     * Sorts by where the state code sits in its enum declaration, not by any label.
     */
    @SerializedName("1") STATUS(
        labelRes = R.id.sort_status,
        comparator = { (server, _) ->
            server.state.status.ordinal
        }
    ),

    @SerializedName("2") NAME(
        labelRes = R.id.sort_name,
        comparator = { (server, _) ->
            server.name?.lowercase() ?: ""
        }
    ),

    @SerializedName("3") AUTHOR(
        labelRes = R.id.sort_author,
        comparator = { (server, _) ->
            server.author?.lowercase() ?: ""
        }
    ),

    @SerializedName("4") VERSION(
        labelRes = R.id.sort_version,
        comparator = { (server, _) ->
            server.version?.lowercase() ?: ""
        }
    )
}
