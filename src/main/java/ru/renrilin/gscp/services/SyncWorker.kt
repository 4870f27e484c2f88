package ru.renrilin.gscp.services

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import engine.response.d_2
import engine.response.p_2
import engine.response.q_2
import engine.response.v_2
import c3.o0_2
import java.util.concurrent.TimeUnit
import ru.renrilin.gscp.mvvm.model.RefreshManager

class SyncWorker(
    context: Context,
    private val refreshManager: RefreshManager,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Any refresh that returns counts as success. An exception from refresh propagates out of
     * doWork instead.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        refreshManager.refresh(RefreshManager.Trigger.BACKGROUND_AUTO)

        return ListenableWorker.Result.Success()
    }

    object Scheduler {

        fun schedule(context: Context) {
            // The work waits for a connected network. Both API branches pass an empty set.
            val constraints = d_2(
                q_2.CONNECTED, false, false, false, false, -1, -1,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LinkedHashSet<Nothing>().toSet()
                else emptySet()
            )

            val repeatIntervalTimeUnit = TimeUnit.MINUTES
            val builder = v_2.a_2(SyncWorker::class.java)
            val workSpec = builder.b
            // 15 minutes is 900000 ms, equal to the minimum, so no clamp applies. Flex of 30
            // minutes (1800000 ms) exceeds the interval, so coerceIn cuts it to 900000 ms.
            val repeatInterval = repeatIntervalTimeUnit.toMillis(15)
            val flexInterval = repeatIntervalTimeUnit.toMillis(30)
            // Repeat interval is raised to at least 15 minutes, flex is clamped to 5 minutes..interval
            if (repeatInterval < 900000L) {
                p_2.a()
            }
            workSpec.h = if (repeatInterval < 900000L) 900000L else repeatInterval
            if (flexInterval < 300000L) {
                p_2.a()
            }
            if (flexInterval > workSpec.h) {
                p_2.a()
            }
            workSpec.i = flexInterval.coerceIn(300000L, workSpec.h)
            // Initial delay of 15 minutes is 900000 ms. The require rejects a delay that would
            // overflow when added to the current time.
            builder.b.g = repeatIntervalTimeUnit.toMillis(15)
            require(Long.MAX_VALUE - System.currentTimeMillis() > builder.b.g) {
                "The given initial delay is too large and will cause an overflow!"
            }
            // The work is tagged "SyncGameServers".
            builder.c.add("SyncGameServers")
            builder.b.j_4 = constraints
            val request = builder.a()
            o0_2.e(context).c(listOf(request))
        }
    }
}
