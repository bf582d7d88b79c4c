/*
 * Shows a nitrite petition row for food products and reads the petition's signature count from
 * Firestore. `isPetitionEnabled` gates the feature on three things: the detected country, a remote
 * config flag and a locally stored flag that `resetPetitionFlag` can switch off. `bindView` fills
 * the row from the product's additives. `fetchNitriteCount` reads the stats document once through
 * a snapshot listener. `handleNitriteCounts` turns a document and error pair into callback calls.
 */
package app.presentation

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.Analytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.ProductDetails.FoodWatchPetitionActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import java.util.Locale

class NitritePetition(
    private val productRepository: ProductRepository
) {

    fun bindView(itemView: View, product: FoodProduct, activity: Activity): View {
        val iconView = itemView.findViewById<ImageView>(R.id.icon)
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val commentView = itemView.findViewById<TextView>(R.id.comment)
        val arrow = itemView.findViewById<View>(R.id.arrow)
        // The first listed code found sets the name, in the order E250, E249, E251, E252; with
        // none present a fixed French label is used.
        val nitriteName = if (product.additivesList.contains("E250")) {
            productRepository.findAdditive("E250")?.getName(activity)
        } else if (product.additivesList.contains("E249")) {
            productRepository.findAdditive("E249")?.getName(activity)
        } else if (product.additivesList.contains("E251")) {
            productRepository.findAdditive("E251")?.getName(activity)
        } else if (product.additivesList.contains("E252")) {
            productRepository.findAdditive("E252")?.getName(activity)
        } else {
            "nitrites de sodium"
        }
        val nitriteLowerCase = nitriteName?.lowercase(Locale.getDefault())
        arrow.visibility = View.VISIBLE
        // A name containing "nitrite" gives the nitrite title; any other name, or null when the
        // additive lookup finds nothing, gives the nitrate title.
        val title = if (nitriteLowerCase != null) {
            if (nitriteLowerCase.contains("nitrite")) "Pétition interdiction des nitrites" else "Pétition interdiction des nitrates"
        } else "Pétition interdiction des nitrates"
        iconView.setImageResource(R.mipmap.ic_nitrite_fist)
        titleView.text = title
        commentView.text = "Additif favorisant l'apparition du cancer colorectal et de l'estomac"
        itemView.setOnClickListener(ShareClickListener(activity))
        return itemView
    }

    /**
     * All three must hold; the local flag defaults to true, so only an explicit reset turns it
     * off.
     */
    fun isPetitionEnabled(context: Context): Boolean {
        return NutritionCountries.detectCountryCode(context) == "fr"
                && FirebaseRemoteConfig.getInstance().getBoolean("sodium_nitrite_petition_enabled")
                && getPetitionEnabled(context)
    }

    fun hasNitrite(product: FoodProduct): Boolean {
        return (product.additivesList.contains("E250")
                || product.additivesList.contains("E249")
                || product.additivesList.contains("E251")
                || product.additivesList.contains("E252"))
    }

    fun fetchNitriteCount(callback: ResultCallback<Int>) {
        val reference = FirebaseFirestore.getInstance().collection("stats").document("petitions")
        // The listener is removed after its first event, so the callback fires once per call.
        val listener = DocumentListener(callback)
        // `lateinit` lets the listener lambda refer to the registration returned by the call that
        // installs it.
        lateinit var registration: ListenerRegistration
        registration = reference.addSnapshotListener { document, e ->
            listener.onEvent(document, e)
            registration.remove()
        }
    }

    companion object {
        @JvmStatic
        fun openPetition(activity: Activity, view: View) {
            NavigationManager.getInstance()
                    .withTransitionType(-1)
                    .startActivity(activity, FoodWatchPetitionActivity::class.java)
            Analytics.getInstance(activity).logEvent("nitrite_alert_click", null)
        }

        @JvmStatic
        fun handleNitriteCounts(callback: ResultCallback<Int>, document: DocumentSnapshot?, e: FirebaseFirestoreException?) {
            // There is no return after the error, so a document that exists is still read and may
            // also reach `onSuccess`.
            if (e != null) callback.onError(e)
            if (document != null && document.exists()) {
                // A missing "nitrites" field passes null to `onSuccess`; a document that does not
                // exist triggers no success call.
                val data = document.data!!
                val nitriteCount = data["nitrites"] as Long?
                callback.onSuccess(nitriteCount?.toInt())
            }
        }

        /**
         * Writes false to the same key that `getPetitionEnabled` reads, so `isPetitionEnabled`
         * returns false from then on.
         */
        fun resetPetitionFlag(context: Context) {
            val preferences = context.getSharedPreferences("io.talvilia.android.sp", Context.MODE_PRIVATE).edit()
            preferences.putBoolean("petition_enabled", false).apply()
        }

        fun getPetitionEnabled(context: Context): Boolean {
            val preferences = context.getSharedPreferences("io.talvilia.android.sp", Context.MODE_PRIVATE)
            return preferences.getBoolean("petition_enabled", true)
        }
    }
}
