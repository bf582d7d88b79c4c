/*
 * Searches ingredient records in an Algolia index and returns the hits parsed with Gson as
 * Ingredient objects. A single Query object is shared by all calls, and each search overwrites its
 * filters and text before sending it. The callback-based searchAsync is wrapped in a cancellable
 * coroutine, so cancelling the caller also cancels the request.
 */
package io.talvilia.android.editProduct.origins

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import io.talvilia.android.network.Ingredient
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class IngredientRepository(private val algoliaClient: Client) {

    val index: Index = algoliaClient.getIndex("prod_food_ingredient")
    val query = Query().apply {
        setAttributesToRetrieve("name_fr", "slug", "groups")
        setHitsPerPage(20)
    }

    suspend fun search(
        text: String,
        priorityGroups: List<String>,
        excludedSlugs: List<String>
    ): List<Ingredient> {
        // With no text and no groups there is nothing to search, so no request is made.
        if (text.length == 0 && priorityGroups.isEmpty()) {
            return emptyList()
        }
        var filter = ""
        // Without text, results are limited to the priority group slugs. For example, groups [a,
        // b] and excluded [c] give "(slug:a OR slug:b) AND (NOT slug:c)". With text and no
        // exclusions, the filter stays empty.
        if (text.length == 0) {
            filter += "(${
                priorityGroups.joinToString(" OR ") { "slug:$it" }
            })"
        }
        if (excludedSlugs.isNotEmpty()) {
            if (filter.isNotEmpty()) {
                filter += " AND "
            }
            filter += "(${
                excludedSlugs.joinToString(" AND ") { "NOT slug:$it" }
            })"
        }
        query.setFilters(filter)
        query.setQuery(text)

        return suspendCancellableCoroutine { cont ->
            val request = index.searchAsync(query) { json: JSONObject?, e: AlgoliaException? ->
                if (json != null) {
                    // A response without hits parses as an empty list.
                    val hits = json.optJSONArray("hits") ?: JSONArray()
                    val sType = object : TypeToken<List<Ingredient>>() {}.type
                    val list = Gson().fromJson<List<Ingredient>>(hits.toString(), sType)
                    cont.resume(list)
                } else if (e != null) cont.resumeWithException(e)
            }

            // Stops the network request when the coroutine is cancelled.
            cont.invokeOnCancellation {
                request.cancel()
            }
        }
    }
}
