/*
 * Measures device and app storage on an AsyncTask background thread and hands the figures to cb in
 * onPostExecute. doInBackground gathers free space on the data partition and the total storage
 * size. It also adds up the offline.realm file, the offline picture archive and its unpacked
 * folder. other is the total minus the app's whole data directory minus free space.
 */
package io.talvilia.android.Tools

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.AsyncTask
import android.os.Environment
import android.os.StatFs
import java.io.File

/**
 * Computes storage statistics in the background and passes them to [cb].
 */
class StorageSizeTask(context: Context, private val cb: ResultCallback<StorageSizeTask.StorageStats>)
    : AsyncTask<Void, Void, StorageSizeTask.StorageStats>() {

    class StorageStats(val total: Long, val available: Long, val offline: Long, val other: Long)

    private val app: ApplicationInfo = context.applicationInfo

    private fun getDataDirSize(): Long {
        return FileUtils.folderSize(File(app.dataDir))
    }

    private fun getAvailableBytes(): Long {
        val statFs = StatFs(Environment.getDataDirectory().path)
        // Available blocks times block size gives the free bytes the app can use.
        return statFs.availableBlocksLong * statFs.blockSizeLong
    }

    private fun getRealmFileSize(): Long {
        var size = 0L
        // The file path is built from the app's data directory under files.
        val file = File(app.dataDir + "/files/offline.realm")
        if(file.exists()) {
            size += FileUtils.folderSize(file)
        } else {
            // Fixed size counted when the file is missing
            size += 310
        }
        return size
    }

    private fun getOfflinePicsSize(): Long {
        var size = 0L
        val file = File(app.dataDir + "/files/offline-pics.zip")
        if(file.exists()) {
            size += FileUtils.folderSize(file)
        } else {
            // Fixed size counted when the file is missing
            size += 310
        }

        // The unpacked folder is counted on top of the archive and adds nothing when it is absent.
        val unzippedFile = File(app.dataDir + "/files/offline-pics/")

        if(unzippedFile.exists()) {
            size += FileUtils.folderSize(unzippedFile)
        }

        return size
    }


    override fun onPostExecute(result: StorageStats?) {
        cb.onSuccess(result)
    }

    override fun doInBackground(vararg params: Void?): StorageStats {
        val available = getAvailableBytes()
        val offline = getRealmFileSize()+ getOfflinePicsSize()
        val total = FileUtils.getTotalStorageSize()
        // For example, total 64000, data directory 2000 and available 30000 give other 32000;
        // offline files lie inside the data directory, so they are already among what is
        // subtracted.
        val other = total - getDataDirSize() - available
        return StorageStats(total, available, offline, other)
    }
}
