package app.di

import android.app.Application
import app.server.ServerClient2
import org.koin.dsl.ScopeDSL

/**
 * Each type gets one instance per Koin scope.
 */
fun ServiceRegistrar(application: Application): ScopeDSL.() -> Unit = {
    scoped<ServerClient2>(definition = serverClientDefinition)
    scoped<ConsoleHost>(definition = AddonFactoryDefinition(application))
    scoped<LogServer>(definition = ScopedRepoDefinition(application))
    scoped<LogListener>(definition = AddonManagerDefinition(application))
    scoped<ChatEventForwarder>(definition = addonSessionDefinition)
}
