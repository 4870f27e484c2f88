/*
 * Catalogs the supported hosting control panels, each tying a string key to its settings class,
 * the session class that speaks its API, a filter class and a host feature checker class.
 * findByName turns a stored key back into a panel, answering only when exactly one entry matches.
 * Instance holds a session object, its feature checker and a Server, and loads the server's config
 * into the session while being built.
 */
package app.server2

import app.hosting.HostingServerClient
import app.hosting.HostingServerController
import app.hosting.HostingSessionBase
import app.hosting.LegacyRemoteHosting
import app.hosting.LegacyServerApi
import app.hosting.RemoteHosting
import app.hosting.ServerApi
import app.hosting.ServerSession
import app.hosting.info.CshostConfig
import app.hosting.info.CwservConfig
import app.hosting.info.HostingConfig
import app.hosting.info.MyarenaConfig
import app.hosting.info.OgpConfig
import app.hosting.info.PterConfig
import app.hosting.info.PufferConfig
import app.hosting.info.VulpeculaConfig
import app.filter.DefaultFilter
import app.filter.ExtendedFilter
import app.filter.FilterBase
import app.filter.LimitedFilter
import app.filter.RestrictedFilter
import app.filter.UrlFilter
import app.hosting2.DefaultHostFeatureChecker
import app.hosting2.HostFeatureChecker
import app.server5.Server
import kotlin.reflect.KClass

/**
 * panelName serves as both the User-Agent lookup key and the list key; every entry uses
 * DefaultHostFeatureChecker, so only the config, session and filter classes vary between panels.
 */
enum class HostingPanel(
    val panelName: String,
    val configClass: KClass<out HostingConfig>,
    val protocolClass: KClass<out HostingSessionBase<out Any>>,
    val rulesClass: KClass<out FilterBase>,
    val extensionClass: KClass<out HostFeatureChecker>
) {
    CSHOST("cshost", CshostConfig::class, ServerApi::class, DefaultFilter::class, DefaultHostFeatureChecker::class),
    CWSERV("cwserv", CwservConfig::class, LegacyServerApi::class, DefaultFilter::class, DefaultHostFeatureChecker::class),
    MYARENA("myarena", MyarenaConfig::class, RemoteHosting::class, DefaultFilter::class, DefaultHostFeatureChecker::class),
    OGP("ogp", OgpConfig::class, LegacyRemoteHosting::class, ExtendedFilter::class, DefaultHostFeatureChecker::class),
    PTER("pter", PterConfig::class, HostingServerController::class, LimitedFilter::class, DefaultHostFeatureChecker::class),
    PUFFER("puffer", PufferConfig::class, ServerSession::class, RestrictedFilter::class, DefaultHostFeatureChecker::class),
    VULPECULA("vulpecula", VulpeculaConfig::class, HostingServerClient::class, UrlFilter::class, DefaultHostFeatureChecker::class);

    /**
     * Key of this panel's User-Agent in the remote config's api_user_agents map.
     */
    val userAgentApiKey: String
        get() = panelName

    /** The panel's name, as the supported hostings list keys its rows. */
    val key: String get() = panelName

    data class Instance(
        val impl: HostingSessionBase<out Any>,
        val featuresManager: HostFeatureChecker,
        val server: Server
    ) {
        init {
            // Runs inside the constructor, so each Instance, including one made by the data class
            // copy(), has its session already loaded with server.cfg before anyone can use it.
            impl.loadConfig(server.cfg)
        }
    }

    companion object {
        // Returns the panel only when exactly one entry carries the given name.
        fun findByName(name: String): HostingPanel? {
            var found: HostingPanel? = null
            var matchCount = 0
            for (value in values()) {
                if (value.panelName == name) {
                    matchCount++
                    found = value
                    // A second match returns null at once, so an ambiguous name never resolves;
                    // for example, "ogp" matches only OGP and returns it, while an unknown name
                    // ends with a count of zero and null.
                    if (matchCount > 1) return null
                }
            }
            return if (matchCount == 1) found else null
        }
    }
}
