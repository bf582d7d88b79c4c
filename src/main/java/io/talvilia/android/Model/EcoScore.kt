/*
 * Builds an eco-score model from a Firestore product snapshot. It reads a nested "ecoScore" map
 * for the grade and the numeric scores, then top-level "labels", "origins" and "packagings". Each
 * numeric field goes through toIntegerScore or toLongScore, so Firestore's Long and Double values
 * both become whole numbers. A malformed origin or packaging entry is dropped with a printed stack
 * trace, and the other entries are still read. The grade then drives the resource lookups and
 * isGradeAOrB, each of which compares it case-insensitively.
 */
package io.talvilia.android.Model

import com.google.firebase.firestore.DocumentSnapshot
import io.talvilia.android.R
import java.io.Serializable

class EcoScore : Serializable {

    /**
     * Any value other than a to e in either case, including null, maps to the unknown description
     * and icon.
     */
    var grade: String? = null
        private set

    var labels: ArrayList<String>? = null
        private set
    private var transportScore: Long? = null
    var packagingScore: Int? = null
        private set

    /**
     * Null when the snapshot has no "ecoScore" map or no "packagings" field; an empty list when
     * the field exists but no component could be read.
     */
    var packaging: ArrayList<PackagingComponent>? = null

    /**
     * Null in the same cases as packaging, and an empty list when "origins" exists but is not a
     * non-empty list.
     */
    var origins: ArrayList<Origin>? = null

    private var epis: ArrayList<EPI>? = null

    var epiScore: Int? = null
        private set

    /**
     * For example, grade "B" lowercases to "b" and gives eco_score_desc_b.
     */
    val gradeDescriptionRes: Int
        get() = when(grade?.lowercase()) {
            "a" -> R.string.eco_score_desc_a
            "b" -> R.string.eco_score_desc_b
            "c" -> R.string.eco_score_desc_c
            "d" -> R.string.eco_score_desc_d
            "e" -> R.string.eco_score_desc_e
            else -> R.string._unknown
        }

    val gradeIconRes: Int
        get() = when(grade?.lowercase()) {
            "a" -> R.mipmap.eco_score_a
            "b" -> R.mipmap.eco_score_b
            "c" -> R.mipmap.eco_score_c
            "d" -> R.mipmap.eco_score_d
            "e" -> R.mipmap.eco_score_e
            else -> R.mipmap.eco_score_unknown
        }

    class EpiScore : Serializable {

        private var airScore: Double = 0.toDouble()
        private var waterScore: Double = 0.toDouble()
        private var soilScore: Double = 0.toDouble()

        /**
         * Combines the same three fields that equals compares, so equal instances get equal hash
         * codes.
         */
        override fun hashCode(): Int {
            var result = airScore.hashCode()
            result = 31 * result + waterScore.hashCode()
            result = 31 * result + soilScore.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is EcoScore.EpiScore -> return false
                !airScore.equals(other.airScore) -> return false
                !waterScore.equals(other.waterScore) -> return false
                !soilScore.equals(other.soilScore) -> return false
            }

            return true
        }

        override fun toString(): String {
            return "EpiScore(airScore=$airScore, waterScore=$waterScore, soilScore=$soilScore)"
        }
    }

    data class Origin(
            val name: String,
            val slug: String,
            val percentage: Double,
            val regions: ArrayList<String>,
            val groups: ArrayList<String>
    ) : Serializable{

        /**
         * Matching is exact and case-sensitive, so "Fish" does not count, and an empty group list
         * gives false.
         */
        fun hasFishGroup(): Boolean =
            !groups.isEmpty() && groups.any { s ->
                s == "fish"
                        || s == "wild-fish"
                        || s == "farmed-fish"
            }
    }

    companion object {
        const val RSPO = "rspo"
    }

    /**
     * Leaves every property null.
     */
    constructor()

    constructor(ecoScoreGrade: String?) {
        grade = ecoScoreGrade
    }

    constructor(productSnap: DocumentSnapshot?) {
        // If the snapshot is null or has no "ecoScore" field, the constructor returns here and
        // every property stays null, including labels, origins and packaging. The field must be a
        // map or absent.
        val ecoScoreHashMap: Map<String, Any?> = productSnap?.get("ecoScore") as Map<String, Any?>? ?: return

        // For example, an epiScore of 72.6 is truncated to 72.
        epiScore = toIntegerScore(ecoScoreHashMap["epiScore"])
        grade = ecoScoreHashMap["grade"] as String?
        packagingScore = toIntegerScore(ecoScoreHashMap["packagingScore"])
        transportScore = toLongScore(ecoScoreHashMap["transportScore"])

        try {
            // A ClassCastException is caught and only leaves labels null.
            labels = productSnap?.get("labels") as ArrayList<String>?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        // The list is created as soon as the field exists, before its type is checked.
        productSnap?.get("origins")?.also{ originsBlob ->

            origins = ArrayList()

            if (originsBlob is ArrayList<*> && originsBlob.isNotEmpty()){
                 (originsBlob as ArrayList<Map<String,Any?>>).forEach { originElement: Map<String,Any?> ->
                    try{
                        // Each field must already have its cast type (percentage a number, regions
                        // a list), otherwise only this origin is dropped; groups alone may be
                        // absent.
                        origins!!.add(
                            Origin(
                                originElement["name"] as String,
                                originElement["slug"] as String,
                                (originElement["percentage"] as Number).toDouble(),
                                originElement["regions"] as ArrayList<String>,
                                originElement["groups"] as ArrayList<String>? ?: ArrayList()
                            )
                        )
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        productSnap?.get("packagings")?.also { packagingsBlob ->
            packaging = ArrayList()
            // Skips null entries and drops any component whose formatSlug or materialSlug is not a
            // String.
            fun addComponent(packaging: Map<String, Any?>?) {
                if (packaging == null) return

                try {
                    this.packaging!!.add(
                            PackagingComponent(
                                    packaging["formatSlug"] as String,
                                    packaging["materialSlug"] as String
                            )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Packagings come either as a list of components or as a map of components
            when (packagingsBlob) {
                is ArrayList<*> -> {
                    for (packagingElement in packagingsBlob as List<Map<String, Any?>>) {
                        addComponent(packagingElement)
                    }
                }
                is HashMap<*, *> -> {
                    // The keys only serve for lookup, and each value is added in the map's key
                    // iteration order.
                    val hashMap = packagingsBlob as HashMap<String, Map<String, Any?>>

                    for (key: String in hashMap.keys) {
                        val component = hashMap[key]

                        if (component == null) continue

                        addComponent(component)
                    }
                }
            }
        }
    }

    /**
     * Only Double and Long are accepted, so an Int, a String or null gives null. A Double is
     * truncated toward zero, so 3.9 becomes 3.
     */
    fun toIntegerScore(scoreObject: Any?): Int? {
        return when (scoreObject) {
            is Double -> scoreObject.toInt()
            is Long -> scoreObject.toInt()
            else -> null
        }
    }

    /**
     * Same rules as toIntegerScore, except that a Long is returned unchanged.
     */
    fun toLongScore(scoreObject: Any?): Long? {
        return when (scoreObject) {
            is Double -> scoreObject.toLong()
            is Long -> scoreObject
            else -> null
        }
    }

    /**
     * For example, slug "france" gives "/images/maps/france-origin.png".
     */
    fun getOriginMapImagePath(originSlug: String?): String? {
        if (originSlug == null) {
            return null;
        } else {
            return "/images/maps/${originSlug}-origin.png"
        }
    }

    /**
     * A null grade gives false, because a null string never equals "a" or "b".
     */
    fun isGradeAOrB(): Boolean {
        return when{
            grade.equals("a", true) -> true
            grade.equals("b", true) -> true
            else->false
        }
    }
}
