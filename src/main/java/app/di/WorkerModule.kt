package app.di

import android.app.Application
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import ru.renrilin.gscp.services.SyncWorker
import ru.renrilin.gscp.services.LogListenerWorker
import ru.renrilin.gscp.services.ConsoleWorker

/**
 * Each worker is registered under its own class with a qualifier made from that class, as a
 * factory bound to ListenableWorker, so every lookup builds a new worker.
 */
class WorkerModule(
    private val application: Application
) : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        module.worker { params -> SyncWorker(application, get(), params.get()) }
        module.worker { params -> ConsoleWorker(application, get(), params.get()) }
        module.worker { params -> LogListenerWorker(application, get(), params.get()) }
    }
}
