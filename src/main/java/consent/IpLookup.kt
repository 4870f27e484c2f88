package consent

abstract class IpLookup(cacheEnabled: Boolean) {

    var isFinished = false
    var isCacheEnabled = cacheEnabled
    var ipv4Url = "https://api.ipify.org"
    var ipv6Url = "https://v4.ident.me"
    /** The own-IP lookup pages the log listener asks, first and fallback (remote config getip_url_main/_backup). */
    val mainUrl: String get() = ipv4Url
    val backupUrl: String get() = ipv6Url
    /** The Steam Web API's address (remote config steam_api_url), which the version check asks. */
    var steamApiUrl = "https://api.steampowered.com/"
    var ipv4Address = ""
    var ipv6Address = ""
    var isCheckingIpv4 = false
    var isCheckingIpv6 = false
    var requestHeaders: Map<String, String> = emptyMap()
    /**
     * Callbacks keep registration order, and the same one can be added twice.
     */
    val callbacks = ArrayList<IpCallback>()

    interface IpCallback {
        fun onIpDetected()
    }
}
