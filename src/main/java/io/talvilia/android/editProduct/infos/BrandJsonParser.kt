package io.talvilia.android.editProduct.infos

import io.talvilia.android.Model.ProductBrand
import org.json.JSONObject

/**
 * Reads brand search results.
 */
object BrandJsonParser {
    /**
     * The brands named by the hits, in result order; none for a missing result.
     */
    @JvmStatic
    fun parse(json: JSONObject?): ArrayList<ProductBrand> {
        val hits = json?.optJSONArray("hits") ?: return ArrayList()
        return (0 until hits.length()).mapNotNullTo(ArrayList()) { index ->
            hits.optJSONObject(index)?.optString("name")?.takeIf { it.isNotEmpty() }?.let { ProductBrand(it) }
        }
    }
}
