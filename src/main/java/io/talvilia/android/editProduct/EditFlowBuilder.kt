package io.talvilia.android.editProduct

import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.SpecialFoodProduct
import io.talvilia.android.editProduct.EditProductUtils.ProductIssue

internal object EditFlowBuilder {

    /**
     * An ordered list of [EditField]s as they should be shown in the edit flow for normal food products.
     */
    val foodFields = listOf<EditField<out Any>>(
            EditField.Name(),
            EditField.Brand(),
            EditField.ProductPicture(),
            EditField.ProductPictureCheck(),
            EditField.NutritionFactsPicture(),
            EditField.NutritionFactsPictureCheck(),
            EditField.NutritionFacts(),
            EditField.IngredientPicture(),
            EditField.IngredientPictureCheck(),
            EditField.Category(),
            EditField.ExtraCriteria(),
            EditField.Content()
    )

    /**
     * An ordered list of [EditField]s as they should be shown in the edit flow for cosmetic products.
     */
    val cosmeticFields = listOf<EditField<out Any>>(
            EditField.Name(),
            EditField.Brand(),
            EditField.Bio(),
            EditField.Gender(),
            EditField.Category(),
            EditField.ProductPicture(),
            EditField.ProductPictureCheck(),
            EditField.CosmeticIngredient()
    )

    /**
     * An ordered list of [EditField]s as they should be shown in the environment edit flow.
     */
    val environmentFields = listOf<EditField<out Any>>(
            EditField.CategoryEco(),
            EditField.Labels(),
            EditField.SortingInstruction(),
            EditField.Packaging(),
            EditField.Origin(),
            EditField.FoodOrigin(),
            EditField.CustomerServiceEmail(),
            EditField.FishingTechniques(),
            EditField.BrandEmail()
    )

    /**
     * Returns the list of [EditField]s currently represented by a specific [ProductIssue].
     */
    private fun getFieldsForIssue(issue: ProductIssue?): List<EditField<out Any>> {
        // INGREDIENTS, ADDITIVES and DIETS all map to the same ingredient picture steps. A null
        // issue, or any issue not listed, yields no fields.
        return when (issue) {
            ProductIssue.NAME -> listOf(EditField.Name())
            ProductIssue.BRAND -> listOf(EditField.Brand())
            ProductIssue.BIO -> listOf(EditField.Bio())
            ProductIssue.PICTURE -> listOf(EditField.ProductPicture(), EditField.ProductPictureCheck())
            ProductIssue.NUTRITION_FACTS -> listOf(EditField.NutritionFactsPicture(), EditField.NutritionFactsPictureCheck(), EditField.NutritionFacts())
            ProductIssue.INGREDIENTS -> listOf(EditField.IngredientPicture(), EditField.IngredientPictureCheck())
            ProductIssue.ADDITIVES -> listOf(EditField.IngredientPicture(), EditField.IngredientPictureCheck())
            ProductIssue.DIETS -> listOf(EditField.IngredientPicture(), EditField.IngredientPictureCheck())
            ProductIssue.CATEGORY -> listOf(EditField.Category())
            ProductIssue.DETAILS -> listOf(EditField.ExtraCriteria())
            ProductIssue.CONTENT -> listOf(EditField.Content())
            ProductIssue.LABELS -> listOf(EditField.Labels())
            ProductIssue.ORIGINS -> listOf(EditField.Origin())
            ProductIssue.PACKAGING -> listOf(EditField.Packaging())
            else -> emptyList()
        }
    }

    /**
     * Returns the list of [EditField]s necessary based on a product's missing information.
     * Brand is replaced with OnlyBrand when there is no name or bio issue.
     *
     * @param product The product to create the edit flow for.
     * @param hasEnoughIngredients Whether the product has enough ingredients; when false, the ingredient picture is requested.
     */
    fun getFieldsForProduct(
        product: Product<*>,
        hasEnoughIngredients: Boolean
    ): List<EditField<out Any>> {
        val issues = ArrayList<ProductIssue>()
        if (product.name.isNullOrBlank()) issues.add(ProductIssue.NAME)
        if (product.brand.isNullOrBlank()) issues.add(ProductIssue.BRAND)
        // Only food products are checked for nutrition data.
        if (product is FoodProduct && !product.isNutritionDataComplete)
            issues.add(ProductIssue.NUTRITION_FACTS)
        // The ingredient steps are requested even when an ingredient list exists, if
        // hasEnoughIngredients is false.
        if (product.ingredientsList.isNullOrBlank() || !hasEnoughIngredients)
            issues.add(ProductIssue.INGREDIENTS)
        // Only the first matching branch runs: a Chocolate gets the cacao check, and any other
        // SpecialFoodProduct gets no content check here.
        when {
            product is Chocolate -> {
                val cacao = product.cacao
                // An out-of-range value counts as missing. For example, 120 requests the content
                // step again.
                if (cacao == null || cacao !in 0..100) {
                    issues.add(ProductIssue.CONTENT)
                }
            }
            product is FoodProduct && product !is SpecialFoodProduct -> {
                // The value is converted with toInt before the 0..100 check.
                val fruits = product.fruits?.toInt()
                if (fruits == null || fruits !in 0..100) {
                    issues.add(ProductIssue.CONTENT)
                }
            }
        }
        // Special food products other than Chocolate always get the extra criteria step.
        if (product is SpecialFoodProduct && product !is Chocolate)
            issues.add(ProductIssue.DETAILS)

        // The order in which issues were added here, not foodFields, decides the order of the
        // returned fields.
        return getFieldsForIssues(issues)
    }

    /**
     * Returns the list of [EditField]s necessary based on an issue list.
     * Brand is replaced with OnlyBrand when the list has no name or bio issue.
     */
    fun getFieldsForIssues(productIssues: List<ProductIssue>): List<EditField<out Any>> {
        val fields = ArrayList<EditField<out Any>>()
        for (issue in productIssues) {
            // OnlyBrand is chosen by looking at the whole list, not at what precedes this issue.
            // For example, [BRAND] gives OnlyBrand, while [BRAND, NAME] gives Brand then Name.
            val issueFields = if(
                issue == ProductIssue.BRAND
                && !productIssues.any { it == ProductIssue.NAME || it == ProductIssue.BIO }){
                listOf(EditField.OnlyBrand())
            } else {
                getFieldsForIssue(issue)
            }
            // Fields are appended in issue order without deduplication. An empty issue list
            // returns an empty list.
            fields.addAll(issueFields)
        }
        return fields
    }
}
