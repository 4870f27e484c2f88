package app.di

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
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

        // WorkManager gets a delegating worker factory that resolves workers through Koin
        val workerFactory = DelegatingWorkerFactory()
        workerFactory.addFactory(KoinWorkerFactory())
        val configuration = Configuration.Builder().setWorkerFactory(workerFactory).build()
        // Context is resolved from the container, which only works because the context module was
        // loaded above.
        val appContext: Context = koinApplication.koin.get()
        WorkManager.initialize(appContext, configuration)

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
