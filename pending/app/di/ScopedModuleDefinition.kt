/*
 * Koin scope block that registers two scoped definitions: ServerImpl through ChatFeatureDefinition
 * and AddonFeatureHolder through AddonFeatureDefinition.
 */
package app.di

import app.server.ServerImpl
import org.koin.dsl.ScopeDSL

object ScopedModuleDefinition : Function1<ScopeDSL, Unit> {
    override fun invoke(p1: ScopeDSL) {
        p1.scoped<ServerImpl>(definition = ChatFeatureDefinition)
        p1.scoped<AddonFeatureHolder<*>>(definition = AddonFeatureDefinition)
    }
}
