/*
 * Builds a honey product from a Firestore snapshot, a Realm record or another FoodProduct, and
 * reads two extra criteria, "origin" and "beekeeper", only when the criteria's "type" equals
 * "honey". Each constructor lets super run first and then parses, so origin and beeKeeper stay
 * null when the type differs or a key is absent. getAnalysisItems turns those two values and isBio
 * into three pass/fail items made of string and icon resources. The companion CREATOR turns a raw
 * criteria map into two choice lists for editing. Their selected indexes follow the declaration
 * order of the Origin enum and the order of the true/false options.
 */
package io.talvilia.android.Model

import com.google.firebase.firestore.DocumentSnapshot
import io.talvilia.android.Core.realm.RealmFoodProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.specialFoodDetails.SpecialFoodDetailsEditItem
import org.json.JSONObject

class Honey : SpecialFoodProduct {

    /**
     * stringValue is the form stored in the criteria. The constant order FR, EU, EU_NO_EU, NO_EU
     * matches the option order in buildEditItems, which uses ordinal as the selected index, so
     * reordering the constants would shift selections.
     */
    enum class Origin(val stringValue: String) {
        FR("fr"),
        EU("eu"),
        EU_NO_EU("eu_no_eu"),
        NO_EU("no_eu");

        companion object {
            /**
             * first throws NoSuchElementException when no constant matches, for example on "FR" in
             * capitals or on "us". That exception reaches every caller, including the
             * constructors.
             */
            fun fromValue(findValue: String): Origin {
                return  values().first {
                    it.stringValue == findValue
                }
            }
        }

        /**
         * Returning stringValue makes string templates produce the stored form, for example
         * "eu_no_eu" rather than "EU_NO_EU".
         */
        override fun toString(): String {
            return stringValue
        }
    }

    /**
     * Stays null when the criteria have no origin or are not of type honey.
     */
    @ExtraCriteriaField("origin")
    private var origin: Origin? = null
    @ExtraCriteriaField("beekeeper")
    private var beeKeeper: Boolean? = null

    /* ****************************
     * Constructors
     **************************** */
    constructor(scannedSnap: DocumentSnapshot?, productSnap: DocumentSnapshot) : super(scannedSnap, productSnap) {
        // Reads the criteria only after super has set them. The local val lets the null check
        // smart-cast. A key that is present with a non-String or non-Boolean value makes the
        // matching cast below throw.
        val extraCriterias = this.extraCriterias
        if (extraCriterias !== null && extraCriterias["type"] == "honey") {
            if (extraCriterias.containsKey("origin")) {
                origin = Origin.fromValue(extraCriterias["origin"] as String)
            }
            if (extraCriterias.containsKey("beekeeper")) {
                beeKeeper = extraCriterias["beekeeper"] as Boolean
            }
        }
    }

    constructor(realmFoodProduct: RealmFoodProduct) : super(realmFoodProduct) {
        // JSONObject throws JSONException on unparsable text. A missing type skips the parsing.
        val criteria = JSONObject(realmFoodProduct.extraCriteria)

        // get returns Any, and == compares it by equals against "honey". The has check comes first
        // because JSONObject.get throws when the key is absent.
        if (criteria.has("type") && criteria.get("type") == "honey") {

            if (criteria.has("origin")) {
                origin = Origin.fromValue(criteria.get("origin") as String)
            }

            if (criteria.has("beekeeper")) {
                // Needs a JSON boolean. A quoted "true" is a String, and the cast throws
                // ClassCastException.
                beeKeeper = criteria.get("beekeeper") as Boolean
            }
        }
    }

    /**
     * Takes the source's criteria before parsing, so the result reflects productSource whatever
     * super set.
     */
    constructor(productSource: FoodProduct) : super(productSource) {
        this.extraCriterias = productSource.extraCriterias
        val extraCriterias = this.extraCriterias
        if (extraCriterias != null && extraCriterias["type"] == "honey") {
            if (this.extraCriterias.containsKey("origin")) {
                origin = Origin.fromValue(this.extraCriterias["origin"] as String)
            }
            if (this.extraCriterias.containsKey("beekeeper")) {
                beeKeeper = this.extraCriterias["beekeeper"] as Boolean
            }
        }
    }

    /* ****************************
     * Other
     **************************** */
    val isNutriScoreApplicable: Boolean
        get() = false
    val isEcoScoreApplicable: Boolean?
        get() = false

    /**
     * Always returns the same three items in a fixed order: organic, origin, beekeeper.
     * countryCode only changes the origin icons.
     */
    override fun getAnalysisItems(countryCode: String?): ArrayList<AnalysisItem> {

        return arrayListOf(
            AnalysisItem(
                    titleResource = if(isBio) R.string._organic else R.string._not_organic,
                    subtitleResource = if(isBio) R.string.spec_food_honey_bio_yes_subtitle else R.string.spec_food_honey_bio_no_subtitle,
                    teaserResource = R.string.spec_food_honey_bio_teaser,
                    descriptionResource = R.string.spec_food_honey_bio_desc,
                    iconResource = R.mipmap.ic_special_food_bio,
                    iconBigResource = R.mipmap.ic_special_food_bio_big,
                    pass = isBio
            ),
            AnalysisItem(
                    titleResource =  when (origin) {
                        // FR and EU each get their own title. EU_NO_EU, NO_EU and a null origin
                        // all fall back to the shared "eu_no" title.
                        Origin.FR -> R.string.spec_food_honey_fr_yes_title
                        Origin.EU -> R.string.spec_food_honey_eu_yes_title
                        else -> R.string.spec_food_honey_eu_no_title
                    },
                    subtitleResource = null,
                    teaserResource =  when (origin) {
                        // French honey shares the EU teaser, and the description below follows the
                        // same rule. pass is true only for FR or EU.
                        Origin.FR, Origin.EU -> R.string.spec_food_honey_eu_yes_teaser
                        else -> R.string.spec_food_honey_eu_no_teaser
                    },
                    descriptionResource = when (origin) {
                        Origin.FR, Origin.EU -> R.string.spec_food_honey_eu_yes_desc
                        else -> R.string.spec_food_honey_eu_no_desc
                    },
                    iconResource = when (origin) {
                         // The France icon is shown only when the country code is "fr". Every other
                         // country gets the Europe icon, even for French honey.
                         Origin.FR ->  if (countryCode != "fr") R.mipmap.ic_europe else R.mipmap.ic_special_food_france
                         else -> R.mipmap.ic_europe
                    },
                    iconBigResource = when (origin) {
                        // The comparison is case-sensitive. FR honey with countryCode "fr" gets
                        // the France icon, while "FR", "be" or null get ic_europe_big.
                        Origin.FR -> if (countryCode != "fr") R.mipmap.ic_europe_big else R.mipmap.ic_special_food_france_big
                        else -> R.mipmap.ic_europe_big
                    },
                    pass = origin == Origin.FR || origin == Origin.EU,
                    titleLongResource = when (origin) {
                        // Unlike EU and the fallback, FR reuses its short title as the long title.
                        Origin.FR -> R.string.spec_food_honey_fr_yes_title
                        Origin.EU -> R.string.spec_food_honey_eu_yes_title_long
                        else -> R.string.spec_food_honey_eu_no_title_long

                    }
            ),
            AnalysisItem(
                    titleResource = if (beeKeeper == true) R.string.spec_food_honey_beekeeper_yes_title else R.string.spec_food_honey_beekeeper_no_title,
                    subtitleResource = null,
                    teaserResource = if (beeKeeper == true) R.string.spec_food_honey_beekeeper_yes_teaser else R.string.spec_food_honey_beekeeper_no_teaser,
                    descriptionResource = R.string.spec_food_honey_beekeeper_desc,
                    iconResource = R.mipmap.ic_bee_keeper,
                    iconBigResource = R.mipmap.ic_bee_keeper_big,
                    pass = beeKeeper ?: false
            )
        )
    }

    /**
     * Delegates to the companion, so this count and the number of items buildEditItems returns,
     * both 2, stay in step.
     */
    override val editItemCount: Int
        get() = CREATOR.itemCount

    /**
     * Returns no nutrition facts for any factsType.
     */
    override fun getNutritionFactsFor(factsType: FoodProduct.NutritionFactsType): Array<NutritionFact> {
        return emptyArray()
    }

    /* ****************************
     * Companion
     **************************** */
    companion object CREATOR : SpecialFoodProductCreator {
        /**
         * Has to equal the number of items buildEditItems returns, which is currently 2.
         */
        val itemCount: Int
            get() = 2

        /**
         * Unlike the constructors, this does not check "type". A null map or missing keys give
         * null values and therefore no selection. Bad values throw in the same way as in the
         * constructors.
         */
        fun getEditItems(extraCriterias: HashMap<String, Any>?): Array<SpecialFoodDetailsEditItem> {
            val origin: Origin?
            val beeKeeper: Boolean?

            if (extraCriterias != null) {
                origin = if (extraCriterias.containsKey("origin")) {
                    Origin.fromValue(extraCriterias["origin"] as String)
                } else {
                    null
                }
                beeKeeper = if (extraCriterias.containsKey("beekeeper")) {
                    extraCriterias["beekeeper"] as Boolean
                } else {
                    null
                }
            }
            else {
                origin = null
                beeKeeper = null
            }

            return buildEditItems(origin, beeKeeper)
        }

        /**
         * origin's selectedOption is its ordinal, so FR gives 0 and NO_EU gives 3, with -1 when
         * origin is null. beeKeeper maps true to 0 and false to 1, matching the "true" and "false"
         * option values, and null to -1.
         */
        private fun buildEditItems(origin: Origin?, beeKeeper: Boolean?): Array<SpecialFoodDetailsEditItem> {
            return arrayOf(
                    SpecialFoodDetailsEditItem(
                            "origin",
                            editTitle = R.string.product_env_origin,
                            editSubTitle = R.string.no_information,
                            options = arrayOf(
                                    SpecialFoodDetailsEditItem(
                                            Origin.FR.stringValue,
                                            R.string.spec_food_edit_honey_origin_fr,
                                            null
                                    ),
                                    SpecialFoodDetailsEditItem(
                                            Origin.EU.stringValue,
                                            R.string.spec_food_edit_honey_origin_eu,
                                            null
                                    ),
                                    SpecialFoodDetailsEditItem(
                                            Origin.EU_NO_EU.stringValue,
                                            R.string.spec_food_edit_honey_origin_eu_no_eu,
                                            null
                                    ),
                                    SpecialFoodDetailsEditItem(
                                            Origin.NO_EU.stringValue,
                                            R.string.spec_food_edit_honey_origin_no_eu,
                                            null
                                    )
                            ),
                            selectedOption = origin?.ordinal ?: -1,
                            isMandatory = true
                    ),
                    SpecialFoodDetailsEditItem(
                            "beekeeper",
                            editTitle = R.string.cosmetic_ingredient_details_details,
                            editSubTitle = R.string.no_information,
                            options = arrayOf(
                                    SpecialFoodDetailsEditItem(
                                            "true",
                                            R.string.spec_food_edit_honey_note_beekeeper,
                                            null
                                    ),
                                    SpecialFoodDetailsEditItem("false", R.string.spec_food_edit_honey_note_none, null)
                            ),
                            selectedOption = when (beeKeeper) { true -> 0 ; false -> 1 ; else -> - 1 },
                            isMandatory = true
                    )
            )
        }
    }
}
