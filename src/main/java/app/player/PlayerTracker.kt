package app.player

import app.binding.Bindable
import app.server5.Player
import app.tasks.launchTask
import com.github.koraktor.steamcondenser.steam.community.SteamId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Looks up the Steam community profile of players with a Steam id and hands each result to the
 * listener that asked for it. Players without a Steam id (bots, TV) are not looked up.
 */
class PlayerTracker {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun track(player: Player, listener: Bindable<PlayerUpdate>) {
        val steamId = player.steamId?.takeIf { it.isNotBlank() } ?: return
        launchTask(scope, listener) {
            val profile = SteamId.create(SteamId.convertSteamIdToCommunityId(steamId), true)
            PlayerUpdate(
                name = profile.nickname,
                avatarUrl = profile.avatarMediumUrl,
                description = profile.summary,
                vacBan = profile.isBanned,
                tradeBan = profile.tradeBanState?.let { it != "None" }
            )
        }
    }
}
