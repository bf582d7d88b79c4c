package premium

import app.premium.PremiumService

/**
 * The user's premium membership as the backend sees it.
 */
class PremiumRepository(private val premiumService: PremiumService) {

    /** The page where a web (Stripe) membership is cancelled, or null. */
    suspend fun getCancelUrl(): String? = premiumService.getStripeCustomerPortalUrl()

    /** Checks the store for purchases not yet acknowledged. */
    suspend fun refresh() = premiumService.acknowledgePurchaseIfNeeded()
}
