package utils

import android.annotation.SuppressLint
import android.provider.Settings
import io.talvilia.android.Core.PushNotificationService
import kotlinx.coroutines.tasks.await
import java.util.Locale

/**
 * The device values sent with the user's document: language, country, Android id and push token.
 */
class UtilsRepository(private val utilsService: UtilsService) {

    fun getLocale(): String = Locale.getDefault().language

    fun getCountryCode(): String = utilsService.getCountryCode()

    fun hasCountryCode(): Boolean = getCountryCode().isNotEmpty()

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(utilsService.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The push token, or "" when it can't be had. */
    suspend fun getFcmToken(): String = try {
        PushNotificationService.getFcmToken().await() ?: ""
    } catch (e: Exception) {
        ""
    }
}
