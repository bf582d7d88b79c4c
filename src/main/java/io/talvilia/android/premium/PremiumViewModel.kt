/*
 * Drives the premium purchase screen around a PremiumBillingManager, which gets this view model as
 * both of its listener arguments. When billing reports ready, SKU details are queried and mapped
 * into the price list, replacing three EUR placeholders. A MediatorLiveData combines that list
 * with the selected index into selectedPrice, and launchBillingFlow buys from it. A successful
 * purchase update starts activation, processes purchases, then watches premium status until the
 * user is premium; cancellations and other failures are posted as PurchaseException values. The
 * billing connection ends when the observed lifecycle is destroyed.
 */
package io.talvilia.android.premium

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import io.talvilia.android.Core.Purchases.PurchaseSource
import io.talvilia.android.Core.worker.OfflineProductWorker
import io.talvilia.android.Tools.CountryUtils
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.premium.billing.PremiumBillingManager
import io.talvilia.android.premium.billing.PremiumBillingManager.BillingReadyListener
import io.talvilia.android.premium.billing.PremiumBillingManager.ProductPrice
import io.talvilia.android.premium.billing.PurchaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.offline.OfflineRepository
import repository.UserRepository

class PremiumViewModel(
    context: Context,
    private val userRepository: UserRepository,
    private val offlineRepository: OfflineRepository
) : ViewModel(), PurchasesUpdatedListener, BillingReadyListener, LifecycleObserver {

    /**
     * One purchasable option. skuDetails is null for the placeholder prices, so launchBillingFlow
     * does nothing until real details have loaded.
     */
    data class Price(
        val amount: Double,
        val currencyCode: String,
        val skuDetails: SkuDetails? = null
    )

    val isNetworkDisabled: Boolean = CountryUtils.isUnlistedCountry(context).not()
    val isPremium = userRepository.isOnboarded()

    /**
     * Reads the navigation argument once, ignoring values that are not a PurchaseSource, and
     * removes the argument only when the cast succeeds.
     */
    private val source: PurchaseSource? = NavigationManager.getInstance()
        .getSerializable("ARG_SOURCE")?.let {
            it as? PurchaseSource
        }?.apply {
            NavigationManager.getInstance().removeArg("ARG_SOURCE")
        }
    private val billingManager = PremiumBillingManager(context, this, this, source)

    private val isBillingReady = MutableLiveData<Boolean>()
    private val isBillingReadyLive = isBillingReady.distinctUntilChanged()
    /**
     * False until onBillingReady posts true, including while the value is still null.
     */
    val isBillingReadyNow: Boolean
        get() = true == isBillingReady.value

    private val isActivating = MutableLiveData<Boolean>()
    val activatingLive: LiveData<Boolean> = isActivating.distinctUntilChanged()
    private val messages = MutableLiveData<String>()
    private val messageLive = messages.distinctUntilChanged()
    private val premiumStatus = MutableLiveData<Boolean>()
    val premiumStatusLive: LiveData<Boolean> = premiumStatus.distinctUntilChanged()
    private val purchaseError = MutableLiveData<PurchaseException>()
    val purchaseErrorLive: LiveData<PurchaseException> = purchaseError.distinctUntilChanged()

    /**
     * These three placeholders without SKU details are shown until updateAvailableSkus replaces
     * them.
     */
    private val prices: MutableLiveData<List<Price>> = MutableLiveData(listOf(
        Price(10.00, "EUR"),
        Price(15.00, "EUR"),
        Price(20.00, "EUR")
    ))
    private val pricesLive: LiveData<List<Price>> = prices.distinctUntilChanged()

    /**
     * Index 1 selects the middle placeholder, 15.00 EUR, at start.
     */
    private val selectedIndex = MutableLiveData<Int>(1)
    val selectedIndexLive: LiveData<Int> = selectedIndex.distinctUntilChanged()
    val selectedPrice: MediatorLiveData<Price> = MediatorLiveData<Price>()

    var firestoreListener: ListenerRegistration? = null
    private var trace: Trace? = null

    init {
        // Keep the selected price in sync with both the selected index and the price list
        selectedPrice.addSource(selectedIndex, PremiumViewModelIntegerObserver(this, selectedPrice))
        selectedPrice.addSource(prices, PremiumViewModelListObserver(this, selectedPrice))
    }

    companion object {
        @JvmStatic
        fun onSelectedIndexChanged(viewModel: PremiumViewModel, owner: MediatorLiveData<Price>, index: Int) {
            viewModel.prices.value?.run {
                owner.value = getOrNull(index)
            }
        }

        @JvmStatic
        fun onPricesChanged(viewModel: PremiumViewModel, owner: MediatorLiveData<Price>, list: List<Price>?) {
            viewModel.selectedIndex.value?.run {
                owner.value = list?.getOrNull(this)
            }
        }
    }

    /**
     * Uses postValue so it can run off the main thread; the trace stops in the premium-status
     * callback once premium is true.
     */
    fun startActivation() {
        isActivating.postValue(true)
        trace = FirebasePerformance.getInstance().newTrace("Premium activation")
        trace?.start()
    }
    fun setPremium(isPremium: Boolean) = userRepository.setTermsAccepted(isPremium)
    /**
     * viewModelScope runs on the main dispatcher, so isActivating is set directly. When premium is
     * true, the status listener is removed and getUser(true) completes before the status is
     * published.
     */
    private fun onUserBecamePremium(premium: Boolean?) {
        viewModelScope.launch {
            if (premium == true) {
                firestoreListener?.remove()
                userRepository.getUser(true)
            }
            isActivating.value = false
            premiumStatus.postValue(premium == true)
        }
    }

    /**
     * Keeps skuDetails so the price can later start a purchase.
     */
    private fun createPrice(productDetails: ProductPrice) =
        Price(productDetails.price.toDouble(), productDetails.currency, productDetails.skuDetails)

    fun setSelectedIndex(index: Int) {
        selectedIndex.value = index
    }

    fun startProductDownloadWorker(applicationContext: Context) {
        viewModelScope.launch {
            offlineRepository.downloadDatabase()
            offlineRepository.setPendingProductSync(true)
            OfflineProductWorker.schedule(applicationContext, offlineRepository)
        }
    }

    fun launchBillingFlow(callingActivity: AppCompatActivity) {
        val activity = callingActivity
        // Returns without purchasing when nothing is selected or the selection has no SKU details,
        // as with the placeholders.
        billingManager.launchPurchaseFlow(activity, selectedPrice.value?.skuDetails ?: return)
    }

    fun updateAvailableSkus() {
        viewModelScope.launch {
            val products = billingManager.querySkuDetails()
            val list = products.map { createPrice(it) }
            // An empty query result is posted as null, not as an empty list, so the placeholders
            // are dropped either way.
            prices.postValue(if (list.isNotEmpty()) list else null)
        }
    }

    /**
     * Publishes readiness first, then loads real prices.
     */
    override fun onBillingReady(billingManager: PremiumBillingManager) {
        isBillingReady.postValue(true)
        updateAvailableSkus()
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Success needs response code 0 and a non-null list. Code 0 with null purchases falls
        // through to PurchaseError(0).
        if (purchases != null && billingResult.responseCode == 0) {
            startActivation()
            // Processing and listener registration run on the IO dispatcher. The registration is
            // stored so onUserBecamePremium can remove it.
            viewModelScope.launch(Dispatchers.IO) {
                billingManager.processPurchasesIfNeeded()
                billingManager.processPurchasesIfNeeded()
                firestoreListener = billingManager.observePremiumStatus { premium, _, error ->
                    onUserBecamePremium(premium)
                    if (null != error) {
                        FirebaseCrashlytics.getInstance().recordException(error)
                    }
                    if (true == premium) {
                        trace?.stop()
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            this.purchaseError.postValue(PurchaseException.PurchaseCancelledException())
        } else {
            this.purchaseError.postValue(PurchaseException.PurchaseError(billingResult.responseCode))
        }
    }

    /**
     * Takes effect only if this object is added as an observer of an activity's lifecycle.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroyed() {
        billingManager.endConnection()
    }
}
