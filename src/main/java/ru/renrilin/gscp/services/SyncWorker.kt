package ru.renrilin.gscp.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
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
        refreshManager.refreshAllServers(RefreshManager.RefreshPolicy.BACKGROUND_AUTO)

        return ListenableWorker.Result.Success()
    }

    object Scheduler {

        fun schedule(context: Context) {
            // The work waits for a connected network.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // 15 minutes is the minimum repeat interval, so no clamp applies. A flex of 30 minutes
            // exceeds the interval, so WorkManager cuts it to the interval.
            val request = PeriodicWorkRequest.Builder(
                SyncWorker::class.java, 15, TimeUnit.MINUTES, 30, TimeUnit.MINUTES
            )
                // Initial delay of 15 minutes.
                .setInitialDelay(15, TimeUnit.MINUTES)
                // The work is tagged "SyncGameServers".
                .addTag("SyncGameServers")
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context).enqueue(listOf(request))
        }
    }
}
