/*
 * Builds the Koin modules the app starts with. appModule declares the app-wide singletons and the
 * CONTROL scope; most of the singletons come from named definition objects that take the
 * Application. The other four modules wrap declaration objects built from the same Application.
 * Each single is created once, on its first get, and then shared.
 */
package app.di

import android.app.Application
import app.core.AdProvider
import app.core.ConsentManager
import app.settings.AppSettings
import app.settings.ServerPrefs
import consent.ConsentFlow
import consent.CrashReporter
import consent.GdprManager
import consent.ImageCache
import consent.IpLookup
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The app's Koin modules: the app-wide singletons, then the modules built from their bodies.
 */
class RepositoryModules(application: Application) {

    val appModule: Module = module {
        single<AppSettings>(definition = SingleAppServiceFactory(application))
        single<CoroutineContextHolder>(definition = SingleSessionFactory)
        single<IpLookup>(definition = RemoteConfigFlagSingleton(application))
        single<CrashReporter>(definition = PlainSingletonDefinition)
        single<WebPageLoader>(definition = StandaloneSingletonDefinition)
        single<ServerPrefs> { ServerPrefs(application) }
        single<WidgetUpdater>(definition = DependentFactoryDefinition)
        single<ImageCache>(definition = ApplicationSingleton(application))
        single<GdprManager> { ConsentManager() }
        // AdProvider receives whatever the container resolves for its constructor parameter.
        single<ConsentFlow> { AdProvider(get()) }
        // DiScope.CONTROL.scope() finds these scoped definitions because both sides use
        // named("CONTROL").
        scope(named(DiScope.CONTROL.name), ServiceRegistrar(application))
    }
    val coreModule: Module = module(moduleDeclaration = CoreModule(application))
    val repositoryModule: Module = module(moduleDeclaration = RepositoryModule(application))
    val viewModelModule: Module = module(moduleDeclaration = ViewModelModule(application))
    val workerModule: Module = module(moduleDeclaration = WorkerModule(application))
}
