package io.talvilia.android.editProduct.category

import org.json.JSONObject

/**
 * Reads category search results.
 */
object CategoryJsonParser {
    /**
     * The slugs of the hits, in result order; none for a missing result.
     */
    @JvmStatic
    fun parseSlugs(json: JSONObject?): List<String> {
        val hits = json?.optJSONArray("hits") ?: return emptyList()
        return (0 until hits.length()).mapNotNull { hits.optJSONObject(it)?.optString("slug")?.takeIf { slug -> slug.isNotEmpty() } }
    }
}
