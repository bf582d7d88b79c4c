/*
 * Wraps a Play Billing client for premium subscriptions and reports purchase steps to analytics.
 * Construction builds the client and starts connecting; readyListener hears back only once setup
 * succeeds. querySkuDetails fills the shared skuPrices list. logPurchase reads that list when a
 * purchase is acknowledged, so a price is only logged after querySkuDetails has run.
 * processPurchasesIfNeeded acknowledges every subscription purchase it finds, launchPurchaseFlow
 * logs begin_checkout and opens the billing UI, and observePremiumStatus watches the user's
 * profile document.
 */
package io.talvilia.android.premium.billing

import app.analytics.Analytics
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ListenerRegistration
import io.talvilia.android.Core.Purchases.PurchaseSource
import io.talvilia.android.Tools.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.presentation.UserManager
import userprofile.UserProfile
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

class PremiumBillingManager(context: Context,
                            listener: PurchasesUpdatedListener? = null,
                            private val readyListener: BillingReadyListener? = null,
                            private val source: PurchaseSource? = null) : BillingClientStateListener, PurchasesUpdatedListener {

    private val billingClient: BillingClient
    private val skuPrices: ArrayList<ProductPrice> = ArrayList()
    private val analytics: Analytics

    interface BillingReadyListener {
        fun onBillingReady(billingManager: PremiumBillingManager)
    }

    init {
        AppPreferences.getEditor(context)
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(listener ?: this)
                .build()
        analytics = Analytics.getInstance(context)
        // The client answers through onBillingSetupFinished or onBillingServiceDisconnected on
        // this object.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup produces no callback, so readyListener is never told about it.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            readyListener?.onBillingReady(this)
        }
    }

    override fun onBillingServiceDisconnected() {}

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {}

    /**
     * Holds one SkuDetails together with its price as a decimal amount and its currency code.
     */
    class ProductPrice(val skuDetails: SkuDetails) {
        /**
         * The price in currency units, cents kept: 4,990,000 micros gives 4.99.
         */
        val price: Double = skuDetails.priceAmountMicros / 1000000.0
        val currency: String = skuDetails.priceCurrencyCode
    }

    /**
     * Returns false for a null purchase or one whose orderId lacks "GPA", and true if the purchase
     * was already acknowledged. Otherwise it suspends on the acknowledge call and returns whether
     * that call answered OK; the purchase event is logged only in that case.
     */
    suspend fun acknowledgePurchaseIfNeeded(purchase: Purchase?): Boolean {
        // A null orderId counts as not containing "GPA", so such purchases are skipped.
        val isGPA = purchase?.orderId?.contains("GPA") ?: false
        if (purchase == null || !isGPA) {
            return false
        }
        // Pending purchases throw here; processPurchasesIfNeeded catches this so the remaining
        // purchases are still handled.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            throw IllegalStateException("Purchase ${purchase.orderId} has not PurchaseState 'PURCHASE'")
        }
        // Purchases that are already acknowledged return without logging, so this manager never
        // logs the purchase event for them again.
        if (purchase.isAcknowledged) return true
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        val responseCodeWrapper = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        val handledSuccessfully = responseCodeWrapper.responseCode == BillingClient.BillingResponseCode.OK
        if (handledSuccessfully) logPurchase(purchase)
        return handledSuccessfully
    }

    /**
     * Turns the callback-based query into a suspend call; SubsPurchasesListener resumes it with
     * the purchase list.
     */
    private suspend fun querySubscriptions(): List<Purchase> = suspendCoroutine { continuation ->
        val purchasesResponseListener = SubsPurchasesListener(continuation)
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener)
    }

    /**
     * Only IllegalStateException is caught per purchase; any other exception ends the loop and
     * reaches the caller.
     */
    suspend fun processPurchasesIfNeeded() = querySubscriptions().forEach {
        try {
            acknowledgePurchaseIfNeeded(it)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun logPurchase(purchase: Purchase) {
        val bundle = Bundle()
        // Matching uses only the purchase's first SKU. If skuPrices holds no match, for example
        // because querySkuDetails was never called, no event is logged.
        skuPrices.firstOrNull {
            it.skuDetails.sku == purchase.skus.first()
        }?.let {
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, it.price.toDouble())
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, it.price.toDouble())
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, purchase.orderId)
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.orderId)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, it.currency)
            // With a null source, the source entry is put into the bundle as null.
            val src = source?.name?.let { name -> formatSourceName(name) }
            bundle.putString(ANALYTICS_KEY_PURCHASE_SOURCE, src)
            analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
        }
    }

    /**
     * Lower-cases the source name and upper-cases its first letter.
     */
    private fun formatSourceName(name: String): String {
        // For example, "MAIN_MENU" becomes "Main_menu"; underscores and later letters are not
        // changed except by lower-casing.
        return name.lowercase(Locale.getDefault()).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }

    /**
     * Asks for every id from BillingProductIds as a subscription, but keeps only the three premium
     * SKUs. Each call appends to skuPrices without clearing it, so repeated calls add duplicates;
     * firstOrNull in logPurchase still picks the first match. The returned list is the same
     * instance this class keeps.
     */
    suspend fun querySkuDetails(): ArrayList<ProductPrice> {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
        val skuList = ArrayList<String>()
        skuList.addAll(BillingProductIds.getProductIds())
        skuDetailsParams
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
        // The query runs on the IO dispatcher, and the caller resumes on its own context
        // afterwards.
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(skuDetailsParams.build())
        }
        // A null list adds nothing, and the list built so far is returned.
        skuDetailsResult.skuDetailsList?.forEach { sku ->
            when (sku.sku) {
                SKU_PREMIUM_PRICE_0, SKU_PREMIUM_PRICE_1, SKU_PREMIUM_PRICE_2 -> {
                    skuPrices.add(ProductPrice(sku))
                }
            }
        }
        return skuPrices
    }

    /**
     * The begin_checkout event is logged before the billing UI opens. The price keeps its cents,
     * as ProductPrice's does.
     */
    fun launchPurchaseFlow(activity: AppCompatActivity, skuDetails: SkuDetails) {
        // Logs through the activity's Analytics instance instead of the one stored in the field.
        val activityAnalytics = Analytics.getInstance(activity)
        val analyticsBundle = Bundle()
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, skuDetails.sku)
        analyticsBundle.putDouble(FirebaseAnalytics.Param.PRICE, skuDetails.priceAmountMicros / 1000000.0)
        analyticsBundle.putString(FirebaseAnalytics.Param.CURRENCY, skuDetails.priceCurrencyCode)
        val src = source?.name?.let { formatSourceName(it) }
        analyticsBundle.putString(ANALYTICS_KEY_PURCHASE_SOURCE, src)
        activityAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, analyticsBundle)
        val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(UserManager.currentUserId())
                .build()
        // The returned result is ignored; the outcome of the flow arrives through the
        // purchases-updated listener set in init.
        billingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * This class never reconnects, so the client should not be used after this call.
     */
    fun endConnection() = billingClient.endConnection()

    /**
     * The callback runs only for an existing snapshot that has the premium field. A missing
     * document or a null snapshot on error produces no callback. The provider is read only when
     * premium is true. The caller must remove the returned registration to stop listening.
     */
    fun observePremiumStatus(callback: (isPremium: Boolean?, provider: String?, e: Exception?) -> Unit): ListenerRegistration? {
        return UserProfile.getUserDocument()?.addSnapshotListener { snapshot, e ->
            if (snapshot != null && snapshot.exists() && snapshot.contains(FIELD_PREMIUM)) {
                val isPremium = snapshot.getBoolean(FIELD_PREMIUM)
                val provider = if (isPremium == true) {
                    if (snapshot.contains(FIELD_PREMIUM_PROVIDER)) {
                        snapshot.getString(FIELD_PREMIUM_PROVIDER)
                    } else {
                        null
                    }
                } else {
                    null
                }
                callback.invoke(isPremium, provider, e)
            }
        } ?: run {
            callback.invoke(null, null, IllegalStateException("Current user is null"))
            null
        }
    }

    companion object {
        private const val FIELD_PREMIUM = "premium"
        private const val FIELD_PREMIUM_PROVIDER = "premium_provider"
        private const val ANALYTICS_KEY_PURCHASE_SOURCE = "source"
        private const val SKU_PREMIUM_PRICE_0 = "premium_open_price_0"
        private const val SKU_PREMIUM_PRICE_1 = "premium_open_price_1"
        private const val SKU_PREMIUM_PRICE_2 = "premium_open_price_2"
    }
}
