package userprofile

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import io.talvilia.android.Model.Diet
import io.talvilia.android.Tools.ResultCallback

/**
 * The signed-in user's document users/{uid}: its diet interests and roles.
 */
object UserProfile {

    private const val DIET_INTERESTS = "dietInterests"
    private const val ROLES = "roles"

    /** users/{uid} of the signed-in user, or null when nobody is signed in. */
    @JvmStatic
    fun getUserDocument(): DocumentReference? {
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return null
        return FirebaseFirestore.getInstance().collection("users").document(uid)
    }

    /** The stored diet interests (diet names); an empty list when there are none. */
    @JvmStatic
    fun getDietInterests(callback: ResultCallback<ArrayList<String>>) {
        getOtherDietInterests(object : ResultCallback<ArrayList<String?>?>() {
            override fun onSuccess(result: ArrayList<String?>?) {
                callback.onSuccess(ArrayList(result?.filterNotNull() ?: emptyList()))
            }

            override fun onError(t: Throwable) = callback.onError(t)
        })
    }

    /** The stored diet interests, or null when the user has none or nobody is signed in. */
    @JvmStatic
    fun getOtherDietInterests(callback: ResultCallback<ArrayList<String?>?>) {
        val document = getUserDocument() ?: return callback.onSuccess(null)
        document.get()
            .addOnSuccessListener { snapshot ->
                @Suppress("UNCHECKED_CAST")
                callback.onSuccess((snapshot.get(DIET_INTERESTS) as? List<String?>)?.let { ArrayList(it) })
            }
            .addOnFailureListener { callback.onError(it) }
    }

    @JvmStatic
    fun saveDietInterests(dietInterests: List<Diet>) {
        getUserDocument()?.set(hashMapOf(DIET_INTERESTS to dietInterests.map { it.name }), SetOptions.merge())
    }

    @JvmStatic
    fun hasRole(role: String, callback: ResultCallback<Boolean>) = hasAnyRole(listOf(role), callback)

    /** Whether the user's roles hold any of the given ones; false when signed out or on failure. */
    @JvmStatic
    fun hasAnyRole(roles: List<String>, callback: ResultCallback<Boolean>) {
        val document = getUserDocument() ?: return callback.onSuccess(false)
        document.get()
            .addOnSuccessListener { snapshot ->
                val userRoles = snapshot.get(ROLES) as? List<*> ?: emptyList<Any>()
                callback.onSuccess(roles.any { userRoles.contains(it) })
            }
            .addOnFailureListener { callback.onSuccess(false) }
    }
}
