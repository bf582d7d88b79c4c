/*
 * Wraps `ReferenceRepository` lookups to answer category questions by slug. Most `is…` checks go
 * through `matchesIngredient`, which asks the repository whether a category sits under a given
 * slug. That makes them tree checks rather than exact comparisons. `isSugar` is the exception: it
 * compares against a fixed list. Loading methods hand their callback straight to the repository,
 * which delivers the lists.
 */
package app.presentation

import app.realm.ReferenceRepository
import io.talvilia.android.Model.Category
import io.talvilia.android.Model.Product
import io.talvilia.android.editProduct.EditProductUtils

class CategoryRepository(private val localRealmService: ReferenceRepository) {

    fun loadCategories(
        type: String,
        categoryId: String?,
        countryCode: String?,
        callback: (ArrayList<Category>) -> Unit
    ) {
        localRealmService.observeRootCategories(type, categoryId, countryCode, callback)
    }

    fun loadCategoriesByType(
        type: String,
        countryCode: String?,
        callback: (ArrayList<Category>) -> Unit
    ) {
        localRealmService.observeCategoriesForCountry(type, countryCode, callback)
    }

    fun findCategory(categoryId: String?): Category? {
        return categoryId?.let { localRealmService.findCategoryBySlug(it) }
    }

    /**
     * The order sets precedence: a category under both salt and honey is reported as Salt.
     */
    fun getSubtype(categoryId: String?): EditProductUtils.Subtype? {
        if (categoryId == null) return null
        return when {
            isSalt(categoryId) -> EditProductUtils.Subtype.Salt
            isHoney(categoryId) -> EditProductUtils.Subtype.Honey
            isChocolate(categoryId) -> EditProductUtils.Subtype.Chocolate
            else -> null
        }
    }

    fun isAlcohol(categoryId: String?): Boolean = matchesIngredient(categoryId, "alcohol")

    fun isBeverage(categoryId: String?): Boolean = matchesIngredient(categoryId, "beverage")

    /**
     * An empty category string returns false without querying the repository.
     */
    fun isButter(product: Product<*>?): Boolean {
        val category = product?.category ?: return false
        return if (category.isEmpty()) false else matchesIngredient(category, "butter")
    }

    /**
     * Null in either argument returns false before the repository is queried.
     */
    fun matchesIngredient(categoryId: String?, slug: String?): Boolean {
        if (categoryId == null) return false
        if (slug == null) return false
        return localRealmService.isCategoryUnder(categoryId, slug)
    }

    fun isChocolate(categoryId: String?): Boolean = matchesIngredient(categoryId, "chocolate-bar")

    /**
     * An exact match on the given slug only; a child of "sugar" that is not listed returns false,
     * and so does null.
     */
    fun isSugar(categoryId: String?): Boolean {
        val sugarCategories = arrayOf(
            "infant-milk",
            "cigaret",
            "hyperproteined",
            "alcohol",
            "pets",
            "agave-syrup",
            "honey",
            "maple-syrup",
            "white-sugar",
            "brown-sugar",
            "whole-sugar",
            "coconut-sugar",
            "flavoured-sugar",
            "aspartame",
            "sucralose",
            "stevia",
            "stevia-cube",
            "stevia-powder",
            "stevia-sirup",
            "sugar"
        )
        return sugarCategories.contains(categoryId)
    }

    fun isHoney(categoryId: String?): Boolean = matchesIngredient(categoryId, "honey")

    fun isSalt(categoryId: String?): Boolean = matchesIngredient(categoryId, "salt")

    fun isWater(categoryId: String?): Boolean = matchesIngredient(categoryId, "water")

    /**
     * True for unknown slugs and for chocolate bars even if marked irrelevant; otherwise false
     * only when `mainIngredientType` equals "irrelevant".
     */
    fun isCategoryRelevant(categoryId: String?): Boolean {
        val category = localRealmService.findCategoryBySlug(categoryId)
        if (category == null || isChocolate(categoryId)) return true
        return category.mainIngredientType == null || category.mainIngredientType != "irrelevant"
    }

    fun findCategories(categoriesId: List<String>): ArrayList<Category> {
        return localRealmService.findCategoriesBySlugs(categoriesId)
    }
}
