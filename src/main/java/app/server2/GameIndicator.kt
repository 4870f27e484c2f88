/*
 * Lists the game-side capabilities the app can show, each pairing a drawable icon with a string
 * label resource. CONSOLE, MAP_CHANGE and PERFORMANCE reuse the icons of HostIndicator's entries
 * of those names but take their own labels, so the two enums stay separate even where they look
 * alike.
 */
package app.server2

import ru.renrilin.gscp.R

enum class GameIndicator(
    val iconRes: Int,
    val nameRes: Int
) {
    BASIC_INFO(R.drawable.ic_indicator_info_basic, R.string.game_indicator_basic_info),
    CONSOLE(R.drawable.ic_indicator_console, R.string.game_indicator_console),
    CONSOLE_AUTOCOMPLETE(R.drawable.ic_indicator_autocomplete, R.string.game_indicator_console_autocomplete),
    MAP_CHANGE(R.drawable.ic_indicator_map, R.string.game_indicator_map_change),
    PLAYERS_ACTIONS(R.drawable.ic_indicator_players_action, R.string.game_indicator_players_actions),
    PLAYERS_INFO(R.drawable.ic_indicator_players_info, R.string.game_indicator_players_info),
    VERSION_CHECKING(R.drawable.ic_indicator_version_checking, R.string.game_indicator_version_checking),
    PERFORMANCE(R.drawable.ic_indicator_resources, R.string.game_indicator_performance),
    ADDONS_MANAGER(R.drawable.ic_indicator_addons_manager, R.string.game_indicator_addons_manager),
    LOG_LISTENING(R.drawable.ic_indicator_log, R.string.game_indicator_log_listen),
    CHAT(R.drawable.ic_indicator_chat, R.string.game_indicator_chat)
}
