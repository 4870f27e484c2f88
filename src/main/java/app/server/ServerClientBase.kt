/*
 * Builds a fresh snapshot of a game server's state by querying its hosting and game bindings and
 * writing the results into the shared server object. refresh first marks the server offline and
 * probes hosting, and it returns early when the hosting status reports restarting or offline.
 * Otherwise it fills address and title data, players and version status. A forced refresh also
 * gathers rental data, maps, masked cvars, add-on flags and location. For each kind of data,
 * feature availability checks choose whether the game or the hosting binding supplies it.
 */
package app.server

import app.geo.GeoIpLookup
import app.hosting.CommonHostingFeature
import app.hosting.MapsListHostingFeature
import app.hosting.PlayersHostingFeature
import app.hosting.RentalHostingFeature
import app.hosting.StatusHostingFeature
import app.server2.RemoteCommand
import app.server2.ServerRole
import app.server2.ServerStatus
import app.server3.UsedAddons
import app.server5.Server
import app.server5.ServerConfig.Companion.encrypt
import app.server5.ServerConfig.ServerFlag as ConfigFlag
import app.server5.ServerInfo.ServerFlag
import app.serverconfig.ServerShortcuts
import app.version.VersionChecker
import gscp.server.moderation.ActionProvider
import gscp.server.moderation.InfoProvider
import gscp.server.moderation.PlayerLookup
import gscp.server.moderation.StringMapSource
import gscp.server.moderation.StringFilter
import java.util.Date

open class  ServerClientBase (val infoParser: GeoIpLookup): BaseServerClient() {
    // Hides the values of cvars whose names contain "password"
    fun maskedCvars (): Map<String, String> {
        // Any failure, including a missing game binding or an implementation that is not a
        // StringMapSource, yields an empty map instead of throwing; the name match ignores case,
        // so key "sv_Password" with value "abc" becomes "******", while empty values stay as they
        // are.
        return try {
            (gameBinding!!.impl as StringMapSource).getStringMap().mapValues { e ->
                if (e.key.contains ("password", true) && e.value.isNotEmpty())
                    "******"
                else
                    e.value
            }
        }
        catch (e: Exception) {
            emptyMap()
        }
    }

    fun refresh (force: Boolean): Server {
        // Status starts as OFFLINE so an exception escaping this method leaves the server marked
        // offline; ONLINE is set only at the very end.
        server.info.status = ServerStatus.OFFLINE
        if (force || server.info.hasFeatureFlag(ServerFlag.HOSTING)) {
            // The flag is set before fetching and cleared again if the fetch throws, so after a
            // failure a non-forced refresh skips hosting until a forced one probes it again.
            server.info.setFeatureFlag(ServerFlag.HOSTING, true)
            try {
                // An empty container id is ignored, so the previously stored one is kept.
                hostingBinding?.impl?.fetchState()
                    // The panel's server id found by its name is kept with the server (PufferPanel).
                    ?.first?.containerId?.takeIf { it.isNotEmpty() }?.let { server.cfg.hostingContainerId = it }
            }
            catch (e: Exception) {
                server.info.setFeatureFlag(ServerFlag.HOSTING, false)
            }
        }

        // Status is queried only when hosting is flagged and STATUS is available through the
        // hosting role; a skipped or failed query gives null, which lets refresh go on to the game
        // queries.
        var fetchStatus = if (server.info.hasFeatureFlag(ServerFlag.HOSTING) && isFeatureAvailable(RemoteCommand.STATUS, ServerRole.HOSTING))
            try {
                (hostingBinding!!.impl as StatusHostingFeature).status
            }
            catch (e: Exception) {
                null
            }
        else
            null


        // On this early return only status and lastRefresh change; players, maps, cvars and
        // lastFullRefresh keep their previous values.
        if (fetchStatus == ServerStatus.RESTARTING || fetchStatus == ServerStatus.OFFLINE) {
            server.info.lastRefresh = Date()
            server.info.status = fetchStatus
            return server
        }

        // Common data comes from the game role when available, otherwise from the hosting role;
        // with neither, the info fields stay unchanged. Any exception in this block disconnects
        // the game binding and is rethrown, leaving status OFFLINE.
        try {
        // RCON is re-probed only when forced or already set, so once cleared it stays off until a
        // forced refresh; an implementation that is not a StringFilter counts as inactive.
        if (force || server.info.hasFeatureFlag(ServerFlag.RCON))
            server.info.setFeatureFlag(ServerFlag.RCON, (gameBinding!!.impl as? StringFilter)?.isActive() ?: false)

        (if (isFeatureAvailable(RemoteCommand.COMMON, ServerRole.GAME))
            (gameBinding!!.impl as ActionProvider).getAction()
        else if (isFeatureAvailable(RemoteCommand.COMMON, ServerRole.HOSTING))
            (hostingBinding!!.impl as CommonHostingFeature).commonData
        else
            null)
        ?.let { action ->
            server.info.ip = action.ip
            server.info.port = action.port
            server.info.title = action.title
            server.info.map = action.map
            server.info.game = action.game
            server.info.gameName = action.gameName
            server.info.ping = action.ping
            server.info.os = action.os
            server.info.isProtected = action.isProtected
            server.info.isPrivate = action.isPrivate
            server.info.version = action.version
            // The new token arrives as plain text and is stored encrypted, as webToken is read;
            // without a token the old webToken is kept.
            action.tempToken?.let {
                server.cfg.webToken = it.encrypt(ServerShortcuts.webTokenKey.value)
            }
        }
        } catch (e: Exception) { gameBinding?.impl?.disconnect(); throw e }

        if (force) {
            // Rental info
            if (isFeatureSupported(RemoteCommand.RENTAL))
                // Failures are swallowed; if a property throws partway, fields assigned before it
                // keep their new values.
                try {
                    (hostingBinding!!.impl as RentalHostingFeature).rentalData.let {
                        server.info.hostingDaysToBlock = it.expirationDays
                        server.info.hostingId = it.serverId.toLong()
                        server.info.hostingLocation = it.serverLocation
                        server.info.hostingType = it.serverType
                        // A null expirationDate becomes Date(0), the start of the epoch.
                        server.info.hostingBlockDate = Date(it.expirationDate?:0)
                    }
                } catch (ignoredException: Exception) { }

            // Maps
            try {
                // The game role is preferred; any failure, including a null binding failing the
                // non-null cast, resets maps to empty.
                server.maps = if (isFeatureAvailable(RemoteCommand.MAPSLIST, ServerRole.GAME))
                    (gameBinding?.impl as PlayerLookup).getPlayers()
                else if (isFeatureAvailable(RemoteCommand.MAPSLIST, ServerRole.HOSTING))
                    (hostingBinding?.impl as MapsListHostingFeature).maps
                else
                    emptyList()
            }
            catch (e: Exception) {
                server.maps = emptyList()
            }

            // CVars
            server.cvars = emptyMap()
            // cvars were just cleared, so a server without CVARSLIST support ends with no cvars
            // rather than stale ones.
            if (isFeatureSupported(RemoteCommand.CVARSLIST)) {
                server.cvars = maskedCvars()
            }

            // Add-ons
            val addons = try {
                // A null binding, null result or exception falls back to a default UsedAddons,
                // whose values then set each of the add-on flags below.
                @Suppress("UNCHECKED_CAST")
                gameBinding?.impl?.createEmptyStatus(server.cvars as Map<String, String>)
            }
            catch (e: Exception) {
                null
            }
            ?:UsedAddons()
            server.info.setFeatureFlag(ServerFlag.MM, addons.metamod)
            server.info.setFeatureFlag(ServerFlag.AMX, addons.amxmod)
            server.info.setFeatureFlag(ServerFlag.AMXB5, addons.amxbans5)
            server.info.setFeatureFlag(ServerFlag.AMXB6, addons.amxbans6)
            server.info.setFeatureFlag(ServerFlag.AMXBGM5, addons.amxbansgm5)
            server.info.setFeatureFlag(ServerFlag.AMXBGM6, addons.amxbansgm6)
            server.info.setFeatureFlag(ServerFlag.FRESHB, addons.freshbans)
            server.info.setFeatureFlag(ServerFlag.SM, addons.sourcemod)
            server.info.setFeatureFlag(ServerFlag.SC, addons.sourcecomms)
            server.info.setFeatureFlag(ServerFlag.ULX, addons.ulxmod)
            server.info.setFeatureFlag(ServerFlag.SP, addons.sourcepython)
            server.info.setFeatureFlag(ServerFlag.AMXXGAG, addons.amxxgag)
            server.info.setFeatureFlag(ServerFlag.GAGME, addons.gagme)
            server.info.setFeatureFlag(ServerFlag.CA, addons.chatadditions)
            server.info.setFeatureFlag(ServerFlag.AS, addons.adminsystem)
            server.info.setFeatureFlag(ServerFlag.CSS, addons.cssharp)

            // Location
            if (server.info.location == null && server.info.locationFlag == null) {
                // A result is used only when it has a flag plus a city or region, e.g. city "Lyon"
                // and region "Rhone" give "Lyon, Rhone". Once both fields are set, later forced
                // refreshes skip the lookup.
                try {
                    val info = infoParser.lookup(server.info.ip)
                    if (info.flag != null && (info.city != null || info.region != null)) {
                        val list = arrayListOf<String>()

                        info.city?.let {
                            list.add(it)
                        }
                        info.region?.let {
                            list.add(it)
                        }
                        server.info.location = list.joinToString()
                        server.info.locationFlag = info.flag
                    }
                } catch (ignoredException: Exception) { }
            }
        }

        // Players are cleared first, so a failure or missing feature leaves an empty list while
        // the counts keep their previous values.
        server.players = emptyList()
        try {
            if (isFeatureAvailable(RemoteCommand.PLAYERS, ServerRole.GAME)) {
                (gameBinding!!.impl as InfoProvider).getInfo(UsedAddons.Factory.fromServerInfo(server.info)).let {
                    server.info.playersCount = it.playersCount
                    server.info.botsCount = it.botsCount
                    server.info.maxPlayers = it.maxPlayers
                    server.players = it.players
                }
            }
            else if (isFeatureAvailable(RemoteCommand.PLAYERS, ServerRole.HOSTING)) {
                (hostingBinding!!.impl as PlayersHostingFeature).players.let {
                    server.info.playersCount = it.playersCount
                    server.info.botsCount = it.botsCount
                    server.info.maxPlayers = it.maxPlayers
                    server.players = it.players
                }
            }
        }
        catch (e: Exception) { }

        // These defaults hold when version checking is off, appId is -1, or isUpToDate throws; if
        // only getLatestVersion throws, isUpToDate stays false with an empty latest version.
        server.info.isUpToDate = true
        server.info.latestVersion = ""
        if (server.cfg.hasFlag(ConfigFlag.VERSION_CHECKING) && server.cfg.appId != -1) {
            try {
                server.info.isUpToDate = VersionChecker.isUpToDate(server.cfg.appId, server.info.version)
                if (!server.info.isUpToDate) {
                    server.info.latestVersion = VersionChecker.getLatestVersion(server.cfg.appId, server.info.version)
                }
            }
            catch (e: Exception) { }
        }

        // The game connection is closed after all game queries; on a forced refresh
        // lastFullRefresh gets the same Date object as lastRefresh.
        gameBinding?.impl?.disconnect()
        server.info.lastRefresh = Date()
        if (force)
            server.info.lastFullRefresh = server.info.lastRefresh
        server.info.status = ServerStatus.ONLINE

        return server
    }

}
