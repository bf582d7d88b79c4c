/*
 * Represents a dietary restriction by its name and maps the five known names to icon and string
 * resource ids for presence and absence, with 0 for any other name. Equality and hashing use only
 * the name, so fresh instances match the companion constants and list lookups ignore
 * dietIngredients. The companion helpers query AppPreferences.isDietWarning for each diet to build
 * a comma-separated summary or to filter a list. getLocalizedIngredients turns ingredient keys
 * into localized strings where a matching string resource exists.
 */
package io.talvilia.android.Model

import android.content.Context
import io.talvilia.android.R
import io.talvilia.android.Tools.AppPreferences
import java.io.Serializable

class Diet(val name: String) : Serializable {

    companion object {
        /**
         * Shared constants for the five known diets; describeDiets and callers compare against
         * these by name.
         */
        val gluten = Diet("gluten")
        val lactose = Diet("lactose")
        val palmOil = Diet("palm-oil")
        val vegetarian = Diet("animal-flesh")
        val vegan = Diet("animal-origin")

        /**
         * Returns, in the fixed order gluten, lactose, palm oil, animal flesh, animal origin, each
         * diet not found in presentDiets; contains relies on name equality, so an empty input
         * yields all five.
         */
        fun getMissingDiets(presentDiets: ArrayList<Diet>): ArrayList<Diet> {
            val missingDiets = ArrayList<Diet>()
            val gluten = Diet("gluten")
            val lactose = Diet("lactose")
            val palmOil = Diet("palm-oil")
            val vegetarian = Diet("animal-flesh")
            val vegan = Diet("animal-origin")
            if (!presentDiets.contains(gluten))
                missingDiets.add(gluten)
            if (!presentDiets.contains(lactose))
                missingDiets.add(lactose)
            if (!presentDiets.contains(palmOil))
                missingDiets.add(palmOil)
            if (!presentDiets.contains(vegetarian))
                missingDiets.add(vegetarian)
            if (!presentDiets.contains(vegan))
                missingDiets.add(vegan)
            return missingDiets
        }

        /**
         * Appends a label for each diet whose warning is set; the first label keeps its case and
         * each later one is lowercased after ", ". Example: gluten and palm oil set give the
         * gluten-free label, then ", " and the palm-oil-free label in lowercase.
         */
        fun describeDiets(context: Context): String {
            val describedDiets = StringBuilder()
            if (AppPreferences.isDietWarning(context, gluten))
                describedDiets.append(context.getString(R.string.diet_item_gluten_free))
            if (AppPreferences.isDietWarning(context, lactose)) {
                var lactoseLabel = context.getString(R.string.diet_item_lactose_free)
                if (describedDiets.isNotEmpty()) {
                    describedDiets.append(", ")
                    lactoseLabel = lactoseLabel.lowercase()
                }
                describedDiets.append(lactoseLabel)
            }
            if (AppPreferences.isDietWarning(context, palmOil)) {
                var palmOilLabel = context.getString(R.string.diet_item_palm_oil_free)
                if (describedDiets.isNotEmpty()) {
                    describedDiets.append(", ")
                    palmOilLabel = palmOilLabel.lowercase()
                }
                describedDiets.append(palmOilLabel)
            }
            if (AppPreferences.isDietWarning(context, vegetarian)) {
                var vegetarianLabel = context.getString(R.string.diet_name_vegie)
                if (describedDiets.isNotEmpty()) {
                    describedDiets.append(", ")
                    vegetarianLabel = vegetarianLabel.lowercase()
                }
                describedDiets.append(vegetarianLabel)
            }
            if (AppPreferences.isDietWarning(context, vegan)) {
                var veganLabel = context.getString(R.string.diet_item_vegan)
                if (describedDiets.isNotEmpty()) {
                    describedDiets.append(", ")
                    veganLabel = veganLabel.lowercase()
                }
                describedDiets.append(veganLabel)
            }
            // With no warning set the result is the none-selected string rather than an empty one.
            if (describedDiets.isEmpty())
                describedDiets.append(context.getString(R.string.diet_preferences_selected_none))
            return describedDiets.toString()
        }

        /**
         * Keeps input order and duplicates, dropping only diets for which isDietWarning returns
         * false.
         */
        fun filterAvailableDiets(diets: ArrayList<Diet>, context: Context): ArrayList<Diet> {
            val availableDiets = ArrayList<Diet>()
            diets.forEach {
                if (AppPreferences.isDietWarning(context, it))
                    availableDiets.add(it)
            }
            return availableDiets
        }
    }

    /**
     * The icon and message resources are fixed at construction from name; an unknown name gives 0,
     * which is not a valid resource id.
     */
    val icon = when (name) {
        "gluten" -> R.mipmap.ic_diet_gluten
        "animal-origin" -> R.mipmap.ic_diet_not_vegan
        "lactose" -> R.mipmap.ic_diet_lactose
        "animal-flesh" -> R.mipmap.ic_diet_not_vegetarian
        "palm-oil" -> R.mipmap.ic_diet_palm_oil
        else -> 0
    }
    val presenceMessageResource = when (name) {
        "gluten" -> R.string.diet_item_gluten
        "animal-origin" -> R.string.diet_item_not_vegan
        "lactose" -> R.string.diet_item_lactose
        "animal-flesh" -> R.string.diet_item_not_vegetarian
        "palm-oil" -> R.string.diet_item_palm_oil
        else -> 0
    }
    /**
     * Matches presenceMessageResource except for palm oil, which uses its short string.
     */
    private val presenceMessageResourceShort = when (name) {
        "gluten" -> R.string.diet_item_gluten
        "animal-origin" -> R.string.diet_item_not_vegan
        "lactose" -> R.string.diet_item_lactose
        "animal-flesh" -> R.string.diet_item_not_vegetarian
        "palm-oil" -> R.string.diet_item_palm_oil_short
        else -> 0
    }
    val absenceMessageResource = when (name) {
        "gluten" -> R.string.diet_item_gluten_free
        "animal-origin" -> R.string.diet_item_vegan
        "lactose" -> R.string.diet_item_lactose_free
        "animal-flesh" -> R.string.diet_name_vegie
        "palm-oil" -> R.string.diet_item_palm_oil_free
        else -> 0
    }
    val abscenceOfIcon = when (name) {
        "gluten" -> R.mipmap.ic_diet_gluten_free
        "animal-origin" -> R.mipmap.ic_diet_vegan
        "lactose" -> R.mipmap.ic_diet_lactose_free
        "animal-flesh" -> R.mipmap.ic_diet_vegetarian
        "palm-oil" -> R.mipmap.ic_diet_palm_oil_free
        else -> 0
    }
    /**
     * Only the secondary constructor fills this; instances built from a name alone keep it null.
     */
    var dietIngredients: ArrayList<String>? = null
        private set

    constructor(name: String, dietIngredients: ArrayList<String>) : this(name) {
        this.dietIngredients = dietIngredients
    }

    /**
     * Name-only equality keeps equals consistent with hashCode below, so Diet works as a set or
     * map key.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Diet) other.name == name
        else super.equals(other)
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    /**
     * An empty or null ingredient list gives an empty result, never null.
     */
    fun getLocalizedIngredients(context: Context): ArrayList<String> {
        val localizedIngredients = ArrayList<String>()
        if (!dietIngredients.isNullOrEmpty())
            dietIngredients?.forEach {
                // Hyphens become underscores so the key can match a resource name, e.g. "palm-oil"
                // looks up palm_oil.
                var newIngredient = it.replace(Regex("-"), "_")
                // getIdentifier returns 0 for an unknown name and getString then throws; the catch
                // keeps the underscored key as the fallback, not the original text.
                try { newIngredient = context.getString(context.resources.getIdentifier(newIngredient, "string", context.packageName)) }
                catch (ignored: Exception) { }
                localizedIngredients.add(newIngredient)
            }
        return localizedIngredients
    }
}
