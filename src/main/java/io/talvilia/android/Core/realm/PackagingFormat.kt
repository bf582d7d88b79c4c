/*
 * Stores a packaging format keyed by slug, with its French pronoun, gender and primary flags, a
 * ratio, and lists of associated formats and of the categories, food states and materials it
 * suits. Its methods derive French wording from the pronoun alone.
 */
package io.talvilia.android.Core.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import io.talvilia.android.Model.Category
import java.io.Serializable

open class PackagingFormat: RealmObject(), Serializable {

    /**
     * This list holds other PackagingFormat objects, so formats can link to each other in both
     * directions.
     */
    var associatedFormats: RealmList<PackagingFormat>

    var compatibleCategories: RealmList<Category>

    var compatibleFoodStates: RealmList<FoodState>

    var compatibleMaterials: RealmList<PackagingMaterial>

    @Required
    var frenchPronoun: String

    var isFeminine: Boolean

    var isPrimary: Boolean

    @Required
    var name: String

    var ratio: Double

    @PrimaryKey
    @Required
    var slug: String


    /**
     * Flags start false, the ratio 0.0, strings empty and all four lists empty.
     */
    init {
        this.isFeminine = false
        this.isPrimary = false
        this.ratio = 0.0
        this.slug = ""
        this.name = ""
        this.frenchPronoun = ""

        this.associatedFormats = RealmList()
        this.compatibleCategories = RealmList()
        this.compatibleFoodStates = RealmList()
        this.compatibleMaterials = RealmList()


    }


    // No blank after an elided pronoun such as "l’"
    fun nameAndPronoun(): String =
        "$frenchPronoun${if (frenchPronoun.contains("’")) "" else " "}$name"

    /**
     * True only for exactly "les"; "Les", "l’" or an empty pronoun give false.
     */
    fun usePlural(): Boolean = frenchPronoun == "les"
}
