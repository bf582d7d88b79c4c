package app.recommendations

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import io.talvilia.android.Tools.Tools
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import recommendation.Recommendation
import recommendation.RecommendationMapper

// Service for getting recommendations from firebase
class RecommendationsService(private val firebaseFirestore: FirebaseFirestore) {

    private fun getCountryCollection(country: String): CollectionReference {
        // Three path segments form a collection path, so country must not contain "/".
        return firebaseFirestore.collection("recommendations/country/$country")
    }

    // Get recommendations for a category in a country, sorted by their numeric id.
    // Any failure other than cancellation results in an empty list.
    suspend fun getRecommendationsForCategory(category: String, country: String): List<Recommendation> {
        return try {
            val result = getCountryCollection(country).document(category).get().await()

            // Retrieving map
            val recommendationMap = LinkedHashMap<Int, Recommendation>()

            val dataMap = result.data
            Tools.logInfo("Get recommendation - Cat : $category - Country : $country - Result count : ${dataMap?.size}")

            // A missing document gives null data, so the result is an empty list.
            dataMap?.forEach { (key, value) ->
                // For every found entry
                val rawMap = value as? HashMap<*, *> ?: return@forEach // Skip if it's not a map
                val recommendation = RecommendationMapper.map(rawMap) ?: return@forEach // Skip if mapped recommendation is null
                // A key that is not a decimal integer throws here, and the catch turns the whole
                // result into an empty list. Keys such as "1" and "01" collapse to one entry, and
                // the later one wins.
                recommendationMap[key.toInt()] = recommendation // Put returned value with code, sort it after
            }

            // Sorting by key
            val recommendationList =
                recommendationMap
                    .toList()
                    .sortedWith(EntryKeyComparator()) // Sorting by Key (key/value concept)

            // Map to values
            recommendationList.map { it.second }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }

    // Comparator returning comparison between integer keys (used for sorting by key)
    class EntryKeyComparator() : Comparator<Pair<Int, Recommendation>> {
        override fun compare(o1: Pair<Int, Recommendation>, o2: Pair<Int, Recommendation>): Int {
            // Numeric order, so key 10 sorts after 2, not before it as in string order.
            return o1.first.compareTo(o2.first)
        }
    }

}
