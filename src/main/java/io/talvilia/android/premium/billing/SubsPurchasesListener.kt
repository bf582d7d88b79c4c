/*
 * Passes the result of the subscription purchase query back to the coroutine that
 * querySubscriptions suspended.
 */
package io.talvilia.android.premium.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SubsPurchasesListener(private val continuation: Continuation<List<Purchase>>) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        // The coroutine is resumed only for an OK response.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            continuation.resume(purchases)
        }
    }
}
