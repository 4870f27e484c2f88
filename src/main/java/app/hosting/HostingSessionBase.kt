package app.hosting

import app.addon.CheckData
import app.rcon.GameImpl
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.decrypt
import app.serverconfig.ServerShortcuts
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.BadResponseHostingException
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

abstract class HostingSessionBase<R> {

    var nameResolver: GameImpl? = null
    /**
     * Reading token before loadConfig has run throws UninitializedPropertyAccessException.
     */
    lateinit var token: String

    constructor() {}

    open fun loadConfig(cfg: ServerConfig) {
        val keyInfo = ServerShortcuts.apiKey.value
        // The hosting token is stored encrypted with the shortcut key; the panels need it plain.
        token = cfg.hostingToken.decrypt(keyInfo)
    }

    abstract fun fetchState(): Pair<CheckData, List<Any>>

    companion object {
        // A body that passed is known to be non-null at the call site.
        @OptIn(ExperimentalContracts::class)
        fun requireBody(body: Any?) {
            contract { returns() implies (body != null) }
            if (body == null) {
                throw BadResponseHostingException()
            }
        }
    }

    // Keeps a token until 15 seconds before the fetched lifetime runs out.
    abstract class CachedToken(
        val baseUrl: String,
        val clientId: String
    ) {
        private var cachedToken: String? = null
        private var expiresAt: Long? = null
        protected var cachedSource: String? = null

        fun getCachedToken(): String {
            val expires = expiresAt
            val now = System.currentTimeMillis()
            // A missing or passed expiry triggers a new fetch, and clearing cachedToken makes
            // fetchToken run again too.
            if (expires == null || now > expires) {
                val fetchedPair = fetchTokenWithExpiry()
                cachedToken = null
                cachedSource = fetchedPair.first
                val now2 = System.currentTimeMillis()
                // The lifetime is counted from after the fetch, minus 15 s, so a 60000 ms lifetime
                // expires 45000 ms later.
                expiresAt = fetchedPair.second - 15000 + now2
            }
            if (cachedToken == null) {
                cachedToken = fetchToken()
            }
            return cachedToken!!
        }

        /** Produces the token value kept by [getCachedToken]. */
        abstract fun fetchToken(): String

        /** Returns a value together with its lifetime in milliseconds. */
        abstract fun fetchTokenWithExpiry(): Pair<String, Long>
    }
}
