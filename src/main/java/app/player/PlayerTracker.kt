package app.player

import app.binding.Bindable
import app.geo.GeoIpLookup
import app.geo.ProxyIpLookup
import app.server5.Player
import app.tasks.launchTask
import com.github.koraktor.steamcondenser.steam.community.SteamId
import geo.GeoInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Locale

/**
 * Looks up the Steam community profile of players with a Steam id and hands each result to the
 * listener that asked for it. Players without a Steam id (bots, TV) are not looked up. Also finds
 * where a player's address is and whether it is a proxy, a VPN or a Tor exit.
 */
class PlayerTracker(private val geoIpLookup: GeoIpLookup, private val proxyIpLookup: ProxyIpLookup) {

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

    /**
     * Looks the address up (a port after it is dropped) with both services; the listener gets
     * their answers together, or the first failure.
     */
    fun locate(ip: String, listener: Bindable<GeoInfo>) {
        val address = ip.substringBefore(':')
        launchTask(scope, listener) {
            val location = geoIpLookup.lookup(address)
            val status = proxyIpLookup.lookup(address)
            GeoInfo(
                country = location.flag?.let { Locale("", it).displayCountry },
                city = location.city,
                proxy = status.proxy,
                vpn = status.vpn,
                tor = status.tor
            )
        }
    }
}
