package app.di

import android.app.Application
import android.content.Context

class KoinInitializer(
    private val application: Application,
    private val repositoryModules: RepositoryModules
) : Function1<pl.a_2, Unit> {

    override fun invoke(koinApplication: pl.a_2) {
        val context = application
        val koin = koinApplication.a
        val level = ul.b_2.INFO

        // The message is logged only when INFO is enabled for this logger.
        if ((koin.E as ul.c_2).c(level)) {
            (koin.E as ul.c_2).d(level, "[init] declare Android Context")
        }
        val contextModule = vl.a_2(false)
        jl.b_2(context).A(contextModule)
        // The context module is loaded before anything else, with true passed where the later call
        // passes allowOverride.
        koin.d(j.g0_2.i(contextModule), true, false)

        // WorkManager gets a delegating worker factory that resolves workers through Koin
        val workerFactory = b3.e_2()
        workerFactory.B.add(ol.a_2())
        val builder = androidx.work.a_2.a_3()
        builder.a = workerFactory
        val configuration = androidx.work.a_2(builder)
        // Context is resolved from the container, which only works because the context module was
        // loaded above.
        val appContext: Context = (koin.A as yl.b_2).d.b(null, Context::class, null)
        c3.o0_2.f(appContext, configuration)

        val allModules = listOf(
            repositoryModules.appModule,
            repositoryModules.coreModule,
            repositoryModules.repositoryModule,
            repositoryModules.viewModelModule,
            repositoryModules.workerModule
        )

        val loggingEnabled = (koin.E as ul.c_2).c(level)
        val allowOverride = koinApplication.b
        if (loggingEnabled) {
            val start = System.nanoTime()
            koin.d(allModules, allowOverride, false)
            // Nanoseconds become a Double in milliseconds, e.g. 2,500,000 ns / 1E06 = 2.5 ms.
            val duration = (System.nanoTime() - start) / 1E06
            val count = (koin.B as yl.a_2).b.size
            (koin.E as ul.c_2).b(level, "Started $count definitions in $duration ms")
        } else {
            koin.d(allModules, allowOverride, false)
        }
    }
}
