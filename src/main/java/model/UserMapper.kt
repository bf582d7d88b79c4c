/*
 * Turns the raw field map of a user document into a User, reading each property from the key of
 * the same name.
 */
package model

/**
 * Builds a [User] from the fields of the user's document.
 */
object UserMapper {
    /**
     * Every field uses a safe cast, so a missing key or a value of another type (a number stored
     * under postal_code, say) becomes null instead of throwing.
     */
    @JvmStatic
    fun toUser(data: Map<String, Any?>): User = User(
        country_overridden = data["country_overridden"] as? Boolean,
        postal_code = data["postal_code"] as? String,
        country = data["country"] as? String,
        premium = data["premium"] as? Boolean,
        premium_provider = data["premium_provider"] as? String,
        language = data["language"] as? String,
        device = data["device"] as? String,
        android_id = data["android_id"] as? String,
        app_version = data["app_version"] as? String,
        app_version_code = data["app_version_code"] as? String,
        fcm_token = data["fcm_token"] as? String
    )
}
