package app.di

import android.app.Application
import dbclient.DatabaseClient
import org.koin.core.module.Module

/**
 * Every service here is a singleton, so the container hands out one shared instance per type.
 */
class RepositoryModule(
    private val application: Application
) : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        val context = application

        module.single<DatabaseClient>(definition = ApplicationContextFactory(context))

        module.single<ContextHolder>(definition = StateRepositoryFactory(context))
    }
}
