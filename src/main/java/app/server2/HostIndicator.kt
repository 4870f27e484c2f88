/*
 * Lists the capabilities shown for hosting servers, each pairing an icon drawable with a label
 * string; CONSOLE, MAP_CHANGE and PERFORMANCE share icons with GameIndicator.
 */
package app.server2

import ru.renrilin.gscp.R

enum class HostIndicator(
    val iconRes: Int,
    val nameRes: Int
) {
    SERVER_ACTIONS(R.drawable.ic_indicator_server_actions, R.string.host_indicator_server_actions),
    CONSOLE(R.drawable.ic_indicator_console, R.string.host_indicator_console),
    EXTRA_INFO(R.drawable.ic_indicator_info_extra, R.string.host_indicator_extra_info),
    PERFORMANCE(R.drawable.ic_indicator_resources, R.string.host_indicator_performance),
    MAP_CHANGE(R.drawable.ic_indicator_map, R.string.host_indicator_map_change)
}
