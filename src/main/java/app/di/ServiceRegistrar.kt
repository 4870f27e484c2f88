package app.di

import android.app.Application
import app.server.ServerClient2
import org.koin.dsl.ScopeDSL

/**
 * Each type gets one instance per Koin scope.
 */
fun ServiceRegistrar(application: Application): ScopeDSL.() -> Unit = {
    scoped<ServerClient2>(definition = scopedModule)
}
