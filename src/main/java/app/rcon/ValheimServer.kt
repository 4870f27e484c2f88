/*
 * Reads Valheim server status through ServerInfoLoader. readStatus queries the server, passing
 * both its port and the next port, and stores the result in client. getInfo then reads player
 * counts from client, so readStatus must run before getInfo. Server names arrive as HTML and are
 * converted to plain text, using HtmlCompat on Android N and later and the older Html call below
 * that.
 */
package app.rcon

import android.os.Build
import android.text.Html
import androidx.core.text.HtmlCompat
import app.addon.CheckData
import app.addon.CommonData
import app.addon.PlayersData
import app.server3.UsedAddons

class ValheimServer : ServerInfoLoader() {

    override fun readStatus(): Pair<CheckData, List<Any>> {
        client = ServerInfoLoader.fetchServerInfoWithFallback(clientAddress.first, clientAddress.second, clientAddress.second + 1)
        val cq = client
        val title = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            HtmlCompat.fromHtml(cq.getServerInfo()["serverName"].toString(), HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
        } else {
            Html.fromHtml(cq.getServerInfo()["serverName"].toString(), null, null)
        }).toString()
        // toIntOrNull leaves the port null when the reported value is not an integer.
        val port = cq.getServerInfo()["serverPort"].toString().toIntOrNull()
        return Pair(CheckData(
                title = title,
                port = port
        ), emptyList())
    }

    override fun getInfo(usedAddons: UsedAddons): PlayersData {
        // Unlike the port, these counts use toInt, so a value whose text is not an integer throws
        // NumberFormatException.
        val maxPlayers = client.getServerInfo()["maxPlayers"].toString().toInt()
        val numberOfBots = client.getServerInfo()["numberOfBots"].toString().toInt()
        val numberOfPlayers = client.getServerInfo()["numberOfPlayers"].toString().toInt()
        return PlayersData(
                maxPlayers = maxPlayers,
                playersCount = numberOfPlayers,
                botsCount = numberOfBots,
                players = null
        )
    }

    override fun getAction(): CommonData {
        return super.getAction().also {
            it.gameName = "Valheim"
            it.isProtected = null
            it.version = null
            val title = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(it.title, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
            } else {
                Html.fromHtml(it.title, null, null)
            }).toString()
            // The decoded title is also used as the map name, because this server reports no map.
            it.title = title
            it.map = title
        }
    }

}
