/*
 * Keeps offline-download bookkeeping. The base download URL is read from a Firestore config
 * document, while picture and product download IDs, their last-download dates and a last-sync date
 * live in SharedPreferences. Getters return -1 when a key is absent, or 0 for the sync date, and
 * the save and clear methods write through apply. On read, the last-sync date is moved from
 * OfflineRepository, which stores seconds, into preferences in milliseconds, and clearLastSyncDate
 * resets both stores.
 */
package app.offline

import android.content.Context
import android.content.SharedPreferences

import app.tasks.await

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore

import java.util.Date

class OfflineService(
    private val firebaseFirestore: FirebaseFirestore,
    private val sharedPreferences: SharedPreferences,
    private val context: Context
) {

    /**
     * Returns the offlineDownloadURL field of config/premium, or null when the document or field
     * is missing or the fetch throws. Any exception is recorded to Crashlytics rather than
     * propagated.
     */
    suspend fun getBaseDownloadUri(): String? {
        return try {
            val premiumDoc = firebaseFirestore.document("config/premium/").get().await()
            if (premiumDoc.exists() && premiumDoc.contains("offlineDownloadURL")) {
                premiumDoc.getString("offlineDownloadURL")
            } else null
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * A -1 default marks a date never saved or since cleared; stored values are epoch milliseconds
     * from Date().time.
     */
    fun getPictureLastDownloadDate(): Long = sharedPreferences.getLong(OFFLINE_PICTURE_LAST_DOWNLOAD_DATE_KEY, -1)
    fun getProductLastDownloadDate(): Long = sharedPreferences.getLong(OFFLINE_PRODUCT_LAST_DOWNLOAD_DATE_KEY, -1)
    fun getLastSyncDate(): Long {
        // The repository keeps the date in seconds; it is moved here in milliseconds and reset there
        val lastSyncDateInSeconds = OfflineRepository.getLastSyncDate(context)
        // Only a positive repository value is moved: for example, 5 s becomes 5000 ms and is saved
        // here. The repository is then zeroed, so the next call reads preferences instead.
        if (lastSyncDateInSeconds > 0) {
            val lastSyncDateInMilliSeconds = lastSyncDateInSeconds * 1000
            saveLastSyncDate(lastSyncDateInMilliSeconds)
            OfflineRepository.setLastSyncDate(context, 0L)
            return lastSyncDateInMilliSeconds
        }
        return sharedPreferences.getLong(LAST_SYNC_DATE_KEY, 0)
    }

    fun getPictureDownloadId(): Long = sharedPreferences.getLong(OFFLINE_PICTURE_DOWNLOAD_ID_KEY, -1)
    fun getProductDownloadId(): Long = sharedPreferences.getLong(OFFLINE_PRODUCT_DOWNLOAD_ID_KEY, -1)

    fun savePictureLastDownloadDate() = sharedPreferences.edit().putLong(OFFLINE_PICTURE_LAST_DOWNLOAD_DATE_KEY, Date().time).apply()
    fun saveProductLastDownloadDate() = sharedPreferences.edit().putLong(OFFLINE_PRODUCT_LAST_DOWNLOAD_DATE_KEY, Date().time).apply()
    fun saveLastSyncDateNow() = sharedPreferences.edit().putLong(LAST_SYNC_DATE_KEY, Date().time).apply()
    fun saveLastSyncDate(date: Long) = sharedPreferences.edit().putLong(LAST_SYNC_DATE_KEY, date).apply()
    fun savePictureDownloadId(downloadId: Long) = sharedPreferences.edit().putLong(OFFLINE_PICTURE_DOWNLOAD_ID_KEY, downloadId).apply()
    fun saveProductDownloadId(downloadId: Long) = sharedPreferences.edit().putLong(OFFLINE_PRODUCT_DOWNLOAD_ID_KEY, downloadId).apply()
    fun clearPictureDownloadId() = sharedPreferences.edit().remove(OFFLINE_PICTURE_DOWNLOAD_ID_KEY).apply()
    fun clearProductDownloadId() = sharedPreferences.edit().remove(OFFLINE_PRODUCT_DOWNLOAD_ID_KEY).apply()
    fun clearPictureLastDownloadDate() = sharedPreferences.edit().remove(OFFLINE_PICTURE_LAST_DOWNLOAD_DATE_KEY).apply()
    fun clearProductLastDownloadDate() = sharedPreferences.edit().remove(OFFLINE_PRODUCT_LAST_DOWNLOAD_DATE_KEY).apply()
    /**
     * Zeroing the repository too keeps getLastSyncDate from moving an older seconds value back in.
     */
    fun clearLastSyncDate() {
        OfflineRepository.setLastSyncDate(context, 0L)
        sharedPreferences.edit().remove(LAST_SYNC_DATE_KEY).apply()
    }

    companion object {
        const val OFFLINE_PRODUCT_LAST_DOWNLOAD_DATE_KEY = "OFFLINE_PRODUCT_LAST_DOWNLOAD_DATE"
        const val OFFLINE_PICTURE_LAST_DOWNLOAD_DATE_KEY = "OFFLINE_PICTURE_LAST_DOWNLOAD_DATE"
        const val OFFLINE_PICTURE_DOWNLOAD_ID_KEY = "OFFLINE_PICTURE_DOWNLOAD_ID_KEY"
        const val OFFLINE_PRODUCT_DOWNLOAD_ID_KEY = "OFFLINE_PRODUCT_DOWNLOAD_ID_KEY"
        const val LAST_SYNC_DATE_KEY = "last_sync_date"
    }

}
