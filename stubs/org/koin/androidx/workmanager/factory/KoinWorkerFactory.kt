// Stand-in for io.insert-koin:koin-androidx-workmanager (not served): the worker factory that
// builds WorkManager's workers from Koin, and the `worker { }` module DSL that registers them.
package org.koin.androidx.workmanager.factory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Builds the worker registered under the worker class's name, with its parameters; null (so the
 * next factory tries) when none is registered.
 */
class KoinWorkerFactory : WorkerFactory(), KoinComponent {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        getKoin().getOrNull(named(workerClassName)) { parametersOf(workerParameters) }
}
