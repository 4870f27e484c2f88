/*
 * Fills the player-info rows of a PlayerViewModel's item adapter from a geolocation lookup. Rows
 * are found by key: country, city, proxy, vpn and tor. onSuccess copies the matching fields from a
 * GeoInfo. onError sets each of those rows to the unknown label and gives the country row the
 * unknown-flag icon. Both paths change the row data in place and then call notifyItemsChanged
 * once, so the list redraws after every row is updated.
 */
package app.ui.settings

import callback.Bindable
import geo.GeoInfo
import ru.renrilin.gscp.R

class PlayerInfoCallback(private val viewModel: PlayerViewModel) : Bindable {
    override fun onError(e: Exception) {
        with(viewModel) {
            val ctx = context
            // singleOrNull returns null when no row has the key, or when more than one row has it,
            // so in either case that row is left unchanged.
            itemAdapter.getItems().singleOrNull { it.key == "country" }
                ?.data?.apply { iconRes = R.drawable.ic_flag_unknown; value = ctx.getString(R.string.playerinfo_unknown) }
            itemAdapter.getItems().singleOrNull { it.key == "city" }
                ?.data?.value = ctx.getString(R.string.playerinfo_unknown)
            itemAdapter.getItems().singleOrNull { it.key == "proxy" }
                ?.data?.value = ctx.getString(R.string.playerinfo_unknown)
            itemAdapter.getItems().singleOrNull { it.key == "vpn" }
                ?.data?.value = ctx.getString(R.string.playerinfo_unknown)
            itemAdapter.getItems().singleOrNull { it.key == "tor" }
                ?.data?.value = ctx.getString(R.string.playerinfo_unknown)
            itemAdapter.notifyItemsChanged()
        }
    }

    override fun onSuccess(value: Any?) {
        with(viewModel) {
            // value must be a GeoInfo; any other value, including null, fails the cast and throws.
            with(value as GeoInfo) {
                val items = itemAdapter.getItems()
                items
                    .singleOrNull { it.key == "country" }
                    ?.data?.apply {
                    // A null or empty flag URL falls back to the bundled unknown-flag icon.
                    if (!flagUrl.isNullOrEmpty()) iconUrl = flagUrl
                    else iconRes = R.drawable.ic_flag_unknown
                    this.value = country ?: context.getString(R.string.playerinfo_unknown)
                }
                items
                    .singleOrNull { it.key == "city" }
                    ?.data?.value = city ?: context.getString(R.string.playerinfo_unknown)
                items
                    .singleOrNull { it.key == "proxy" }
                    ?.data?.value = context.getString(statusLabelRes(proxy))
                items
                    .singleOrNull { it.key == "vpn" }
                    ?.data?.value = context.getString(statusLabelRes(vpn))
                items
                    .singleOrNull { it.key == "tor" }
                    ?.data?.value = context.getString(statusLabelRes(tor))
            }
            itemAdapter.notifyItemsChanged()
        }
    }

}
