/*
 * Looks up a brand's contact email in Firestore and passes it to a callback, giving null when the
 * name is blank, the path is invalid, the read fails, or the document is absent, cached only, or
 * lacks a contactEmail field.
 */
package io.talvilia.android.network

import com.google.android.gms.tasks.Continuation
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import io.talvilia.android.Tools.Tools

class BrandService {

    /**
     * Every path calls brandCallback exactly once, either right away or when the Firestore read
     * completes.
     */
    fun getBrandEmail(brandName: String?, brandCallback: (String?) -> Unit) {
        if (brandName.isNullOrBlank()) {
            brandCallback(null)
            return
        }
        val database: FirebaseFirestore = FirebaseFirestore.getInstance()
        try {
            // Firestore rejects new settings once the instance is in use, so a failure here is
            // only logged and the lookup goes on with the current settings.
            database.setFirestoreSettings(Tools.createFirestoreSettings())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val brandRef: DocumentReference = try {
            // A name containing a slash, such as A/B, yields brands/A/B, which has three segments,
            // is not a document path, and throws.
            database.document("brands/$brandName")
        } catch (e: IllegalArgumentException) {
            brandCallback(null)
            return
        }
        brandRef.get().continueWith(
            Continuation<DocumentSnapshot, Void?> { task ->
                if (!task.isSuccessful) {
                    brandCallback(null)
                } else {
                    val document: DocumentSnapshot? = task.result
                    // Cached snapshots count as a miss, so only a document confirmed by the server
                    // can yield an email.
                    if (document != null && document.exists() && !document.metadata.isFromCache) {
                        if (document.data != null) {
                            if (document.data!!.containsKey("contactEmail")) {
                                brandCallback(document.data!!["contactEmail"] as String?)
                                return@Continuation null
                            }
                        }
                        brandCallback(null)
                    } else {
                        brandCallback(null)
                    }
                }
                null
            })
    }
}
