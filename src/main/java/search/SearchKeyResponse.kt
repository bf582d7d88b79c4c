package search

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to algolia/key/generate: a search-only Algolia key for this user.
 */
class SearchKeyResponse(
    @SerializedName("key")
    val searchKey: String? = null
)
