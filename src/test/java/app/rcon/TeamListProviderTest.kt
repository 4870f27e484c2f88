/*
 * Drives TeamListProvider against a local GameServerStandIn under Robolectric. The test queries
 * server and player info, then kicks and bans over rcon, then tries a wrong password. connect
 * stores the rcon password encrypted with the app's rcon key, the way the edit form does, and
 * applies the config to a new provider.
 */
package app.rcon

import app.server2.OperatingSystem
import app.server3.UsedAddons
import app.server5.Player
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.encrypt
import app.serverconfig.ServerShortcuts
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.AuthFailedGameException
import standin.GameServerStandIn

// ServerShortcuts needs Android; a plain Application keeps the app's own start out of this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TeamListProviderTest {

    private fun connect(port: Int, password: String) = TeamListProvider().apply {
        // The provider must decrypt this with the same ServerShortcuts key, or rcon login fails.
        applyStatus(ServerConfig(rconPass = password.encrypt(ServerShortcuts.rconKey.value)).apply {
            ips.putByKey(ServerConfig.AddressSource.MAIN, "127.0.0.1")
            ports.putByKey(ServerConfig.PortSource.MAIN, port)
        })
    }

    @Test
    fun queriesTheServerAndKicksAndBansOverRcon() {
        GameServerStandIn().use { standIn ->
            val server = connect(standIn.port, "secret")
            val common = server.getAction()
            assertEquals(listOf("Stand-in server", "de_dust2", OperatingSystem.LINUX, standIn.port),
                listOf(common.title, common.map, common.os, common.port))
            val players = server.getInfo(UsedAddons())
            // The names are sorted before comparing, so the order of the reply does not matter.
            assertEquals(listOf("Alice", "Bob"), players.players!!.map { it.name }.sorted())
            assertEquals(listOf(2, 16), listOf(players.playersCount, players.maxPlayers))

            server.buildKickMessage(KickType.ENGINE, Player(index = 2), "bye")
            server.buildBanMessage(BanMode.STEAM, BanType.ENGINE, Player(index = 3, steamId = "STEAM_0:0:1002"), 0, "")
            assertEquals(emptyList<String>(), standIn.players.map { it.name })
            assertEquals(listOf("STEAM_0:0:1002"), standIn.bans)

            // A wrong password surfaces as AuthFailedGameException.
            assertThrows(AuthFailedGameException::class.java) { connect(standIn.port, "wrong").readStatus() }
        }
    }
}
