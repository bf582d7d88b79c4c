/*
 * Downloads two offline snapshots, a product database and a zipped picture set, through the system
 * DownloadManager, and moves each finished file from external app storage into internal storage.
 * ensureOfflineData is the entry point: it looks up the stored download id for a kind and then
 * resumes polling, restarts, finalises, or starts a fresh download through downloadDatabase or
 * downloadPictures, both of which lead to downloadFile. downloadFile enqueues the request, records
 * the id in offlineService and hands off to startProgressPolling. startProgressPolling checks the
 * download every 500 ms on the main looper, copies the file on success and clears the stored id
 * when the download ends. Progress for both kinds is kept in two nullable fields and merged by
 * updateProgress into one value emitted on progressChannel.
 */
package app.offline

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import utils.UtilsService
import repository.UserRepository
import io.talvilia.android.Core.worker.OfflineProductDatabaseSyncWorker
import io.talvilia.android.R
import io.talvilia.android.Tools.AppPreferences
import io.talvilia.android.Tools.FileUtils
import io.talvilia.android.Tools.RealmWrapper
import io.talvilia.android.Tools.Tools
import progress.DownloadProgress
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The progress, trace and pending-sync fields belong to each instance, so a polling callback only
 * updates the repository that started it. userRepository is a plain constructor parameter and is
 * not kept as a property.
 */
class OfflineRepository(
    val context: Context,
    val offlineService: OfflineService,
    val utilsService: UtilsService,
    val downloadManager: DownloadManager,
    userRepository: UserRepository,
    val realmWrapper: RealmWrapper
) {

    /**
     * Last reported percent for pictures. Null means no picture progress is being reported, and
     * updateProgress then leaves pictures out of the combined value.
     */
    private var pictureProgress: Int? = null
    /**
     * Last reported percent for the product database, with the same null rule as pictureProgress.
     */
    private var productProgress: Int? = null
    /**
     * Traces are created when a download is enqueued. They are stopped, with an offline_size
     * metric in MiB, only on the success branch of the polling loop.
     */
    private var pictureTrace: Trace? = null
    private var productTrace: Trace? = null
    /**
     * Exposed through isPendingProductSync. It is reset to false when a product polling loop ends
     * and on the restart and success paths of ensureOfflineData.
     */
    private var pendingProductSync: Boolean = false

    /**
     * Pairs each download with the notification title and description shown by DownloadManager and
     * with the name of its performance trace. isDatabase is a constructor parameter without val,
     * so it cannot be read after construction.
     */
    enum class DownloadKind(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
        isDatabase: Boolean,
        val traceName: String
    ) {
        OFFLINE_PRODUCT(
            titleRes = R.string.offline_download_title_product,
            descriptionRes = R.string.offline_download_desc_product,
            isDatabase = true,
            traceName = "product_snapshot_sync_trace"
        ),
        OFFLINE_PICTURE(
            titleRes = R.string.offline_download_title_picture,
            descriptionRes = R.string.offline_download_desc_picture,
            isDatabase = false,
            traceName = "pics_snapshot_sync_trace"
        )
    }

    companion object {

        /**
         * Set only by updateCountrySuffix. Because it lives in the companion, it is shared by
         * every instance, and while it is null the snapshot names fall back to "-fr".
         */
        private var countrySuffix: String? = null
        /**
         * Countries with their own snapshot files. A code from this list yields the suffix "-"
         * followed by the code.
         */
        private val countryCodes = arrayOf("fr", "be", "ch", "es", "gb", "us", "ca", "it", "de")

        /**
         * For example, after updateCountrySuffix("lu") the picture name is "v19-be-pics", and
         * downloadPictures appends ".zip".
         */
        private fun buildPicsName(): String = "v19${resolveCountrySuffix()}-pics"

        /**
         * Uses the same prefix and suffix as the picture name, so a code of "ie" gives
         * "v19-gb.realm".
         */
        private fun buildRealmName(): String = "v19${resolveCountrySuffix()}.realm"

        private fun resolveCountrySuffix(): String = countrySuffix ?: "-fr"

        // Some countries are served by the files of another country
        private fun updateCountrySuffix(code: String) {
            // Codes are compared exactly as given. An unlisted code such as "jp" leaves the suffix
            // from an earlier call in place rather than resetting it to "-fr".
            if (code == "lu")
                countrySuffix = "-be"
            else if (code == "ie")
                countrySuffix = "-gb"
            else if (listOf("mc", "yt", "re", "mq", "gf", "gp").contains(code))
                countrySuffix = "-fr"
            else if (code == "li")
                countrySuffix = "-ch"
            else if (countryCodes.contains(code))
                countrySuffix = "-$code"
        }

        /**
         * 25 days is 2,160,000,000 ms. Snapshots older than this are downloaded again by
         * shouldDownload.
         */
        private val maxAgeMillis = TimeUnit.DAYS.toMillis(25)

        /**
         * Reads the sync date from its own private preferences file, separate from offlineService.
         * Returns 0 when nothing has been stored.
         */
        fun getLastSyncDate(context: Context): Long {
            val sharedPrefs = context.getSharedPreferences("io.talvilia.android.sync", Context.MODE_PRIVATE)
            val date = sharedPrefs.getLong("last_sync_date", 0)
            Tools.logDebug("Sync.SyncManager", "Last SyncDate was $date")
            return date
        }

        /**
         * Written with apply(), so the value reaches disk asynchronously, though later reads
         * through the same preferences see it at once.
         */
        fun setLastSyncDate(context: Context, date: Long) {
            val sharedPrefs = context.getSharedPreferences("io.talvilia.android.sync", Context.MODE_PRIVATE)
            sharedPrefs.edit().putLong("last_sync_date", date).apply()
            Tools.logDebug("Sync.SyncManager", "SyncDate saved : $date")
        }

        /**
         * Stores the size under its own key in the same preferences file, in whatever unit the
         * caller passes.
         */
        fun setLastOfflineSize(context: Context, size: Long) {
            val sharedPrefs = context.getSharedPreferences("io.talvilia.android.sync", Context.MODE_PRIVATE)
            sharedPrefs.edit().putLong("last_offline_size", size).apply()
        }

        fun setLastTotalSize(context: Context, size: Long) {
            val sharedPrefs = context.getSharedPreferences("io.talvilia.android.sync", Context.MODE_PRIVATE)
            sharedPrefs.edit().putLong("last_total_size", size).apply()
        }

        /**
         * Both size getters return 0 when their key was never written.
         */
        fun getLastTotalSize(context: Context): Long {
            val sharedPrefs = context.getSharedPreferences("io.talvilia.android.sync", Context.MODE_PRIVATE)
            return sharedPrefs.getLong("last_total_size", 0)
        }

        fun getLastOfflineSize(context: Context): Long {
            val sharedPrefs = context.getSharedPreferences("io.talvilia.android.sync", Context.MODE_PRIVATE)
            return sharedPrefs.getLong("last_offline_size", 0)
        }
    }

    /**
     * Receives the combined DownloadProgress from updateProgress, or null when neither kind has
     * progress. Built with default settings it keeps no replay, so a collector only sees values
     * emitted after it subscribes.
     */
    val progressChannel: MutableSharedFlow<DownloadProgress?> = MutableSharedFlow()

    /**
     * Where DownloadManager writes the picture zip. getExternalFilesDir(null) is resolved again
     * each time the property is read.
     */
    private val externalPicturesFile: File
        get() = File(context.getExternalFilesDir(null), "offline-pics.zip")

    /**
     * External destination of the product database. ensureOfflineData copies from here when it
     * finds a download that already succeeded.
     */
    private val externalRealmFile: File
        get() = File(context.getExternalFilesDir(null), "offline.realm")

    val productTotalSize: Long
        get() = offlineService.getLastSyncDate()

    val pictureTotalSize: Long
        get() = offlineService.getLastSyncDate()

    val pictureLocalSize: Long
        get() = offlineService.getPictureLastDownloadDate()

    val productLocalSize: Long
        get() = offlineService.getProductLastDownloadDate()

    /**
     * Final locations in internal storage. deletePictures and deleteProductDatabase remove these
     * files directly.
     */
    val internalPicturesFile: File
        get() = File(context.filesDir, "offline-pics.zip")

    val internalRealmFile: File
        get() = File(context.filesDir, "offline.realm")

    val isPendingProductSync: Boolean
        get() = pendingProductSync

    /**
     * A kind needs downloading when no snapshot date is stored (-1) or the stored date is older
     * than maxAgeMillis. For example, a date 26 days old gives a diff of 2,246,400,000 ms, which
     * is above 2,160,000,000, so the method returns true.
     */
    private fun shouldDownload(kind: DownloadKind): Boolean {
        when (kind) {
            DownloadKind.OFFLINE_PICTURE -> {
                val snapshotDate = offlineService.getPictureLastDownloadDate()
                return if (snapshotDate == -1L) {
                    true
                } else {
                    val local = Date().time
                    val diff = local - snapshotDate
                    diff > maxAgeMillis
                }
            }

            DownloadKind.OFFLINE_PRODUCT -> {
                val snapshotDate = offlineService.getProductLastDownloadDate()
                return if (snapshotDate == -1L) {
                    true
                } else {
                    val local = Date().time
                    val diff = local - snapshotDate
                    diff > maxAgeMillis
                }
            }
        }
    }

    /**
     * Gives true only when DownloadManager reports STATUS_RUNNING for the stored id. A missing
     * row, a query error, or a pending, paused, failed or finished download all give false.
     */
    private fun isDownloadRunning(kind: DownloadKind): Boolean {
        when (kind) {
            DownloadKind.OFFLINE_PICTURE -> {
                val status = queryDownloadStatus(offlineService.getPictureDownloadId())
                if (status == null || status != DownloadManager.STATUS_RUNNING) {
                    return false
                }
            }

            DownloadKind.OFFLINE_PRODUCT -> {
                val status = queryDownloadStatus(offlineService.getProductDownloadId())
                if (status == null || status != DownloadManager.STATUS_RUNNING) {
                    return false
                }
            }

        }
        return true
    }

    /**
     * Polls one download by re-posting itself on the main looper until the download succeeds,
     * fails or its row disappears. On success it copies sourceFile to targetFile, reopens the
     * database for products, schedules the sync worker, records the download date, stops the trace
     * and clears the stored id. On failure it clears the id and reports null progress. Setting
     * finished is what stops the next postDelayed.
     */
    private fun startProgressPolling(
        downloadId: Long,
        displayName: String,
        sourceFile: File,
        targetFile: File,
        kind: DownloadKind
    ) {
        val handler = Handler(Looper.getMainLooper())
        // lastPercent belongs to this poller alone and suppresses repeated emissions while the
        // percent stays the same.
        var lastPercent = 0
        var finished = false
        val runnable = object : Runnable {
            override fun run() {
                // A query exception ends the loop without rescheduling and without clearing the
                // stored id, so a later ensureOfflineData call can pick the download up again.
                val cursor = try {
                    downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return
                if (cursor.moveToFirst()) {
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    if (statusIndex >= 0) {
                        val status = cursor.getInt(statusIndex)
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                lastPercent = 100
                                Tools.logDebug("debugDownload", "Progress $displayName : $lastPercent")
                                val startCopy = Date()
                                // If the copy throws, the loop stops with null progress but keeps
                                // the stored id and the external file. ensureOfflineData will then
                                // see STATUS_SUCCESSFUL and attempt the copy again.
                                try {
                                    copyFile(sourceFile, targetFile)
                                } catch (e: Exception) {
                                    cursor.close()
                                    updateProgress(null, kind)
                                    if (kind == DownloadKind.OFFLINE_PRODUCT) pendingProductSync = false
                                    return
                                }
                                if (kind == DownloadKind.OFFLINE_PRODUCT) {
                                    // Opening the database is posted as a separate message, so it
                                    // runs after this polling callback has returned.
                                    Handler(Looper.getMainLooper()).post {
                                        realmWrapper.postOpenRealm()
                                    }
                                }
                                val totalTime = Date().time - startCopy.time
                                // The sync worker is scheduled after either kind finishes,
                                // pictures included.
                                OfflineProductDatabaseSyncWorker.schedule(context)
                                Tools.logDebug(
                                    "debugDownload",
                                    "We finish copy : ${totalTime / 1000}s || $totalTime milli"
                                )

                                updateProgress(100, kind)
                                when (kind) {
                                    DownloadKind.OFFLINE_PICTURE -> {
                                        offlineService.savePictureLastDownloadDate()
                                        // Converts the size to whole MiB by dividing bytes by
                                        // 1048576 and truncating, so 157,286,400 bytes gives 150.
                                        pictureTrace?.putMetric("offline_size",
                                            (FileUtils.getOfflinePicturesSize(context) / 1048576f).toLong())
                                        pictureTrace?.stop()
                                        AppPreferences.isOfflinePicsEnabled(context)
                                    }
                                    DownloadKind.OFFLINE_PRODUCT -> {
                                        pendingProductSync = false
                                        offlineService.saveProductLastDownloadDate()
                                        // Stop Trace when download complete
                                        productTrace?.putMetric("offline_size",
                                            (FileUtils.getOfflineRealmSize(context) / 1048576f).toLong())
                                        productTrace?.stop()
                                        AppPreferences.isOfflineEnabled(context)
                                        offlineService.saveLastSyncDateNow()
                                    }
                                }
                                // Clearing the stored id last makes ensureOfflineData treat the
                                // kind as idle afterwards and decide by snapshot date alone.
                                prepareDownloadTarget(kind)
                                finished = true
                            }

                            DownloadManager.STATUS_RUNNING -> {
                                // The total is -1 or 0 until the server reports a size, and no
                                // progress is emitted until it is positive.
                                val totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                                val total = if (totalIndex >= 0) cursor.getLong(totalIndex) else -1L
                                if (total > 0) {
                                    val soFarIndex =
                                        cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                                    if (soFarIndex >= 0) {
                                        val soFar = cursor.getLong(soFarIndex)
                                        // Integer percent, truncated, so 52,428,800 of 104,857,600
                                        // bytes gives 50. Only a change from lastPercent triggers
                                        // updateProgress.
                                        val percent = ((soFar * 100) / total).toInt()
                                        if (lastPercent != percent) {
                                            Tools.logDebug(
                                                "debugDownload",
                                                "Progrss $displayName : $percent% ($soFar/$total)"
                                            )
                                            updateProgress(percent, kind)
                                        }
                                        lastPercent = percent
                                    }
                                }
                            }

                            // Clearing the id makes the next ensureOfflineData call decide by
                            // snapshot date. A leftover external file is deleted by downloadFile
                            // before it enqueues again.
                            DownloadManager.STATUS_FAILED -> {
                                finished = true
                                prepareDownloadTarget(kind)
                                updateProgress(null, kind)
                                if (kind == DownloadKind.OFFLINE_PRODUCT) {
                                    pendingProductSync = false
                                }
                            }
                        }
                    }
                } else {
                    // No row for the id means the download was removed, and this case is handled
                    // the same way as a failure.
                    finished = true
                    prepareDownloadTarget(kind)
                    updateProgress(null, kind)
                    if (kind == DownloadKind.OFFLINE_PRODUCT) {
                        pendingProductSync = false
                    }
                }
                cursor.close()
                if (!finished) {
                    handler.postDelayed(this, 500)
                }
            }
        }
        handler.post(runnable)
    }

    /**
     * Only clears the stored download id for the kind. Files and dates are left as they are.
     */
    private fun prepareDownloadTarget(kind: DownloadKind) {
        when (kind) {
            DownloadKind.OFFLINE_PICTURE -> offlineService.clearPictureDownloadId()
            DownloadKind.OFFLINE_PRODUCT -> offlineService.clearProductDownloadId()
        }
    }

    private fun saveDownloadId(kind: DownloadKind, downloadId: Long) {
        when (kind) {
            DownloadKind.OFFLINE_PRODUCT -> offlineService.saveProductDownloadId(downloadId)

            DownloadKind.OFFLINE_PICTURE -> offlineService.savePictureDownloadId(downloadId)
        }
    }

    /**
     * Stores the new value for one kind, then rebuilds a single progress value from both kinds.
     * With only one kind active, its percent passes through with a kind-specific title. With both
     * active, pictures are weighted nine to one, so product 40 and picture 60 give (40 + 540) / 10
     * = 58. Null for both emits null.
     */
    private fun updateProgress(progress: Int?, kind: DownloadKind) {
        when (kind) {
            DownloadKind.OFFLINE_PICTURE -> pictureProgress = progress
            DownloadKind.OFFLINE_PRODUCT -> productProgress = progress
        }
        val productValue = productProgress
        val pictureValue = pictureProgress
        val aggregate = when {
            productValue != null && pictureValue == null -> {
                val message = context.getString(R.string.offline_download_progress_title_product)
                DownloadProgress(progressTitle = message, progress = productValue)
            }

            pictureValue != null && productValue == null -> {
                val message = context.getString(R.string.offline_download_progress_title_picture)
                DownloadProgress(progressTitle = message, progress = pictureValue)
            }

            pictureValue != null && productValue != null -> {
                val percentage = (productValue + pictureValue * 9) / 10
                val message = context.getString(R.string.offline_download_progress_title_both)
                DownloadProgress(progressTitle = message, progress = percentage)
            }

            else -> null
        }
        // UNDISPATCHED starts emit on the calling thread before this method returns. If emit has
        // to wait for a collector, it continues in GlobalScope, which is tied to no lifecycle.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            progressChannel.emit(aggregate)
        }
    }

    /**
     * Cancels the download and drops it from DownloadManager when an id is stored. Errors are only
     * logged, so the callers' local cleanup still runs.
     */
    private fun removeDownload(kind: DownloadKind) {
        try {
            when (kind) {
                DownloadKind.OFFLINE_PRODUCT -> {
                    val id = offlineService.getProductDownloadId()
                    if (id != -1L) {
                        downloadManager.remove(id)
                    }
                }

                DownloadKind.OFFLINE_PICTURE -> {
                    val id = offlineService.getPictureDownloadId()
                    if (id != -1L) {
                        downloadManager.remove(id)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns early when the stored download is still running or when offlineService has no base
     * URI. remoteUrl joins the base and the name with a slash, so a base B and the name
     * v19-fr.realm give B/v19-fr.realm.
     */
    private suspend fun downloadFile(
        targetFileName: String,
        remoteName: String,
        finalFile: File,
        kind: DownloadKind
    ) {
        if (isDownloadRunning(kind)) return
        // Removes any leftover file at the download destination before starting again.
        deleteExternalFile(targetFileName)
        val source = File(context.getExternalFilesDir(null), targetFileName)
        Tools.logDebug("debugDownload", "Snapshot name : $remoteName")
        Tools.logDebug("debugDownload", "Current path  : ${source.absolutePath}")
        Tools.logDebug("debugDownload", "Final   path  : ${finalFile.absolutePath}")
        val baseUlr = offlineService.getBaseDownloadUri()
        val remoteUrl = baseUlr?.let { "$it/$remoteName" }
            ?: return
        // The file lands in external app storage and is copied inward later. Metered networks are
        // allowed, and the notification stays visible after completion.
        val request = DownloadManager.Request(Uri.parse(remoteUrl))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setTitle(context.getString(kind.titleRes))
            .setDescription(context.getString(kind.descriptionRes))
            .setAllowedOverMetered(true)
            .setDestinationUri(Uri.fromFile(source))
        // Enqueueing uses a DownloadManager fetched from the system service, while queries and
        // removals use the injected downloadManager.
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // If enqueue throws, null progress is reported and nothing else changes: the stored id,
        // the traces and the internal file stay as they were.
        val downloadId = try {
            manager.enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
            updateProgress(null, kind)
            null
        }
            ?: return
        // The previous internal copy is removed once the new download is enqueued.
        val previous = File(context.filesDir, targetFileName)
        if (previous.exists()) {
            previous.delete()
        }
        when (kind) {
            DownloadKind.OFFLINE_PRODUCT -> {
                // Starting one kind drops the other kind's progress if it had reached 100, so a
                // finished download stops weighting the combined percent.
                pictureProgress?.takeIf { it == 100 }?.let { pictureProgress = null }
                productTrace = FirebasePerformance.getInstance().newTrace(kind.traceName)
            }
            DownloadKind.OFFLINE_PICTURE -> {
                productProgress?.takeIf { it == 100 }?.let { productProgress = null }
                pictureTrace = FirebasePerformance.getInstance().newTrace(kind.traceName)
            }
        }
        Tools.logDebug("debugDownload", "DownloadId for $targetFileName : $downloadId")
        // The id is saved before polling starts, so later calls to ensureOfflineData and
        // isDownloadRunning can look this download up.
        saveDownloadId(kind, downloadId)
        startProgressPolling(downloadId, targetFileName, source, finalFile, kind)
    }

    /**
     * Returns the DownloadManager status for the id, or null when no row matches, the column is
     * missing or the query throws. The cursor is closed on every path that does not throw.
     */
    private fun queryDownloadStatus(downloadId: Long): Int? {
        return try {
            val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                if (index >= 0) {
                    val status = cursor.getInt(index)
                    cursor.close()
                    status
                } else {
                    cursor.close()
                    null
                }
            } else {
                cursor.close()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Decides what to do for one kind from its stored download id. With an id, no row restarts the
     * download, RUNNING attaches a new poller, PENDING waits, FAILED restarts, and SUCCESSFUL
     * copies the file and records dates as the poller would. Other statuses, such as paused, do
     * nothing. Without an id, it downloads only when shouldDownload finds the snapshot missing or
     * older than 25 days.
     */
    suspend fun ensureOfflineData(kind: DownloadKind) {
        val downloadId = when (kind) {
            DownloadKind.OFFLINE_PRODUCT -> offlineService.getProductDownloadId()
            DownloadKind.OFFLINE_PICTURE -> offlineService.getPictureDownloadId()
        }
        if (downloadId != -1L) {
            val status = queryDownloadStatus(downloadId)
            if (status == null) {
                prepareDownloadTarget(kind)
                when (kind) {
                    DownloadKind.OFFLINE_PRODUCT -> {
                        pendingProductSync = false
                        deleteExternalFile("offline.realm")
                        downloadDatabase()
                    }

                    DownloadKind.OFFLINE_PICTURE -> {
                        deleteExternalFile("offline-pics.zip")
                        downloadPictures()
                    }
                }
                return
            }
            when (status) {
                // Reattaching only polls. No new trace is created, so the trace fields keep
                // whatever they held before.
                DownloadManager.STATUS_RUNNING -> {
                    when (kind) {
                        DownloadKind.OFFLINE_PRODUCT ->
                            startProgressPolling(downloadId,
                                "offline.realm",
                                externalRealmFile,
                                internalRealmFile,
                                kind)

                        DownloadKind.OFFLINE_PICTURE ->
                            startProgressPolling(downloadId,
                                "offline-pics.zip",
                                externalPicturesFile,
                                internalPicturesFile,
                                kind)
                    }
                    return
                }

                DownloadManager.STATUS_PENDING -> return
                DownloadManager.STATUS_FAILED -> {
                    prepareDownloadTarget(kind)
                    when (kind) {
                        DownloadKind.OFFLINE_PRODUCT -> {
                            pendingProductSync = false
                            deleteExternalFile("offline.realm")
                            downloadDatabase()
                        }

                        DownloadKind.OFFLINE_PICTURE -> {
                            deleteExternalFile("offline-pics.zip")
                            downloadPictures()
                        }
                    }
                    return
                }

                // This copy runs inline, and an exception from copyFile reaches the caller with
                // the stored id still in place. No progress is emitted and no trace is stopped on
                // this path.
                DownloadManager.STATUS_SUCCESSFUL -> {
                    when (kind) {
                        DownloadKind.OFFLINE_PRODUCT -> {
                            pendingProductSync = false
                            copyFile(externalRealmFile, internalRealmFile)
                            realmWrapper.postOpenRealm()
                            offlineService.saveProductLastDownloadDate()
                            offlineService.saveLastSyncDateNow()
                        }

                        DownloadKind.OFFLINE_PICTURE -> {
                            copyFile(externalPicturesFile, internalPicturesFile)
                            offlineService.savePictureLastDownloadDate()
                        }
                    }
                    OfflineProductDatabaseSyncWorker.schedule(context)
                    prepareDownloadTarget(kind)
                    return
                }
            }
        } else if (shouldDownload(kind)) {
            when (kind) {
                DownloadKind.OFFLINE_PRODUCT -> downloadDatabase()
                DownloadKind.OFFLINE_PICTURE -> downloadPictures()
            }
        } else {
            Tools.logDebug("debugDownload", "Offline ready : ${kind.name} db already available")
        }
    }

    /**
     * Cancels both downloads and clears both internal files together with their stored dates and
     * ids.
     */
    fun deleteAllOfflineData() {
        deleteProductDatabase()
        deletePictures()
    }

    /**
     * Lets callers mark a product sync as pending. The polling loop and ensureOfflineData set it
     * back to false.
     */
    fun setPendingProductSync(value: Boolean) {
        pendingProductSync = value
    }

    /**
     * Records the current time as the last sync date in offlineService, the same call made after a
     * product download succeeds.
     */
    fun finishSync() {
        offlineService.saveLastSyncDateNow()
    }

    /**
     * Resolves the name against external app storage. A missing file is ignored, and the result of
     * delete is not checked.
     */
    fun deleteExternalFile(fileName: String) {
        val externalFile = File(context.getExternalFilesDir(null), fileName)
        if (externalFile.exists()) {
            externalFile.delete()
        }
    }

    fun deletePictures() {
        removeDownload(DownloadKind.OFFLINE_PICTURE)
        offlineService.clearPictureLastDownloadDate()
        offlineService.clearPictureDownloadId()
        internalPicturesFile.delete()
    }

    /**
     * Unlike deletePictures, this also clears the last sync date, which is saved after product
     * downloads.
     */
    fun deleteProductDatabase() {
        removeDownload(DownloadKind.OFFLINE_PRODUCT)
        offlineService.clearProductLastDownloadDate()
        offlineService.clearProductDownloadId()
        offlineService.clearLastSyncDate()
        internalRealmFile.delete()
    }

    /**
     * Clears only the sync date. Downloaded files and stored ids stay in place.
     */
    fun refreshLocalCache() {
        offlineService.clearLastSyncDate()
    }

    /**
     * Copies with a single FileChannel.transferTo call from position 0 for the source's full size.
     * If the source is missing, the method returns without touching the target. On failure the
     * exception is logged and rethrown, and the partial target is deleted.
     */
    fun copyFile(from: File?, to: File?) {
        if (from != null && !from.exists()) {
            return
        }
        val inputChannel = FileInputStream(from).channel
        val outputChannel = FileOutputStream(to).channel
        var copied = false
        try {
            inputChannel.transferTo(0, inputChannel.size(), outputChannel)
            copied = true
        } catch (e: Exception) {
            Tools.logDebug("debugDownload", "copyFile error : ${e.message}")
            throw e
        } finally {
            inputChannel.close()
            outputChannel.close()
            // The source is deleted only after a complete transfer, so a failed copy can be
            // attempted again.
            if (copied) {
                from?.delete()
            } else {
                to?.delete()
            }
        }
    }

    suspend fun downloadPictures() {
        // The country suffix is refreshed before each download, so the remote name follows the
        // current country code. For example, "ch" gives "v19-ch-pics.zip".
        updateCountrySuffix(utilsService.getCountryCode())
        val destination = internalPicturesFile
        downloadFile("offline-pics.zip", "${buildPicsName()}.zip", destination, DownloadKind.OFFLINE_PICTURE)
    }

    /**
     * Downloads to external offline.realm with internal offline.realm as the final file, using a
     * remote name such as "v19-be.realm" for "be".
     */
    suspend fun downloadDatabase() {
        updateCountrySuffix(utilsService.getCountryCode())
        val destination = internalRealmFile
        downloadFile("offline.realm",
            buildRealmName(),
            destination, DownloadKind.OFFLINE_PRODUCT)
    }

}
