/*
 * Fetches a product straight from Firestore's REST API, bypassing the usual backend, and reports
 * it through a ResultCallback. getProduct asks the signed-in Firebase user for an ID token and
 * hands completion to FailSafeCallback. onIdTokenTask takes a finished token task, sends the token
 * as a Bearer header and turns the returned field values into a Product via the repository. attach
 * stores an activity and registers for process lifecycle events, so onAppPaused can close that
 * activity's task when the app goes to the background.
 */
package io.talvilia.android.network

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.ProductRestResponse
import io.talvilia.android.Tools.ApiClient
import io.talvilia.android.Tools.ResultCallback
import app.presentation.ProductRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FailSafe(val productRepository: ProductRepository) : LifecycleObserver {

    companion object {
        /**
         * Base URL can be overridden with the talvilia.url.firestore system property; the
         * Firestore path appended later is relative to it.
         */
        val baseUrl: String = System.getProperty("talvilia.url.firestore", "https://firestore.googleapis.com/v1/projects/PROJECT_ID/")

        @JvmStatic
        fun onIdTokenTask(callback: ResultCallback<Product<*>>, hashId: String, failSafe: FailSafe, tokenTask: Task<GetTokenResult>) {
            // A failed token task, or a successful one with no token, goes to onError with the
            // task's exception, which may be null in the second case.
            if (tokenTask.isSuccessful) {
                val idToken = tokenTask.result?.token
                if (idToken == null) {
                    callback.onError(tokenTask.exception)
                } else {
                    val service = ApiClient.buildService(FirestoreFailsafeService::class.java, 5L, baseUrl)
                    val request = service.getProduct(hashId, "Bearer $idToken")
                    request.enqueue(object : Callback<ProductRestResponse> {

                        override fun onResponse(call: Call<ProductRestResponse>, response: Response<ProductRestResponse>) {
                            // A missing body or values map, as Retrofit gives for non-2xx replies,
                            // yields onSuccess(null) rather than an error; asJsonObject throws if
                            // the values do not serialize to a JSON object.
                            val product = response.body()?.values?.let {
                                failSafe.productRepository.productFromJson(hashId, Gson().toJsonTree(it).asJsonObject)
                            }
                            callback.onSuccess(product)
                        }

                        override fun onFailure(call: Call<ProductRestResponse>, t: Throwable) {
                            callback.onError(t)
                        }
                    })
                }
            } else {
                callback.onError(tokenTask.exception)
            }
        }
    }

    private var activity: Activity? = null
    private var isPaused = false

    /**
     * Removing before adding keeps a single registration while swapping in the new activity
     * reference, which may be null.
     */
    fun attach(activity: Activity?) {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        this.activity = activity
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        FirebaseCrashlytics.getInstance().log("Failsafe was activated")
    }

    fun getProduct(hashId: String, callback: ResultCallback<Product<*>>) {
        // make request to firebase and not the backend
        val mUser = FirebaseAuth.getInstance().currentUser
        // With no signed-in user the callback is never invoked, so callers get neither success nor
        // error.
        if (mUser != null) {
            val task = mUser.getIdToken(false)
            task?.addOnCompleteListener(FailSafeCallback(callback, hashId, this))
        }
    }

    /**
     * Pausing the whole process finishes every activity in the attached activity's task unless
     * isPaused is set; runtime failures are only recorded to Crashlytics.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPaused() {
        try {
            if (this.isPaused) {
                // Do nothing
            } else {
                this.activity?.finishAffinity()
            }
        } catch (e: RuntimeException) {
            FirebaseCrashlytics.getInstance()?.recordException(e)
        }
    }
}
