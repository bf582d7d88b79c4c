/*
 * Keeps offline pictures downloaded through a periodic background job. schedule enqueues a unique
 * 29-day request under "Sync.OfflinePictureWorker". Each run asks OfflineRepository to ensure
 * picture data, but only while the offline-pictures preference is on. cancel removes the job by
 * that same name, so the three strings must stay equal.
 */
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

class OfflinePictureWorker(
    val context: Context,
    workerParams: WorkerParameters,
    val offlineRepository: OfflineRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Tools.logDebug("Sync.OfflinePictureWorker", "Started")
        // The preference is read on every run, so turning it off stops downloads without
        // cancelling the job, and the run still reports success.
        if (AppPreferences.isOfflinePicsEnabled(context)) {
            offlineRepository.ensureOfflineData(OfflineRepository.DownloadKind.OFFLINE_PICTURE)
        }
        return Result.success()
    }

    companion object {

        /**
         * Runs need an unmetered network, an idle device and charging, so the first run can start
         * long after scheduling.
         */
        fun schedule(context: Context, offlineRepository: OfflineRepository) {
            //Wifi Only
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresDeviceIdle(true)
                .setRequiresCharging(true)
                .build()

            val workRequest =
                PeriodicWorkRequest.Builder(OfflinePictureWorker::class.java, 29, TimeUnit.DAYS)
                    .setConstraints(workConstraints)
                    .build()

            // If we're yet to download images, download them as soon as possible,
            // otherwise use the keep policy to avoid starting the worker too many times on every start up.
            val existing = if (offlineRepository.pictureLocalSize == -1L) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP

            // Keep the already scheduled worker, or restart it.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("Sync.OfflinePictureWorker", existing, workRequest)
        }

        /**
         * Removes whichever request schedule last enqueued under this name.
         */
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork("Sync.OfflinePictureWorker")
        }
    }
}
