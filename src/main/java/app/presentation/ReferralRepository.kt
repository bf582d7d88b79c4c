/*
 * Keeps referral state for the signed-in user in a private SharedPreferences file: the pending
 * referral token, the last known count of referred friends and the premium expiry. It refreshes
 * that state from callable Cloud Functions, the user's Firestore document and Dynamic Links.
 * Callback-based Tasks become suspend calls through suspendCoroutine and the small listener
 * classes, which resume with a value or an error. handleIncomingIntent reads an incoming dynamic
 * link, checks whether the device is new and reports through IntentResponseListener, while
 * activateReferral later sends any saved token to the backend.
 */
package app.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.talvilia.android.Tools.NetworkUtils
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import io.talvilia.android.account.referral.Referee
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.UserRepository
import userprofile.UserProfile

class ReferralRepository(context: Context, private val userRepository: UserRepository) {

  /**
   * Receives the outcome of handleIncomingIntent. The defaults are what a failure report carries,
   * so a link error reads as not an invite, a new install and no token.
   */
  interface IntentResponseListener {
    fun onResponse(
      isInvite: Boolean = false,
      isNewInstall: Boolean = true,
      jwt: String? = null,
      error: Exception? = null
    )
  }

  /**
   * Stops a second fetchNewReferees from starting while one is running. It is set before the
   * coroutine starts and cleared when the fetch ends.
   */
  private var fetchInProgress: Boolean = false
  private val preferences = context.getSharedPreferences("io.talvilia.android.sp.referral", Context.MODE_PRIVATE)

  fun getAndroidId(context: Context): String {
    return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
  }

  private fun getPremiumExpirationDate(): Long {
    // Milliseconds since the epoch as written by savePremiumExpiration, or 0 when nothing has been
    // stored.
    return preferences.getLong("PREMIUM_EXPIRATION_DATE", 0)
  }

  fun saveReferralJwt(jwt: String) {
    preferences.edit()
      .putString("REFFERAL_JWT", jwt)
      .apply()
  }

  fun getReferredFriendsCount(): Int {
    return preferences.getInt("REFERRED_FRIENDS_COUNT", 0)
  }

  /** Check if the current country is supported */
  private fun isEligibleRegion(context: Context): Boolean {
    // A device with no detectable country is never eligible, and the detected code must match one
    // of these entries exactly.
    val region = NutritionCountries.detectCountryCode(context) ?: return false
    val regionCoupleSupported = setOf("it", "us", "ca", "gb", "de", "ie", null)
    return region in regionCoupleSupported
  }

  fun getReferralJwt(): String? {
    return preferences.getString("REFFERAL_JWT", null)
  }

  fun clearReferralJwt() {
    preferences.edit()
      .remove("REFFERAL_JWT")
      .apply()
  }

  fun isReferralProvider(provider: String): Boolean {
    return provider == "referral"
  }

  fun saveScanCount(count: Int) {
    preferences.edit()
     .putInt("REFERRAL_SCAN_COUNT", count)
     .apply()
  }

  /**
   * Checks whether the referral feature is available for the current user and region
   */
  fun isReferralEligible(context: Context): Boolean {
    val overridden = userRepository.isCountryOverridden()
    val provider = userRepository.getPremiumProvider() ?: "none"
    val isReferred = isReferralProvider(provider)
    val isRegionOk = isEligibleRegion(context)
    // The region check must always pass. A user whose country is overridden also needs the premium
    // provider to be referral, and a null provider counts as none, so that user fails.
    return (!overridden || isReferred) && isRegionOk
  }

  /**
   * This will test if a referral token is available.
   * If yes, try to activate it.
   * Clears the local token before activating; it is saved again if activation fails
   */
  fun activateReferral() {
    // Nothing happens when no token is saved.
    val referralJwt = getReferralJwt() ?: return
    clearReferralJwt()
    val referrerUid = SharingManager.parseTokenUid(referralJwt)
    // A user opening their own invite link is ignored, and since the token was already cleared
    // above it is not kept for later.
    if (referrerUid == (UserManager.currentUserId())) {
      Tools.logDebug("ReferralRepository", "Referrer is referee, move along...")
      return
    }
    val referralData = HashMap<String, Any>()
    referralData["token"] = referralJwt
    // Completion is handled asynchronously in onActivateReferral, which is given the token.
    // activateReferral returns before the backend answers.
    FirebaseFunctions.getInstance("europe-west1")
      .getHttpsCallable("activateReferral")
      .call(referralData)
     .addOnCompleteListener { task -> onActivateReferral(this, referralJwt, task) }
  }

  fun getPremiumDaysRemaining(): Int {
    // Gives the rounded number of days from now to the saved expiry. A past expiry gives a
    // negative number, and with nothing saved the expiry is 0, which gives a large negative
    // number.
    return daysBetween(System.currentTimeMillis(), getPremiumExpirationDate())
  }

  suspend fun countReferralTransactions(): Int {
    // getUserDocument must return non-null here, otherwise a NullPointerException is thrown before
    // any request. The listeners then resume with the number of referral transactions or with the
    // read's error.
    return suspendCoroutine { continuation ->
      UserProfile.getUserDocument()!!
        .get()
        .addOnSuccessListener(TransactionCountSuccessListener(continuation))
        .addOnFailureListener(TransactionCountFailureListener(continuation))
    }
  }

  /** Fetches the latest referee who signed up through a referral, if there are new ones */
  fun fetchNewReferees(callback: ResultCallback<Referee?>) {
    if (fetchInProgress) return
    fetchInProgress = true
    GlobalScope.launch(Dispatchers.IO) {
      try {
        var referee: Referee? = null
        // New referees are found by comparing the count saved last time with the backend's current
        // count. For example, saved 2 and actual 3 fetches the list and reports the last referee
        // flagged as signed up by referral, while saved 3 and actual 3 reports null.
        val savedReferralCount = getReferredFriendsCount()
        val actualReferralCount = countReferralTransactions()
        if (savedReferralCount < actualReferralCount) {
          referee = fetchReferees().lastOrNull { it.signedUpByReferral }
        }
        // The callback always runs on the main thread, and the new count is saved only after it.
        // An exception earlier skips both, so the next call compares against the old count again.
        withContext(Dispatchers.Main) {
          callback.onSuccess(referee)
        }
        saveReferredFriendsCount(actualReferralCount)
      } catch (error: Exception) {
        // Failures are only recorded, and the callback is not called in that case.
        FirebaseCrashlytics.getInstance().recordException(error)
      } finally {
        fetchInProgress = false
      }
    }
  }

  /**
   * The signed-in user's invite link: the invite page with a token naming the user, as a dynamic
   * link under the app's link domain. RootActivity on the friend's device reads the token back.
   */
  suspend fun fetchReferralLink(activity: Activity): String {
    val invite = Uri.parse("https://app.example/invite?token=" + SharingManager.buildReferralToken(UserManager.currentUserId()))
    return FirebaseDynamicLinks.getInstance().createDynamicLink()
      .setLink(invite)
      .setDomainUriPrefix("https://links.sample.example")
      .buildDynamicLink()
      .uri
      .toString()
  }

  suspend fun fetchReferees(): List<Referee> {
    return suspendCoroutine { continuation ->
      FirebaseFunctions.getInstance("europe-west1")
        .getHttpsCallable("getReferees")
        .call()
       .addOnSuccessListener(RefereesSuccessListener(continuation, this))
       .addOnFailureListener(RefereesFailureListener(continuation))
    }
  }

  /**
   * Checks with the backend whether this device is new.
   */
  suspend fun checkFirstInstall(context: Context) : Boolean {
    // Any error from the backend call is recorded and treated as not a new device, so this returns
    // false rather than throwing.
    val androidId = getAndroidId(context)
    val isNewDevice = try {
      isAndroidDeviceNew(androidId) == true
    } catch (error: Exception) {
      FirebaseCrashlytics.getInstance().recordException(error)
      false
    }
    return isNewDevice
  }

  fun handleIncomingIntent(
    activity: Activity,
    intent: Intent,
    skipInstallCheck: Boolean,
    intentResponse: IntentResponseListener
  ) {
    try {
      // On a connection judged not fast, the link is not read at all. The listener hears not an
      // invite, not a new install, no token and no error.
      if (NetworkUtils.isFastConnection(activity)) {
        // The success handler is not tied to the activity, while the failure handler is registered
        // with the activity and is removed when the activity stops.
        FirebaseDynamicLinks.getInstance()
          .getDynamicLink(intent)
          .addOnSuccessListener { data -> checkIntent(skipInstallCheck, this, activity, intentResponse, data) }
          .addOnFailureListener(activity) { error -> notifyIntentFailure(intentResponse, error) }
      } else {
        intentResponse.onResponse(false, false, null, null)
      }
    } catch (error: Exception) {
      // An exception while starting the read is recorded and then reported the same way as a slow
      // connection.
      FirebaseCrashlytics.getInstance().recordException(error)
      intentResponse.onResponse(false, false, null, null)
    }
  }

  /**
   * PremiumExpirationSuccessListener also caches the expiry, so getPremiumDaysRemaining can use it
   * later without a request.
   */
  suspend fun fetchPremiumExpiration(): Int = suspendCoroutine { continuation ->
    UserProfile.getUserDocument()!!
      .get()
      .addOnSuccessListener(PremiumExpirationSuccessListener(continuation, this))
      .addOnFailureListener(PremiumExpirationFailureListener(continuation))
  }

  /**
   * Sends the device id under the key id. Only a Boolean true reply resumes with true, and a
   * failure makes this call throw.
   */
  suspend fun isAndroidDeviceNew(id: String): Boolean = suspendCoroutine { c ->
    FirebaseFunctions.getInstance("europe-west1")
      .getHttpsCallable("isAndroidDeviceNew")
      .call(HashMap<String, Any>().apply { this["id"] = id })
      .addOnSuccessListener(IsNewDeviceSuccessListener(c))
      .addOnFailureListener(IsNewDeviceFailureListener(c))
  }

  internal fun daysBetween(from: Long, to: Long): Int {
    // Rounds to the nearest whole day, with halves rounded up. For example, from 0 to 129,600,000
    // ms is 1.5 days and gives 2, and a difference of minus 12 hours is -0.5 and gives 0.
    val diff = to - from
    val days = diff.toFloat() / (1000f * 60 * 60 * 24)
    return days.roundToInt()
  }

  internal fun parseReferees(result: HttpsCallableResult?): List<Referee> {
    // A null result or data that is not a list gives an empty list rather than an error.
    val refereeList = result?.data as? ArrayList<HashMap<*, *>> ?: return emptyList()
    // Entries without a String firstname are dropped. A missing or non-Boolean
    // sign_up_through_referral value counts as false.
    return refereeList.mapNotNull {
      Referee(
        name = it["firstname"] as? String ?: return@mapNotNull null,
        signedUpByReferral = it["sign_up_through_referral"] as? Boolean ?: false)
    }
  }

  fun saveReferredFriendsCount(count: Int) {
    preferences.edit()
      .putInt("REFERRED_FRIENDS_COUNT", count)
      .apply()
  }

  fun savePremiumExpiration(expirationDate: Long) {
    preferences.edit()
     .putLong("PREMIUM_EXPIRATION_DATE", expirationDate)
     .apply()
  }

  companion object {

    private fun onActivateReferral(
      repository: ReferralRepository,
      jwt: String,
      task: Task<*>
    ) {
      // A success only logs. A failure wraps task.exception in a new Exception before recording
      // it.
      if (task.isSuccessful) Tools.logDebug("ReferralRepository", "Activate referral : success")
      else {
        Tools.logDebug("ReferralRepository", "Activate referral : fail")
        FirebaseCrashlytics.getInstance().recordException(Exception(task.exception))
        repository.saveReferralJwt(jwt)
      }
    }

    private fun checkIntent(
      skipInstallCheck: Boolean,
      repository: ReferralRepository,
      activity: Activity,
      intentResponse: IntentResponseListener,
      data: PendingDynamicLinkData?
    ) {
      val deeplink = data?.link
      Tools.logDebug("ReferralRepository", "deeplink : $deeplink")
      // True only when the link text begins with the invite page address that fetchReferralLink
      // builds. Null link data gives false.
      val isInvite = data?.link?.toString()?.startsWith("https://app.example/invite") == true
      // The install check may make a network call, so it runs on IO. skipInstallCheck makes it
      // true without contacting the backend.
      GlobalScope.launch(Dispatchers.IO) {
        val isFirstInstall = if (skipInstallCheck) true
          else repository.checkFirstInstall(activity)
        // The token comes from the link's token query parameter and is null for links without one.
        val jwt = data?.link?.getQueryParameter("token")
        withContext(Dispatchers.Main) {
          // The listener always gets its answer on the main thread, with no error, whatever the
          // install check returned.
          intentResponse.onResponse(isInvite, isFirstInstall, jwt, null)
        }
      }
    }

    private fun notifyIntentFailure(
      intentResponse: IntentResponseListener,
      error: Exception
    ) {
      // Only the error is passed, so isInvite, isNewInstall and jwt take the interface defaults.
      intentResponse.onResponse(error = error)
    }
  }
}
