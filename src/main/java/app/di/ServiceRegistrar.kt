package app.di

import android.app.Application
import app.server.ServerClient2
import org.koin.dsl.ScopeDSL

/**
 * Each type gets one instance per Koin scope.
 */
fun ServiceRegistrar(application: Application): ScopeDSL.() -> Unit = {
    scoped<ServerClient2>(definition = scopedModule)
    // The log listener of the control screen's server and its parts; the session is the server.
    // The scope serves every server the control screen opens, so each log screen gets its own.
    scoped { LogServer() }
    scoped<ConsoleHost> { Console(application, get()) }
    factory { LogListener(get<ServerClient2>().server.id.toInt(), application, get(), get(), get(), get(), get(), get()) }
    factory { ChatEventForwarder(get<ServerClient2>().server.id.toInt(), get(), get()) }
    // The addon manager's component of the server's addon, for a sub-addon's pages.
    factory<AddonFeatureHolder<Enum<*>>>(definition = AddonFeatureDefinition)
}
