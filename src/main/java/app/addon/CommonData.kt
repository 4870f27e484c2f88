/*
 * Holds a set of values for one ip and port, some fixed at construction and some mutable. equals
 * and hashCode include the mutable fields title, game, gameName, map, isProtected and version.
 * Changing any of them after the object is stored in a HashSet or used as a HashMap key changes
 * its hash, so the stored entry may no longer be found. ping is compared exactly, so two otherwise
 * identical instances with different ping values are unequal.
 */
package app.addon

import app.server2.OperatingSystem

class CommonData(
    val ip: String,
    val port: Int,
    var title: String,
    var game: String,
    var gameName: String,
    var map: String,
    var isProtected: Boolean?,
    val isPrivate: Boolean?,
    val os: OperatingSystem?,
    var version: String?,
    val ping: Int,
    val tempToken: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonData) return false

        if (ip != other.ip) return false
        if (port != other.port) return false
        if (title != other.title) return false
        if (game != other.game) return false
        if (gameName != other.gameName) return false
        if (map != other.map) return false
        if (isProtected != other.isProtected) return false
        if (isPrivate != other.isPrivate) return false
        if (os != other.os) return false
        if (version != other.version) return false
        if (ping != other.ping) return false
        if (tempToken != other.tempToken) return false

        return true
    }

    /**
     * Non-null Strings are hashed directly, nullable fields fall back to 0, and the Int fields
     * port and ping are added without hashing.
     */
    override fun hashCode(): Int {
        var result = ip.hashCode()
        result = 31 * result + port
        result = 31 * result + title.hashCode()
        result = 31 * result + game.hashCode()
        result = 31 * result + gameName.hashCode()
        result = 31 * result + map.hashCode()
        result = 31 * result + (isProtected?.hashCode() ?: 0)
        result = 31 * result + (isPrivate?.hashCode() ?: 0)
        result = 31 * result + (os?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + ping
        result = 31 * result + (tempToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CommonData(ip=$ip, port=$port, title=$title, game=$game, gameName=$gameName, map=$map, isProtected=$isProtected, isPrivate=$isPrivate, os=$os, version=$version, ping=$ping, tempToken=$tempToken)"
}
