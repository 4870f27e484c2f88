package app.di

import org.koin.core.scope.Scope

/** The workers' name for the app's Koin scopes ([DiScope]). */
object DependencyGraph {
    enum class Container {
        CONTROL;

        fun scope(): Scope = DiScope.valueOf(name).scope()
    }
}
