/*
 * Splits the user's state into two parts. The Firestore document users/{key} is read whole and
 * merge-written through suspending calls. SharedPreferences holds one value per companion key,
 * each with its own getter and setter. The setters use apply, so they return before the value
 * reaches disk, while later reads already see it.
 */
package user.service

import android.content.SharedPreferences
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

/**
 * The user's data: the document users/{key} in Firestore, and the last known values of it kept in
 * the app's preferences so they can be read without the network.
 */
class UserDataService(private val firebaseFirestore: FirebaseFirestore, private val sharedPreferences: SharedPreferences) {

    /**
     * clearUserData removes each of these keys, so a new key has to be added there too for it to
     * be cleared.
     */
    companion object {
        const val LAST_KNOWN_ZIPCODE = "LAST_KNOWN_ZIPCODE"
        const val LAST_KNOWN_COUNTRY_CODE = "LAST_KNOWN_COUNTRY_CODE"
        const val COUNTRY_CODE_OVERRIDDEN = "COUNTRY_CODE_OVERRIDDEN"
        const val PREMIUM = "PREMIUM"
        const val PREMIUM_PROVIDER = "PREMIUM_PROVIDER"
        const val WAS_PREMIUM = "WAS_PREMIUM"
        const val USER_DIETS = "USER_DIETS"
    }

    /** The fields of users/{key}, or null when the document is missing or can't be read. */
    suspend fun getUser(key: String): Map<String, Any?>? = try {
        // A missing document gives null data, and any exception from the read is caught and also
        // gives null, so the two cases look the same.
        firebaseFirestore.collection("users").document(key).get().await().data
    } catch (e: Exception) {
        null
    }

    /** Writes the given fields into users/{key}, keeping the others. */
    suspend fun updateUser(key: String, values: HashMap<String, Any>) {
        // Failures are not caught here and reach the caller.
        firebaseFirestore.collection("users").document(key).set(values, SetOptions.merge()).await()
    }

    fun getLastKnownZipcode(): String? = sharedPreferences.getString(LAST_KNOWN_ZIPCODE, null)
    /**
     * Putting a null string removes the key, so a later get returns null.
     */
    fun setLastKnownZipcode(zipcode: String?) = sharedPreferences.edit().putString(LAST_KNOWN_ZIPCODE, zipcode).apply()

    fun getLastKnownCountryCode(): String? = sharedPreferences.getString(LAST_KNOWN_COUNTRY_CODE, null)
    fun setLastKnownCountryCode(countryCode: String?) = sharedPreferences.edit().putString(LAST_KNOWN_COUNTRY_CODE, countryCode).apply()

    /**
     * Missing boolean keys read as false, so before any write the user is neither premium nor
     * overridden.
     */
    fun isCountryCodeOverridden(): Boolean = sharedPreferences.getBoolean(COUNTRY_CODE_OVERRIDDEN, false)
    fun setCountryCodeOverridden(overridden: Boolean) = sharedPreferences.edit().putBoolean(COUNTRY_CODE_OVERRIDDEN, overridden).apply()

    fun isPremium(): Boolean = sharedPreferences.getBoolean(PREMIUM, false)
    fun setPremium(premium: Boolean) = sharedPreferences.edit().putBoolean(PREMIUM, premium).apply()

    fun getPremiumProvider(): String? = sharedPreferences.getString(PREMIUM_PROVIDER, null)
    fun setPremiumProvider(provider: String?) = sharedPreferences.edit().putString(PREMIUM_PROVIDER, provider).apply()

    fun wasPremium(): Boolean = sharedPreferences.getBoolean(WAS_PREMIUM, false)
    fun setWasPremium(wasPremium: Boolean) = sharedPreferences.edit().putBoolean(WAS_PREMIUM, wasPremium).apply()

    /**
     * The list is stored as one comma-joined string: ["a","b"] becomes "a,b" and splits back.
     * Empty parts are dropped, so an empty list reads back as empty rather than [""], while a key
     * never set gives null.
     */
    fun getUserDiets(): List<String>? = sharedPreferences.getString(USER_DIETS, null)?.split(",")?.filter { it.isNotEmpty() }
    fun setUserDiets(diets: List<String>) = sharedPreferences.edit().putString(USER_DIETS, diets.joinToString(",")).apply()

    /** Forgets every value kept for the signed-out user. */
    fun clearUserData() {
        sharedPreferences.edit()
            .remove(LAST_KNOWN_ZIPCODE).remove(LAST_KNOWN_COUNTRY_CODE).remove(COUNTRY_CODE_OVERRIDDEN)
            .remove(PREMIUM).remove(PREMIUM_PROVIDER).remove(WAS_PREMIUM).remove(USER_DIETS)
            .apply()
    }
}
