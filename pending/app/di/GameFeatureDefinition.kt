/*
 * Koin scope block that registers ServerImpl as scoped, built by TeamProvider, with no qualifier.
 */
package app.di

import app.server.ServerImpl
import org.koin.dsl.ScopeDSL

object GameFeatureDefinition : Function1<ScopeDSL, Unit> {
    override fun invoke(p1: ScopeDSL) {
        p1.scoped<ServerImpl>(qualifier = null, definition = TeamProvider)
    }
}
