package app.di

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The Koin scopes of the screens that work on one server (control screen, player screen, addon
 * screen): what is declared scoped under the scope's name (the screen's ServerClient2) is shared by
 * the screen and its dialogs until the scope is closed.
 */
enum class DiScope {
    CONTROL, PLAYER, ADDON;

    /** The scope of this name, made on first use. */
    fun scope(): Scope = GlobalContext.get().getOrCreateScope(name, named(name))
}
