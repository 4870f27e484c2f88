/*
 * Tracks scope keys and scopes indexed by id string; construction registers a root scope under
 * "_root_" in both collections, so it exists before any other call.
 */
package app.di.registry

import java.util.concurrent.ConcurrentHashMap
import vendor.Koin
import qualifier.ScopeID
import qualifier.ScopeKey
import scope.KoinScope

class ScopeRegistry(val koin: Koin) {

    companion object {
        val ROOT_ID = ScopeID("_root_")
    }

    val scopes = HashSet<ScopeKey>()
    val scopesById = ConcurrentHashMap<String, KoinScope>()
    val rootScope = KoinScope(
        ROOT_ID,
        "_root_",
        true,
        koin
    )

    init {
        scopes += ROOT_ID
        scopesById["_root_"] = rootScope
    }
}
