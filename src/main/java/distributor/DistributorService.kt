package distributor

import android.content.SharedPreferences

/**
 * Keeps the shops the user picked (distributor names) in the app's preferences.
 */
class DistributorService(private val sharedPreferences: SharedPreferences) {

    fun getDistributors(): Set<String> = sharedPreferences.getStringSet(DISTRIBUTORS, null)?.toSet() ?: emptySet()

    fun saveDistributors(distributors: Set<String>) =
        sharedPreferences.edit().putStringSet(DISTRIBUTORS, HashSet(distributors)).apply()

    companion object {
        const val DISTRIBUTORS = "DISTRIBUTORS"
    }
}
