package app.premium

import android.content.Context
import com.google.firebase.functions.FirebaseFunctions
import io.talvilia.android.premium.billing.PremiumBillingManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class PremiumService(
    private val context: Context,
) {

    /**
     * Creates a billing manager that processes purchases once billing is ready.
     */
    suspend fun acknowledgePurchaseIfNeeded() {
        // The manager is not stored; purchases are handled later through the listener's onBillingReady.
        PremiumBillingManager(context, null, PurchaseProcessingListener())
    }

    /**
     * Returns the Stripe customer portal url, or null if it can't be fetched.
     */
    suspend fun getStripeCustomerPortalUrl(): String? {
        try {
            // Any exception, including network failure, makes this return null.
            val result = FirebaseFunctions.getInstance("europe-west1")
                .getHttpsCallable("getStripeCustomerPortalUrl")
                .call()
                .await()

            // Null when the response isn't a map or its url entry is missing or not a String.
            return (result?.data as? HashMap<*, *>)?.get("url") as? String
        } catch (e: Exception) {
            return null
        }
    }

    class PurchaseProcessingListener : PremiumBillingManager.BillingReadyListener {
        override fun onBillingReady(billingManager: PremiumBillingManager) {
            // onBillingReady isn't a suspend function, so the suspending call runs in a new coroutine.
            GlobalScope.launch {
                billingManager.processPurchasesIfNeeded()
            }
        }
    }
}
