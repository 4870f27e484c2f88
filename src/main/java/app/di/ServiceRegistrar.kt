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
    scoped { LogServer() }
    scoped { LogListener(get<ServerClient2>().server.id.toInt(), application, get(), get(), get(), get(), get(), get()) }
    scoped { ChatEventForwarder(get<ServerClient2>().server.id.toInt(), get(), get()) }
}
