/*
 * Answers country and tree questions about `Category` objects held in memory, walking parent links
 * or child lists. `isAvailableInCountry` is the base filter that the child-list helpers apply. The
 * recursive checks (`hasEnvironmentalFootprint`, `hasRecommendedInTree`) descend only through
 * children that pass that filter, so the country code shapes every tree result.
 */
package app.presentation

import io.talvilia.android.Model.Category

object CategoryFilter {

    /**
     * A null country code means no filtering, so every category passes, even a null one; a null
     * category fails once a country is given.
     */
    fun isAvailableInCountry(category: Category?, countryCode: String?): Boolean {
        if (countryCode == null) return true
        if (category == null) return false
        // A category without a country list is available everywhere
        if (category.countries.isNullOrEmpty()) return true
        return category.countries.contains(countryCode)
    }

    /**
     * Climbs from the category through its parents, so any descendant of a listed fish slug
     * counts; the match is on exact ids.
     */
    fun isFishCategory(category: Category): Boolean {
        val fishCategories = listOf("fish", "fish-baby-food-jar", "fish-prepared-meal", "fish-quenelle", "fish-aperitive-bite")
        var currentCategory: Category? = category
        while (currentCategory != null) {
            if (currentCategory.id in fishCategories) return true
            currentCategory = currentCategory.parent
        }
        return false
    }

    fun getMatchingChildren(category: Category, countryCode: String?): ArrayList<Category> {
        val children = ArrayList<Category>()
        for (child in category.children) {
            if (isAvailableInCountry(child, countryCode)) {
                children.add(child)
            }
        }
        return children
    }

    fun hasMatchingChild(category: Category, countryCode: String?): Boolean {
        for (child in category.children) {
            if (isAvailableInCountry(child, countryCode)) {
                return true
            }
        }
        return false
    }

    /**
     * Depth-first: true if any country-matching descendant or the category itself has a footprint;
     * leaves are decided by their own field.
     */
    fun hasEnvironmentalFootprint(category: Category, countryCode: String?): Boolean {
        for (child in getMatchingChildren(category, countryCode)) {
            if (hasEnvironmentalFootprint(child, countryCode)) {
                return true
            }
        }
        return category.productEnvironmentalFootprint != null
    }

    /**
     * A category with no matching child is never recommended, even if it has a footprint itself.
     */
    fun isRecommended(category: Category, countryCode: String?): Boolean {
        return if (hasMatchingChild(category, countryCode)) {
            hasEnvironmentalFootprint(category, countryCode)
        } else {
            false
        }
    }

    fun hasRecommendation(category: Category, countryCode: String?): Boolean {
        return if (hasMatchingChild(category, countryCode)) {
            hasRecommendedInTree(category, countryCode)
        } else {
            false
        }
    }

    /**
     * Same depth-first walk as the footprint check, but it tests the recommendations flag of each
     * node reached.
     */
    private fun hasRecommendedInTree(category: Category, countryCode: String?): Boolean {
        for (child in getMatchingChildren(category, countryCode)) {
            if (hasRecommendedInTree(child, countryCode)) {
                return true
            }
        }
        return category.isRecommendationsEnabled
    }
}
