/*
 * Reads the signed-in user from the Firebase auth singleton and bridges its asynchronous ID-token
 * task into a suspend call. `fetchIdToken` suspends on a continuation that exactly one of two
 * listener objects resumes: the success listener with the token, or the failure listener with
 * null. The two plain getters read the current user directly and return null when nobody is signed
 * in.
 */
package app.presentation

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AuthTokenProvider {

    private class TokenSuccessListener(
        private val continuation: Continuation<String?>
    ) : OnSuccessListener<GetTokenResult> {

        /**
         * Resumes the suspended `fetchIdToken` caller with the token string from the result.
         */
        override fun onSuccess(result: GetTokenResult) {
            handleTokenResult(result)
        }

        private fun handleTokenResult(result: GetTokenResult) {
            val token = result.token
            continuation.resume(token)
        }
    }

    private class TokenFailureListener(
        private val continuation: Continuation<String?>
    ) : OnFailureListener {

        override fun onFailure(exception: Exception) {
            // The exception is dropped, so a failed fetch looks the same to the caller as having
            // no signed-in user.
            continuation.resume(null)
        }
    }

    /**
     * Returns the user's display name, not the uid.
     */
    fun getCurrentUserId(): String? {
        val currentUser = FirebaseAuth.getInstance().currentUser
        return currentUser?.displayName
    }

    suspend fun fetchIdToken(): String? = suspendCoroutine { continuation ->
        val currentUser = FirebaseAuth.getInstance().currentUser
        currentUser?.run {
            // Passing true forces a token refresh even when the cached token has not expired.
            getIdToken(true)
                .addOnSuccessListener(TokenSuccessListener(continuation))
                .addOnFailureListener(TokenFailureListener(continuation))
        } ?: continuation.resume(null)
    }

    /**
     * Returns the user's uid, not an email address.
     */
    fun getCurrentUserEmail(): String? {
        val currentUser = FirebaseAuth.getInstance().currentUser
        return currentUser?.uid
    }
}
