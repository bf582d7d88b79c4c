/*
 * Keeps the bundled Realm database, local.realm, extracted into the app's files directory.
 * checkRealmUpdate compares the stored version code with 718 and checks the file's size. If either
 * is off, prepareRealmFile deletes the old file and its lock and management entries, recreates the
 * directory and copies the raw resource through extractRawRealm. saveVersionCode then records 718
 * in private shared preferences, so the next call skips extraction. Failure is reported through
 * the optional callback; success does not call it.
 */
package app.presentation

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import io.talvilia.android.Tools.FileUtils
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class RealmResourceManager {

    /**
     * Returns -1 when nothing is stored, which never equals 718, so the first run always extracts.
     */
    fun getLastVersionCode(context: Context): Int {
        return context.getSharedPreferences(
            RESOURCES_PREFERENCES, Context.MODE_PRIVATE
        ).getInt(LAST_VERSION_CODE, -1)
    }

    /**
     * Copies the raw resource "local" in 4 KiB chunks. Errors are logged and the partial file is
     * deleted, and the same File is returned either way.
     */
    private fun extractRawRealm(context: Context, realmFile: File): File {
        try {
            val res = context.resources
            val inputStream = res.openRawResource(res.getIdentifier(
                "local", "raw", context.packageName
            ))
            val outputStream = try {
                FileOutputStream(realmFile)
            } catch (e: IOException) {
                // The finally below is not reached on this path, so the input stream is closed
                // here before rethrowing.
                inputStream.close()
                throw e
            }
            try {
                var length: Int
                val buff = ByteArray(4 * 1024)
                while ((inputStream.read(buff)).also { length = it } != -1) {
                    outputStream.write(buff, 0, length)
                }
                outputStream.flush()
            } catch (ex: Exception) {
                ex.printStackTrace()
                realmFile.delete()
            } finally {
                try {
                    outputStream.close()
                } finally {
                    inputStream.close()
                }
            }
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is a subclass of IOException, so it is caught first and in
            // this case the file is not deleted here.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
            realmFile.delete()
        }
        return realmFile
    }

    private fun prepareRealmFile(context: Context): File? {
        Log.d("RealmResourceManager", "Creating file tree")
        val pm = context.packageManager
        var basePath = context.packageName
        try {
            val packageInfo = pm.getPackageInfo(basePath, 0)
            // If the lookup fails, basePath stays the bare package name, which makes the paths
            // below relative.
            basePath = packageInfo.applicationInfo.dataDir
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Delete previous realm file and lock if present.
        FileUtils.deleteRecursively(File("$basePath/files/$REALM_FILE_NAME"))
        FileUtils.deleteRecursively(File("$basePath/files/$REALM_FILE_NAME.lock"))
        FileUtils.deleteRecursively(File("$basePath/files/$REALM_FILE_NAME.management"))
        // Create directories if they don't exists
        val path = "$basePath/files/"
        File(path).mkdirs()
        // A null path means no extraction is attempted and the caller sees a failure.
        val parsedPath = Uri.parse(path + REALM_FILE_NAME).path
        return if (parsedPath == null) {
            null
        } else {
            // extractRawRealm returns the File even after an error, so takeIf turns a deleted or
            // never-created file into null.
            extractRawRealm(context, File(parsedPath)).takeIf { it.exists() }
        }
    }

    private fun needsReplacement(context: Context): Boolean {
        val path = Uri.parse(context.applicationInfo.dataDir + "/files/" + REALM_FILE_NAME).path
        val realmFile = if (path == null) null else File(path)
        // The threshold is 1,000,000 bytes; an 800,000-byte file, for example, counts as too small
        // and is replaced.
        return realmFile == null || !realmFile.exists() || realmFile.length() < 1e6
    }

    fun saveVersionCode(context: Context, code: Int) {
        context.getSharedPreferences(RESOURCES_PREFERENCES, Context.MODE_PRIVATE)
            .edit()
            .putInt(LAST_VERSION_CODE, code)
            .apply()
    }

    /**
     * All file work runs synchronously on the calling thread.
     */
    fun checkRealmUpdate(context: Context, callback: ResultCallback<Boolean>? = null) {
        // 718 is the version code stored once the bundled realm has been extracted.
        val needsUpdateVC = getLastVersionCode(context) != 718
        val fileIsTooSmall = needsReplacement(context)
        if (needsUpdateVC || fileIsTooSmall) {
            Tools.logDebug("RealmResourceManager", "local.realm needs to be updated : { needsUpdate: $needsUpdateVC, fileIsTooSmall: $fileIsTooSmall }")
            val realmFile = prepareRealmFile(context)
            // 718 is saved only when the extracted file exists, so a failed run retries on the
            // next call.
            if (realmFile != null) {
                saveVersionCode(context, 718)
            } else {
                val exception = IllegalStateException("Error while extracting resource file.")
                exception.printStackTrace()
                // With no callback, the error is only printed.
                callback?.onError(exception)
            }
        } else {
            Tools.logDebug("RealmResourceManager", "local.realm doesn't need to be updated.")
        }
    }

    companion object {
        private const val RESOURCES_PREFERENCES = "io.talvilia.android.resources-preferences"
        private const val LAST_VERSION_CODE = "last_version_code"
        private const val REALM_FILE_NAME = "local.realm"
    }
}
