/*
 * Downloads an offline snapshot from a remote location into a fixed file under the app's data
 * directory, and reports progress, completion and errors to a SyncBootstrapObserver. Each public
 * entry point first calls resolveStorageFile to create the target file, then calls
 * queryPremiumConfig. That method reads a base URL from a Firestore document, appends the snapshot
 * file name and starts a download through the i4 classes. Everything after the Firestore read runs
 * in asynchronous callbacks, so results reach the caller only through the observer.
 */
package io.talvilia.android.network

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import io.talvilia.android.Core.SyncException
import io.talvilia.android.Tools.CancelSignal
import java.io.File
import java.io.IOException

class CloudStorageService {

    /**
     * Builds dataDir/relativePath/fileName, creating any missing directories and an empty file. If
     * the package lookup throws, dataDir stays the bare package name and the path becomes
     * relative, e.g. "io.talvilia.android/files//offline.realm" for relativePath "files/".
     */
    private fun resolveStorageFile(context: Context, relativePath: String, fileName: String): File? {
        var dataDir: String
        val dirPath: String
        dataDir = context.packageName
        try {
            dataDir = context.packageManager.getPackageInfo(dataDir, 0).applicationInfo.dataDir
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dirPath = "$dataDir/$relativePath"
        val file: File = File(dirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        val path = "$dirPath/$fileName"
        val newFile: File = File(path)
        newFile.createNewFile()
        // Uri.parse of a plain path with no scheme keeps the whole string as its path, so the
        // returned File points at the same location as newFile.
        val uri = Uri.parse(path)
        return if (uri?.path != null) {
            File(uri.path!!)
        } else null
    }

    // Reads the download URL from the premium config, then downloads the file into destFile
    private fun queryPremiumConfig(bootstrapObserver: SyncBootstrapObserver,
                                   fileName: String,
                                   destFile: File?,
                                   cancellationRequest: CancelSignal?) {
        bootstrapObserver.a(true)
        // A null file, which resolveStorageFile may return, is reported as an unknown error before
        // any network access.
        if (destFile == null) {
            bootstrapObserver.onError(SyncException(SyncException.ErrorType.unknown))
            return
        }

        if (!destFile.exists()) {
            try {
                destFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        val db = FirebaseFirestore.getInstance()
        val configRef = db.d("config/premium/")
        // On failure the exception is recorded in Crashlytics and reported to the observer. The
        // complete listener also runs after a failure, but it acts only when task.u() returns
        // true.
        configRef.l()
                .addOnFailureListener { e ->
                    FirebaseCrashlytics.getInstance().recordException(e)
                    bootstrapObserver.onError(SyncException(SyncException.ErrorType.unknown))
                }
                .addOnCompleteListener {
                    task ->
                    if (task.u()) {
                        val snapshot = task.q() as DocumentSnapshot
                        val realmURL: String = snapshot.h("offlineDownloadURL") as String
                        // The base URL and file name are joined with a slash, e.g. base
                        // "…/snapshots" and "week1.zip" give "…/snapshots/week1.zip".
                        val sourceURIString = "$realmURL/$fileName"
                        val handledUri = Uri.parse(sourceURIString)
                        val downloaderConfig = i4.h_2.f()
                            .b(true).a()

                        // A single-element array lets the progress lambda update the last
                        // percentage it logged.
                        val progressMap = IntArray(1) { 0 }
                        i4.g_2.d(bootstrapObserver.getContext().applicationContext, downloaderConfig)

                        val downloadRequest = i4.g_2.c(handledUri.toString(), destFile.parent, destFile.name)
                                .b("Sync.CldStorageService")
                                .a()

                        downloadRequest
                                .J { }
                                .H { }
                                .G { }

                                .I { progress ->
                                    val newProgress = (progress.q * 100 / progress.r).toInt()

                                    // Logs only when the percentage changes, so repeated callbacks
                                    // at the same value add no log lines.
                                    if (progressMap[0] != newProgress) {
                                        Log.d(TAG, "on progress $newProgress")
                                        progressMap[0] = newProgress
                                    }
                                    // Values above 100 are not forwarded to the observer.
                                    if (newProgress <= 100) {
                                        bootstrapObserver.c(newProgress)
                                    }
                                    // Cancellation is checked only inside progress callbacks, so
                                    // it takes effect at the next progress event. The tag passed
                                    // here matches the one set on the request.
                                    if (cancellationRequest != null && cancellationRequest.b()) {
                                        Log.d(TAG, "on Cancel")
                                        i4.g_2.a("Sync.CldStorageService")
                                        bootstrapObserver.onError(SyncException(SyncException.ErrorType.cancelled))
                                    }
                                }

                                .O(object : i4.c_2 {
                                    // Called when download is completed
                                    override fun b() {
                                        Log.d(TAG, "on Completed")

                                        bootstrapObserver.d(true)
                                    }

                                    // Called when error happened while downloading file
                                    override fun a(a_: i4.a_2?) {
                                        Log.d(TAG, "on Error")

                                        // Two flag checks choose the report. The first records
                                        // a_.b() in Crashlytics and reports unknown. The second
                                        // forwards a_.a() to the observer. A null error, or
                                        // neither flag set, also gives unknown.
                                        if (a_ != null && a_.d()) {
                                            FirebaseCrashlytics.getInstance().recordException(Exception(a_.b()))
                                            bootstrapObserver.onError(SyncException(SyncException.ErrorType.unknown))

                                        } else if (a_ != null && a_.c()) {
                                            bootstrapObserver.onError(a_.a())
                                        } else {
                                            bootstrapObserver.onError(SyncException(SyncException.ErrorType.unknown))
                                        }
                                        // The destination is deleted after every error branch, so
                                        // no partial download stays in place.
                                        destFile.delete()
                                    }
                                })
                    }
                }
    }

    fun downloadSnapshotZip(bootstrapObserver: SyncBootstrapObserver,
                            snapshotName: String,
                            cancellationRequest: CancelSignal?) {
        // The local name is fixed, so each call replaces the previous zip. The remote name adds
        // ".zip" to snapshotName.
        val file = resolveStorageFile(bootstrapObserver.getContext(), "files/", "offline-pics.zip")
        queryPremiumConfig(bootstrapObserver, "$snapshotName.zip", file, cancellationRequest)
    }

    fun downloadSnapshotRealm(bootstrapObserver: SyncBootstrapObserver,
                              snapshotName: String,
                              cancellationRequest: CancelSignal?) {
        // Unlike the zip variant, snapshotName is used as the remote name without an extension,
        // while the local file is always offline.realm.
        val file = resolveStorageFile(bootstrapObserver.getContext(), "files/", "offline.realm")
        queryPremiumConfig(bootstrapObserver, snapshotName, file, cancellationRequest)
    }

    companion object {
        /**
         * Its value equals the literal used as the download request tag and in the cancel call, so
         * the two must stay identical.
         */
        const val TAG = "Sync.CldStorageService"
    }

}
