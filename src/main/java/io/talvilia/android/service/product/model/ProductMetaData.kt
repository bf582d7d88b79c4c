package io.talvilia.android.service.product.model

/**
 * What the backend says about a product: the sections a contributor may still write.
 */
data class ProductMetaData(
    val writable_sections: List<String>? = null
)
