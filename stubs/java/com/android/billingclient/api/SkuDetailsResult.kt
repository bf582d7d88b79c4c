// Stand-in for Play Billing's SkuDetailsResult (billing-ktx): the answer to querySkuDetails.
package com.android.billingclient.api

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)
