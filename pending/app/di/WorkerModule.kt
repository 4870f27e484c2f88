package app.di

import android.app.Application
import ru.renrilin.gscp.services.ConsoleWorker
import ru.renrilin.gscp.services.LogListenerWorker
import ru.renrilin.gscp.services.SyncWorker

/**
 * Each worker is registered under its own class with a qualifier made from that class, with kind
 * sl.c_2.Factory so every lookup builds a new worker.
 */
class WorkerModule(
    private val application: Application
) : Function1<vl.a_2, Unit> {

    override fun invoke(module: vl.a_2) {
        val factory1 = SyncWorkerFactory(application)
        val qualifier1 = xl.c_2(SyncWorker::class)
        val entry1 = tl.a_2(sl.a_2(yl.b_2.e, SyncWorker::class, qualifier1, factory1, sl.c_2.Factory))
        module.a(entry1)
        // Each worker is also bound under the worker base class and indexed by that type
        val workerClass1 = androidx.work.c_2::class
        val definition1 = entry1.a
        // The base class is merged into the definition before the key is built from it.
        definition1.f = og.x_2.i0(workerClass1, definition1.f)
        // The key comes from the base class and two definition fields; if those matched for two
        // workers, the later put would replace the earlier entry.
        val key1 = com.google.android.gms.internal.ads.q1_2.k(workerClass1, definition1.c, definition1.a_5)
        val mappings = module.d
        mappings.put(key1, entry1)

        val factory2 = ConsoleWorkerFactory(application)
        val qualifier2 = xl.c_2(ConsoleWorker::class)
        val entry2 = tl.a_2(sl.a_2(yl.b_2.e, ConsoleWorker::class, qualifier2, factory2, sl.c_2.Factory))
        module.a(entry2)
        val workerClass2 = androidx.work.c_2::class
        val definition2 = entry2.a
        definition2.f = og.x_2.i0(workerClass2, definition2.f)
        val key2 = com.google.android.gms.internal.ads.q1_2.k(workerClass2, definition2.c, definition2.a_5)
        mappings.put(key2, entry2)

        val factory3 = LogListenerWorkerFactory(application)
        val qualifier3 = xl.c_2(LogListenerWorker::class)
        val entry3 = tl.a_2(sl.a_2(yl.b_2.e, LogListenerWorker::class, qualifier3, factory3, sl.c_2.Factory))
        module.a(entry3)
        val workerClass3 = androidx.work.c_2::class
        val definition3 = entry3.a
        definition3.f = og.x_2.i0(workerClass3, definition3.f)
        val key3 = com.google.android.gms.internal.ads.q1_2.k(workerClass3, definition3.c, definition3.a_5)
        mappings.put(key3, entry3)
    }
}
