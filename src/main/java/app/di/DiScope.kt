package app.di

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The app's Koin scopes, each holding the scoped definitions registered under its name: CONTROL
 * holds the ServerClient2 that a server's control screens share.
 */
enum class DiScope {
    CONTROL;

    fun scope(): Scope = GlobalContext.get().getOrCreateScope(name, named(name))
}
