/*
 * Bundles optional values that all default to null, so callers pass only the ones they have, by
 * named arguments. equals compares all nine fields, and null equals only null. hashCode folds the
 * same fields in declaration order.
 */
package app.addon

import app.server2.GameEngine

class CheckData(
    val title: String? = null,
    val ip: String? = null,
    val port: Int? = null,
    val rcon: String? = null,
    val webToken: String? = null,
    val game: GameEngine? = null,
    val appId: Int? = null,
    val containerId: String? = null,
    val containerName: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckData) return false

        if (title != other.title) return false
        if (ip != other.ip) return false
        if (port != other.port) return false
        if (rcon != other.rcon) return false
        if (webToken != other.webToken) return false
        if (game != other.game) return false
        if (appId != other.appId) return false
        if (containerId != other.containerId) return false
        if (containerName != other.containerName) return false

        return true
    }

    /**
     * Each null field contributes 0, so an instance with every field null hashes to 0, because
     * every step computes 31 * 0 + 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (ip?.hashCode() ?: 0)
        result = 31 * result + (port?.hashCode() ?: 0)
        result = 31 * result + (rcon?.hashCode() ?: 0)
        result = 31 * result + (webToken?.hashCode() ?: 0)
        result = 31 * result + (game?.hashCode() ?: 0)
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (containerId?.hashCode() ?: 0)
        result = 31 * result + (containerName?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all nine fields in declaration order, including null ones, which print as "null".
     */
    override fun toString(): String =
        "CheckData(title=$title, ip=$ip, port=$port, rcon=$rcon, webToken=$webToken, game=$game, appId=$appId, containerId=$containerId, containerName=$containerName)"
}
