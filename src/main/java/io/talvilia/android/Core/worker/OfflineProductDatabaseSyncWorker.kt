/*
 * Refreshes the local offline product database on a daily schedule that runs only on an unmetered
 * network while the device is idle and charging. Each run first checks for a nonzero
 * pictureTotalSize and an existing internal realm file. It then fetches all product snapshots from
 * ProductRepository, converts them with toProduct and saves them in one call to
 * OfflineProductProvider. It records counts and elapsed time in a Firebase Performance trace and
 * finally calls finishSync. Any exception is reported to Crashlytics and ends the run as a
 * failure, so finishSync is not reached in that case.
 */
package io.talvilia.android.Core.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import app.extensions.toArrayList
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.FileUtils
import io.talvilia.android.Tools.Tools
import app.offline.OfflineRepository
import app.realm.OfflineProductProvider
import app.presentation.ProductRepository
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A worker to update the local offline copy of the product database of the app.
 */
class OfflineProductDatabaseSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
    val productRepository: ProductRepository,
    private val offlineSyncService: OfflineProductProvider,
    val offlineRepository: OfflineRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Tools.logDebug(TAG, "Started")
        // pictureTotalSize serves both as the "nothing to sync" marker (0) and as the earlier
        // millisecond time subtracted from the current time below.
        val syncState = offlineRepository.pictureTotalSize

        Tools.logDebug(TAG, "Fetched last sync date : $syncState")

        // Returning here skips the fetch and finishSync entirely while still reporting success.
        if (syncState == 0L || !offlineRepository.internalRealmFile.exists()) {
            Tools.logDebug(TAG, "No db to sync")
            return Result.success()
        }

        try {
            // Prepare Firebase performance trace
            val trace = FirebasePerformance.getInstance().newTrace("sync_trace")
            trace.start()

            val currentTime = Date().time
            // Hours are not wrapped at 24: 3,723,000 ms gives "01:02:03" and 90,000,000 ms gives
            // "25:00:00".
            val diffTime = formatDuration(currentTime - syncState)

            // The fetch takes no last-sync time, so what it returns does not depend on syncState.
            val firebaseProducts = productRepository.getAllProductSnapshots()

            val results = firebaseProducts.toArrayList()
            Tools.logDebug(TAG, "We got the sync result")

            if (results.isNotEmpty()) {
                // Conversion, saving and the trace metrics run on the main looper. doWork waits
                // for this block, so the sync is marked finished only after it, and its errors end
                // the run as a failure.
                withContext(Dispatchers.Main) {
                    Tools.logDebug(TAG, results.size.toString() + " products to sync since last time.")

                    val realmProducts = ArrayList<Product<*>>()
                    // We have data to sync, let's start
                    for (result in results) {
                        val product = productRepository.toProduct(result)
                        // Snapshots that toProduct cannot convert come back as null and are
                        // dropped, so the saved count can be lower than results.size.
                        product?.let(realmProducts::add)
                    }
                    val products = realmProducts.toArrayList()
                    syncProducts(products)
                    //job done, let's render a measure
                    trace.putMetric("cosmetics", products.filterIsInstance<CosmeticProduct>().size.toLong())
                    trace.putMetric("food", products.filterIsInstance<FoodProduct>().size.toLong())
                    // The size is divided by 1048576 and truncated, so 5767168 becomes 5.
                    trace.putMetric("offline_size", (FileUtils.getOfflineRealmSize(applicationContext) / 1048576f).toLong())
                    trace.putAttribute("time_since_last_sinc", diffTime)
                    trace.stop()
                }
            } else {
                // An empty fetch still records zero counts and the current size, and finishSync
                // still runs after it.
                Tools.logDebug(TAG, "No product to sync since last time.")
                trace.putMetric("cosmetics", 0)
                trace.putMetric("food", 0)
                trace.putAttribute("time_since_last_sinc", diffTime)
                trace.putMetric("offline_size", (FileUtils.getOfflineRealmSize(applicationContext) / 1048576f).toLong())
                trace.stop()
            }

            // Reached only when fetching, saving and tracing all completed without an exception.
            offlineRepository.finishSync()

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            return Result.failure()
        }

        return Result.success()
    }

    /**
     * Saves the synced products to the offline database.
     *
     * @param results The result of our sync.
     */
    private fun syncProducts(results: ArrayList<Product<*>>) {
        offlineSyncService.saveProductsInTransaction(results)
    }

    /**
     * Converts a number of milliseconds into hours, minutes and seconds
     *
     * @param millis The number of milliseconds
     * @return A String containing that number of milliseconds correctly formatted
     */
    @SuppressLint("DefaultLocale")
    private fun formatDuration(millis: Long): String = String.format(
        "%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(millis),
        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(
                millis
            )
        ),
        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(
                millis
            )
        )
    )

    /**
     * TAG is both the log tag and the unique work name, so schedule and cancel act on the same
     * job.
     */
    companion object {
        private const val TAG = "OfflineProductDatabaseSyncWorker"

        // KEEP leaves an already enqueued request untouched, so calling this on every start does
        // not reset the 24-hour period. Changed constraints or a new interval take effect only
        // after cancel.
        fun schedule(context: Context) {
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresDeviceIdle(true)
                .setRequiresCharging(true)
                .build()

            val workRequest = PeriodicWorkRequest.Builder(
                OfflineProductDatabaseSyncWorker::class.java,
                24,
                TimeUnit.HOURS
            )
                .setConstraints(workConstraints)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest)
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(TAG)
        }
    }
}
