/*
 * Builds a chocolate product from a Firestore snapshot pair, a Realm record or another
 * FoodProduct. Each constructor hands the source to the superclass, then reads cacao and
 * pureCocoaButter from the extra criteria only when their type is "chocolate". Those two fields,
 * together with inherited values such as isBio, additivesList and dietList, decide which
 * NutritionItem badges appear in the primary and secondary lists. The tertiary list and the key
 * nutrition facts stay fixed whatever the product holds.
 */
package io.talvilia.android.Model

import com.google.firebase.firestore.DocumentSnapshot
import io.talvilia.android.Core.realm.RealmFoodProduct
import org.json.JSONObject

class Chocolate : SpecialFoodProduct, NutritionItemProvider {
    /**
     * The annotation ties cacao to the "cacao" key; the setter is private, so only the
     * constructors assign it, and it stays null when the key is absent.
     */
    @ExtraCriteriaField(serializedName = "cacao")
    var cacao: Int? = null
        private set
    var sweeteners: List<String>? = null
    /**
     * Stays false unless chocolate extra criteria carry pureCocoaButter; it decides between the
     * PureCocoaButter and MixedOils badges below.
     */
    private var pureCocoaButter: Boolean = false

    val score: Int
        get() = 0

    constructor()

    /**
     * Firestore returns whole numbers as Long, so cacao is read as Long? and narrowed to Int; a
     * null map or a type other than "chocolate" leaves both fields at their defaults.
     */
    constructor(scannedSnap: DocumentSnapshot?, productSnap: DocumentSnapshot) : super(scannedSnap, productSnap) {
        val extraCriterias = this.extraCriterias
        if (extraCriterias != null) {
            if (extraCriterias["type"] == "chocolate") {
                if (extraCriterias.containsKey("cacao")) {
                    this.cacao = (extraCriterias["cacao"] as Long?)?.toInt()
                }
                if (extraCriterias.containsKey("pureCocoaButter")) {
                    this.pureCocoaButter = extraCriterias["pureCocoaButter"] as Boolean
                }
            }
        }
    }

    constructor(realmFoodProduct: RealmFoodProduct) : super(realmFoodProduct) {
        // The Realm record keeps extra criteria as a JSON string; org.json throws JSONException
        // here if that text is not a valid JSON object.
        val extraCriterias = JSONObject(realmFoodProduct.`realmGet$extraCriteria`())
        if (extraCriterias.has("type")) {
            if (extraCriterias["type"] == "chocolate") {
                if (extraCriterias.has("cacao")) {
                    // org.json yields an Integer or a Long depending on the magnitude
                    this.cacao = (extraCriterias["cacao"] as Number).toInt()
                }
                if (extraCriterias.has("pureCocoaButter")) {
                    this.pureCocoaButter = extraCriterias["pureCocoaButter"] as Boolean
                }
            }
        }
    }

    constructor(productSource: FoodProduct) : super(productSource) {
        // Takes the source's extra criteria first so the checks below have something to read; the
        // cast expects cacao to be held as a Long.
        this.extraCriterias = productSource.extraCriterias
        val extraCriterias = this.extraCriterias
        if (extraCriterias != null) {
            if (extraCriterias["type"] == "chocolate") {
                if (extraCriterias.containsKey("cacao")) {
                    this.cacao = (extraCriterias["cacao"] as Long).toInt()
                }
                if (extraCriterias.containsKey("pureCocoaButter")) {
                    this.pureCocoaButter = extraCriterias["pureCocoaButter"] as Boolean
                }
            }
        }
    }

    override fun getAnalysisItems(countryCode: String?): ArrayList<AnalysisItem>? {
        return null
    }

    override val editItemCount: Int
        get() = 0

    val hiddenNutritionFacts: Array<NutritionFact>
        get() = arrayOf()

    val keyNutritionFacts: Array<NutritionFact>
        get() = arrayOf(NutritionFact.Cacao, NutritionFact.Sugar, NutritionFact.SaturatedFat)

    /**
     * Returns the same three key facts, cacao, sugar and saturated fat, for every type asked for.
     */
    override fun getNutritionFactsFor(type: FoodProduct.NutritionFactsType): Array<NutritionFact> {
        return keyNutritionFacts
    }

    override val primaryItems: Array<NutritionItem>
        get() {
            // Badges come in a fixed order: PureCocoaButter, then Bio, then NoAdditives when
            // additivesList is null or empty.
            val foundItems = ArrayList<NutritionItem>()
            if (pureCocoaButter) {
                foundItems.add(NutritionItem.PureCocoaButter)
            }
            if (isBio) {
                foundItems.add(NutritionItem.Bio)
            }
            if (additivesList.isNullOrEmpty()) {
                foundItems.add(NutritionItem.NoAdditives)
            }
            return foundItems.toTypedArray()
        }

    override val secondaryItems: Array<NutritionItem>
        get() {
            val foundItems = ArrayList<NutritionItem>()
            // Palm oil wins: MixedOils is added only when dietList lacks palm oil and
            // pureCocoaButter is false. Example: no palm oil, no pure cocoa butter, not bio and
            // one sweetener give MixedOils, NotBio, Sweetener.
            if (dietList.contains(Diet.palmOil)) {
                foundItems.add(NutritionItem.PalmOil)
            } else if (!pureCocoaButter) {
                foundItems.add(NutritionItem.MixedOils)
            }
            if (!isBio) {
                foundItems.add(NutritionItem.NotBio)
            }
            if (!sweeteners.isNullOrEmpty()) {
                foundItems.add(NutritionItem.Sweetener)
            }
            return foundItems.toTypedArray()
        }

    /**
     * Always the same six badges, in this order, whatever the product's fields hold.
     */
    override val tertiaryItems: Array<NutritionItem>
        get() = arrayOf(
                NutritionItem.PureCocoaButter, NutritionItem.PalmOil, NutritionItem.MixedOils, NutritionItem.Bio, NutritionItem.Sweetener, NutritionItem.NoAdditives
        )

    companion object
}
