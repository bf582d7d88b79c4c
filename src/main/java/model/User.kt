package model

/**
 * The user's document (users/{uid}) as the app reads it. source is where the premium membership
 * comes from (its provider).
 */
data class User(
    val country_overridden: Boolean? = null,
    val postal_code: String? = null,
    val country: String? = null,
    val premium: Boolean? = null,
    val premium_provider: String? = null,
    val language: String? = null,
    val device: String? = null,
    val android_id: String? = null,
    val app_version: String? = null,
    val app_version_code: String? = null,
    val fcm_token: String? = null
) {
    val source: String? get() = premium_provider

    fun isPremium(): Boolean = premium == true
}
