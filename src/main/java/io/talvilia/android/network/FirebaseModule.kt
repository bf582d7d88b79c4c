/*
 * Returns the Firestore singleton with offline persistence switched on.
 */
package io.talvilia.android.network

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

object FirebaseModule {
    fun getFirestore(): FirebaseFirestore {
        val firestore = FirebaseFirestore.getInstance()

        // Firestore rejects settings once the instance has been used, so failures are swallowed
        // and the existing settings stay.
        try {
            val settings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build()

            firestore.setFirestoreSettings(settings)
        } catch (e: Exception) {
            // Ignore exceptions during firestore config
        }

        return firestore
    }
}
