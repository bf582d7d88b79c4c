package io.talvilia.android.Core.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.talvilia.android.Tools.AppPreferences
import io.talvilia.android.Tools.Tools
import app.offline.OfflineRepository
import java.util.concurrent.TimeUnit

/**
 * Periodic worker for offline product data. A run does nothing when offline mode is off or a
 * product sync is pending.
 */
class OfflineProductWorker(
    val context: Context,
    workerParams: WorkerParameters,
    val offlineRepository: OfflineRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Tools.logDebug("Sync.OfflineProductWorker", "Started")
        if (AppPreferences.isOfflineEnabled(context) && !offlineRepository.isPendingProductSync) {
            offlineRepository.ensureOfflineData(OfflineRepository.DownloadKind.OFFLINE_PRODUCT)
        }
        // Success is returned even when the download was skipped, so WorkManager never retries a
        // run.
        return Result.success()
    }

    companion object {

        fun schedule(context: Context, offlineRepository: OfflineRepository) {
            //Wifi + Mobile Data
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Unlike the picture worker, any connected network is enough, including mobile data,
            // and device state is not required. The period is 29 days.
            val workRequest =
                PeriodicWorkRequest.Builder(OfflineProductWorker::class.java, 29, TimeUnit.DAYS)
                    .setConstraints(workConstraints)
                    .build()

            // If we're yet to download the products, download them as soon as possible,
            // otherwise use the keep policy to avoid starting the worker too many times on every start up.
            val existing = if (offlineRepository.productLocalSize == -1L) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP

            // Keep the already scheduled worker, or restart it.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("Sync.OfflineProductWorker", existing, workRequest)
        }

        /**
         * Uses the same unique name as schedule, so this removes whichever request is enqueued
         * under it.
         */
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("Sync.OfflineProductWorker")
        }
    }
}
