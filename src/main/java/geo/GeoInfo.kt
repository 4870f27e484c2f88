package geo

/**
 * What the player screen shows of a player's address: the country's name, the city, and whether
 * the address is a proxy, a VPN or a Tor exit. Null is unknown.
 */
class GeoInfo(
    val country: String?,
    val city: String?,
    val proxy: Boolean?,
    val vpn: Boolean?,
    val tor: Boolean?
)
