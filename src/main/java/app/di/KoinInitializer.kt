package app.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication

/**
 * The body of startKoin: the Android context, WorkManager with workers built by Koin, then the
 * app's modules.
 */
class KoinInitializer(
    private val application: Application,
    private val repositoryModules: RepositoryModules
) : Function1<KoinApplication, Unit> {

    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(application)

        // WorkManager gets a delegating worker factory that resolves workers through Koin. The
        // context is resolved from the container, which only works because it was declared above.
        koinApplication.workManagerFactory()

        koinApplication.modules(
            listOf(
                repositoryModules.appModule,
                repositoryModules.coreModule,
                repositoryModules.repositoryModule,
                repositoryModules.viewModelModule,
                repositoryModules.workerModule
            )
        )
    }
}
