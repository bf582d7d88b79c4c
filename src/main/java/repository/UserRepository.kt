/*
 * Keeps the signed-in user's profile in a memory cache backed by UserDataService, sending only
 * changed fields to the server and copying a few of them into the service's stored last-known
 * values. getUser fills the cache on first use or when forced. Each update method reads the
 * profile through getUser, compares fields with hasValueChanged, sends a map of the changed keys
 * with updateUser, then patches the cache with copy instead of fetching again. All server calls
 * are keyed by the email from AuthTokenProvider, and each path returns early when there is no
 * email. Diet names are cached separately and sent to dietsFlow collectors when they change.
 */
package repository

import app.presentation.AuthTokenProvider
import io.talvilia.android.Model.Diet
import io.talvilia.android.Tools.Tools
import kotlinx.coroutines.flow.MutableSharedFlow
import model.User
import model.UserMapper
import user.service.UserDataService
import utils.UtilsRepository

class UserRepository(
    val userService: UserDataService,
    val authRepository: AuthTokenProvider,
    val utilsRepository: UtilsRepository
) {
    /**
     * Null until getUser loads a profile, and again after clearUser; the update methods patch it
     * with copy only when it is already non-null.
     */
    private var user: User? = null
    /**
     * Set only from a non-null service result or from updateUserDiets, so a null answer from the
     * service is asked for again on the next getUserDiets call.
     */
    private var userDiets: List<String>? = null
    /**
     * Created without replay, so only collectors active at the moment of an emit see a diet
     * change.
     */
    val dietsFlow: MutableSharedFlow<List<String>> = MutableSharedFlow<List<String>>()

    /**
     * True only for a non-null value that differs from the current one, so a null never clears a
     * field. For example, current "US" and value "FR" give true, while current "US" and value null
     * give false.
     */
    private fun hasValueChanged(current: String?, value: String?) = value != null && value != current

    // True when the user has any country-overridden value
    suspend fun canOverrideCountryCode(): Boolean {
        return getUser()?.country_overridden != null
    }

    /**
     * forceUpdate skips the cache. With no current email it returns null and leaves the existing
     * cache as it was, while a user the service can't find sets the cache to null.
     */
    suspend fun getUser(forceUpdate: Boolean = false) : User? {
        return if (!forceUpdate && user != null) {
            // Get Memory Cache
            user
        } else {
            // Get New Version
            val userEmail = authRepository.getCurrentUserEmail() ?: return null
            user = userService.getUser(userEmail)?.let { it1 ->
                UserMapper.toUser(
                    it1)
            }
            // Keep last known fields in the user service
            userService.setLastKnownZipcode(user?.postal_code)
            userService.setLastKnownCountryCode(user?.country)
            // The Boolean flags fall back to false when the user or the field is null, while zip
            // code, country and premium provider are stored as returned, nulls included.
            userService.setCountryCodeOverridden(user?.country_overridden ?: false)
            userService.setPremium(user?.premium ?: false)
            userService.setPremiumProvider(user?.premium_provider)
            user
        }
    }

    /**
     * Reads through getUser, so the first call may fetch the profile from the server.
     */
    suspend fun getZipCode() : String? {
        return getUser()?.postal_code
    }

    /**
     * Returns the value stored by getUser or the update methods, without touching the cache or the
     * network.
     */
    fun getLastKnownCountryCode() : String? {
        return userService.getLastKnownCountryCode()
    }

    fun getLastKnownZipcode() : String? {
        return userService.getLastKnownZipcode()
    }

    fun getPremiumProvider() : String? {
        return userService.getPremiumProvider()
    }

    /**
     * Compares device, versions, locale, country, Android ID and FCM token with the cached profile
     * and sends only those that differ. It returns the profile read before the update, so callers
     * get the old values.
     */
    suspend fun initUser() : User? {
        val userEmail = authRepository.getCurrentUserEmail()

        if (userEmail == null) {
            // Skip if no user email
            return null
        }

        val currentModel = getUser()

        val device = "Android"
        val version = "4.24"
        val versionCode = "718"
        val locale = utilsRepository.getLocale()
        val countryCode = utilsRepository.getCountryCode()
        val androidId = utilsRepository.getAndroidId()
        val fcmToken = utilsRepository.getFcmToken()

        val values = HashMap<String, Any>()

        // A key is added only for a non-null, changed value: if the profile already holds country
        // "DE" and utilsRepository also gives "DE", no country key is sent.
        if (hasValueChanged(currentModel?.country, countryCode)) { values["country"] = countryCode }
        if (hasValueChanged(currentModel?.language, locale))      { values["language"] = locale }
        if (hasValueChanged(currentModel?.device, device))      { values["device"] = device }
        if (hasValueChanged(currentModel?.android_id, androidId))   { values["android_id"] = androidId }
        if (hasValueChanged(currentModel?.app_version, version))     { values["app_version"] = version }
        if (hasValueChanged(currentModel?.app_version_code, versionCode)) { values["app_version_code"] = versionCode }
        if (hasValueChanged(currentModel?.fcm_token, fcmToken))    { values["fcm_token"] = fcmToken }

        if (values.isEmpty()) {
            // Skip already updated
            Tools.logDebug("UserRepository", "No new data to init user with")
            return currentModel
        } else {
            Tools.logDebug("UserRepository", "Init User with : $values")
        }

        // Update Server
        userService.updateUser(userEmail, values)

        // Update the cache instead of refreshing
        this.user = this.user?.copy(
            fcm_token = fcmToken,
            country = countryCode,
            language = locale,
            device = device,
            android_id = androidId,
            app_version = version,
            app_version_code = versionCode
        )

        return currentModel
    }

    suspend fun updateZipCode(zipCode : String?) {
        val userEmail = authRepository.getCurrentUserEmail() ?: return
        val currentModel = getUser()
        val values = HashMap<String, Any>()

        // hasValueChanged is true only for a non-null zipCode, which is what the !! assertion
        // depends on.
        if (hasValueChanged(currentModel?.postal_code, zipCode)) { values["postal_code"] = zipCode!! }

        if (values.isEmpty()) {
            // Skip already updated
            return
        } else {
            Tools.logDebug("UserRepository", "Update zip code to : $zipCode")
        }

        // Update Server
        userService.updateUser(userEmail, values)

        // Keep the last known value in the user service
        userService.setLastKnownZipcode(zipCode)
        user = user?.copy(
            postal_code = zipCode
        )
    }

    suspend fun updateCountryCode(countryCode : String?) {
        // A null argument returns before any email lookup or profile fetch; otherwise the flow
        // matches updateZipCode.
        if (countryCode == null) return

        val userEmail = authRepository.getCurrentUserEmail() ?: return
        val currentModel = getUser()
        val values = HashMap<String, Any>()

        if (hasValueChanged(currentModel?.country, countryCode)) { values["country"] = countryCode }

        if (values.isEmpty()) {
            // Skip already updated
            return
        } else {
            Tools.logDebug("UserRepository", "Update country code to : $countryCode")
        }

        // Update Server
        userService.updateUser(userEmail, values)

        // Keep the last known value in the user service
        userService.setLastKnownCountryCode(countryCode)
        user = user?.copy(
            country = countryCode
        )
    }

    /**
     * Always sends country_overridden without comparing it to the cached value, then stores it in
     * the service and in the cache.
     */
    suspend fun updateIsCountryOverridden(overridden : Boolean) {
        val userEmail = authRepository.getCurrentUserEmail() ?: return
        val values = HashMap<String, Any>()

        values["country_overridden"] = overridden

        if (values.isEmpty()) {
            // Skip already updated
            return
        } else {
            Tools.logDebug("UserRepository", "Update overridden country to : country_overridden")
        }

        // Update Server
        userService.updateUser(userEmail, values)

        // Keep the last known value in the user service
        userService.setCountryCodeOverridden(overridden)
        user = user?.copy(
            country_overridden = overridden
        )
    }

    fun setLoggedIn(isLoggedIn : Boolean) {
        userService.setCountryCodeOverridden(isLoggedIn)
    }

    fun isLoggedIn(): Boolean{
        return userService.isCountryCodeOverridden()
    }
    fun setTermsAccepted(accepted : Boolean){
        userService.setWasPremium(accepted)
    }
    fun isOnboarded() : Boolean{
        return userService.wasPremium()
    }
    /**
     * Clears the profile cache and the service's stored user data, so the next getUser fetches
     * again.
     */
    fun clearUser() {
        user = null
        userService.clearUserData()
    }

    fun isCountryOverridden() : Boolean {
        return user?.premium ?: userService.isPremium()
    }

    /**
     * Returns the cached list once it is loaded; otherwise it asks the service and caches only a
     * non-null result.
     */
    suspend fun getUserDiets(): List<String>? {
        return if (userDiets != null) {
            userDiets
        } else {
            userService.getUserDiets()?.also { userDiets = it }
        }
    }

    /**
     * Stores the diet names through the service on every call. The list check compares contents,
     * so an emit happens only when the names or their order change.
     */
    suspend fun updateUserDiets(dietsSet : ArrayList<Diet>) {
        val diets = dietsSet.map { it.name }
        userService.setUserDiets(diets)

        if (userDiets != diets) {
            userDiets = diets
            dietsFlow.emit(diets)
        }
        // Only emit if new data !
    }

    companion object

}
