/*
 * Pairs a zip code with whether it came from geolocation or manual entry.
 */
package io.talvilia.android.ProductDetails.environementdetail

data class ZipCodeUpdateUi(
    val zipCode: String,
    val updateType: UpdateType
) {
    enum class UpdateType {
        GEOLOCATION,
        MANUAL
    }
}
