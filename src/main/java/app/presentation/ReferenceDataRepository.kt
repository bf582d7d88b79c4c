/*
 * Wraps a Realm-backed ReferenceRepository for packaging, fishing-area, ocean, transport and
 * waste-sorting lookups, plus a Firestore client for brand contact e-mails. Most methods forward
 * straight to localRealmService, and some first turn a null or empty key into null without
 * querying. isRecyclable and formatDescription combine format and material lookups.
 * fetchBrandContactEmail suspends until the Firestore read finishes and relies on
 * ContactEmailCallback to resume the coroutine. The companion maps slugs to drawables and material
 * groups without touching Realm.
 */
package app.presentation

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import io.realm.RealmResults
import io.talvilia.android.Core.realm.EnvironmentalPerformanceIndex
import io.talvilia.android.Core.realm.FAOFishingArea
import io.talvilia.android.Core.realm.Fish
import io.talvilia.android.Core.realm.FishingSubarea
import io.talvilia.android.Core.realm.Ocean
import io.talvilia.android.Core.realm.PackagingFormat
import io.talvilia.android.Core.realm.PackagingMaterial
import io.talvilia.android.Core.realm.Transport
import io.talvilia.android.Core.realm.WasteSortingInstruction
import io.talvilia.android.ProductDetails.EcoFeatures.Origin
import io.talvilia.android.R
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.editProduct.origins.FoodOriginsAdapter
import app.realm.ReferenceRepository
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReferenceDataRepository(
    private val localRealmService: ReferenceRepository,
    val firebase: FirebaseFirestore
) {

    /**
     * RealmResults are Realm's live query results, so they must be used on the thread whose Realm
     * produced them.
     */
    fun faoFishingAreas(): RealmResults<FAOFishingArea> = localRealmService.findAllFaoFishingAreas()

    fun findEnvironmentalIndex(countryName: String?): EnvironmentalPerformanceIndex? = localRealmService.findEnvironmentalPerformanceIndexByCountry(countryName)

    fun findFaoFishingArea(faoCode: String): FAOFishingArea? = localRealmService.findFaoFishingAreaByCode(faoCode)

    /**
     * A null area returns null without a query.
     */
    fun findFaoFishingAreaOrNull(faoArea: String?): FAOFishingArea? =
        if (faoArea != null)
            localRealmService.findFaoFishingAreaByCode(faoArea)
        else
            null

    fun findFish(slug: String): Fish? = localRealmService.findFishBySlug(slug)

    fun findFishingSubarea(identifier: String): FishingSubarea? = localRealmService.findFishingSubareaByIdentifier(identifier)

    fun fishingSubareas(): RealmResults<FishingSubarea> = localRealmService.findAllFishingSubareas()

    fun findOcean(slug: String): Ocean? = localRealmService.findOceanBySlug(slug)

    fun oceans(): RealmResults<Ocean> = localRealmService.findAllOceans()

    fun findPackagingFormat(slug: String?): PackagingFormat? = slug?.let { localRealmService.findPackagingFormatBySlug(it) }

    fun findPackagingMaterial(slug: String?): PackagingMaterial? = slug?.let { localRealmService.findPackagingMaterialBySlug(it) }

    /**
     * Both null and "" return null without a query.
     */
    fun findTransport(countryCode: String?): Transport? = countryCode?.takeIf { it.isNotEmpty() }?.let {
        localRealmService.findTransportByCountryCode(it)
    }

    fun findWasteSortingInstruction(postalCode: String?): WasteSortingInstruction? = localRealmService.findWasteSortingInstructionByPostalCode(postalCode)

    fun packagingFormats(): RealmResults<PackagingFormat> = localRealmService.findAllPackagingFormats()

    /**
     * The result arrives through the callback rather than as a return value.
     */
    fun loadTransports(countryCodes: ArrayList<String>, callback: ResultCallback<ArrayList<Transport>>) {
        localRealmService.findTransportsByCountryCodesAsync(countryCodes, callback)
    }

    /**
     * Returns false when either slug has no record. Otherwise it is true if the material lists the
     * format, or if a flag admits the material's group. For example, "pet" with
     * detectionInProgress true passes even when its recyclableFormats lacks the format, while
     * "pla" never passes this way.
     */
    fun isRecyclable(formatSlug: String, materialSlug: String, detectionInProgress: Boolean, recycleDetection: Boolean): Boolean {
        val format = findPackagingFormat(formatSlug) ?: return false
        val material = findPackagingMaterial(materialSlug) ?: return false
        return material.recyclableFormats.contains(format) ||
                (detectionInProgress && arrayOf("pet", "pehd", "peld", "pp").contains(material.slug)) ||
                (recycleDetection && arrayOf("aluminium", "steel").contains(material.slug))
    }

    /**
     * associationString takes the format name first and the lowercased material name second. For
     * "%s en %s" with a known format named "Bouteille" and a material named "Verre", the result is
     * "Bouteille en verre". Each unknown slug is used in place of its name.
     */
    fun formatDescription(formatSlug: String, materialSlug: String, associationString: String) : String {
        val packagingFormat = findPackagingFormat(formatSlug)
        val packagingMaterial = findPackagingMaterial(materialSlug)
        val materialName = packagingMaterial?.name?.lowercase(Locale.getDefault()) ?: materialSlug
        val formatName = packagingFormat?.name ?: formatSlug

        return String.format(associationString, formatName, materialName)
    }

    /**
     * A null brand builds the path "brands/null". A brand such as "a/b" builds "brands/a/b", which
     * has three segments and is not a document path, so document throws IllegalArgumentException
     * and the caller gets null.
     */
    suspend fun fetchBrandContactEmail(brand: String?): String? = suspendCoroutine { cont ->
        val brandRef = try {
            firebase.document("brands/$brand")
        } catch (e: IllegalArgumentException) {
            cont.resume(null)
            return@suspendCoroutine
        }
        // The continuation resumes exactly once, either in the catch above or inside
        // ContactEmailCallback.
        brandRef.get().continueWith(ContactEmailCallback(cont))
    }

    companion object PackagingHelpers {

        /**
         * The slugs map to 29 drawables; any other slug, or null, gives null, so callers must
         * allow for no icon.
         */
        fun formatIcon(slug: String?) = when (slug) {
            "bottle" -> R.drawable.ic_format_bottle
            "cap" -> R.drawable.ic_format_cap
            "carton" -> R.drawable.ic_format_carton
            "cover" -> R.drawable.ic_format_cover
            "crate" -> R.drawable.ic_format_crate
            "net" -> R.drawable.ic_format_net
            "pot" -> R.drawable.ic_format_pot
            "pouch" -> R.drawable.ic_format_pouch
            "sachet" -> R.drawable.ic_format_sachet
            "seal" -> R.drawable.ic_format_seal
            "sheet" -> R.drawable.ic_format_sheet
            "stick" -> R.drawable.ic_format_stick
            "straw" -> R.drawable.ic_format_straw
            "tin-can" -> R.drawable.ic_format_tin_can
            "tube" -> R.drawable.ic_format_tube
            "clip" -> R.drawable.ic_format_clip
            "tray" -> R.drawable.ic_format_tray
            "wrap" -> R.drawable.ic_format_wrap
            "support" -> R.drawable.ic_format_support
            "case" -> R.drawable.ic_format_case
            "capsule" -> R.drawable.ic_format_capsule
            "grouping-film" -> R.drawable.ic_format_grouping_film
            "can" -> R.drawable.ic_format_can
            "coffee-capsules" -> R.drawable.ic_format_coffee_capsules
            "slipcase" -> R.drawable.ic_format_slipcase
            "individual-gourds" -> R.drawable.ic_format_individual_gourds
            "individual-pots" -> R.drawable.ic_format_individual_pots
            "individual-sachets" -> R.drawable.ic_format_individual_sachets
            "cutlery" -> R.drawable.ic_format_cutlery
            else -> null
        }

        /**
         * These are the same two slugs that recycleDetection admits in isRecyclable.
         */
        fun isMetal(materialSlug: String) = arrayOf("aluminium", "steel").contains(materialSlug)

        /**
         * This list is wider than the plastics that detectionInProgress admits in isRecyclable,
         * which leaves out "pla", "ps", "pvc" and both generic plastics.
         */
        fun isPlastic(materialSlug: String) = arrayOf("pehd", "peld", "pet", "pla", "pp", "ps", "pvc", "other-plastic", "not-specified-plastic").contains(materialSlug)
    }

    /**
     * Lookup order is FAO area, then subarea, then ocean, so an id matching several kinds takes
     * the first. With no match, the name is the region or country name Origin gives, and the id
     * is kept as the code.
     */
    fun toRegion(context: Context, id: String): FoodOriginsAdapter.Region =
        findFaoFishingArea(id)?.let { faoArea ->
            FoodOriginsAdapter.Region(faoArea.displayName, faoArea.faoCode)
        } ?: findFishingSubarea(id)?.let { subarea ->
            FoodOriginsAdapter.Region(subarea.name, subarea.code)
        } ?: findOcean(id)?.let { ocean ->
            FoodOriginsAdapter.Region(ocean.name, ocean.slug)
        } ?: FoodOriginsAdapter.Region(Origin.getCountryName(context, id), id)

    // Resumes with the brand document's contact e-mail, or null when it can't be read.
    private class ContactEmailCallback(
        private val continuation: Continuation<String?>
    ) : com.google.android.gms.tasks.Continuation<DocumentSnapshot, Unit> {
        // Called on both success and failure; result is read only after isSuccessful, since
        // reading the result of a failed task throws.
        override fun then(task: Task<DocumentSnapshot>) {
            if (task.isSuccessful && task.result.exists()) {
                val fields = task.result.data
                // A missing field or a non-string value resumes with null through the safe cast.
                continuation.resume(fields?.get("contactEmail") as? String)
            } else {
                continuation.resume(null)
            }
        }
    }
}
