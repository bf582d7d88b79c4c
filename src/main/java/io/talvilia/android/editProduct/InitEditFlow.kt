/*
 * Starts the edit flow for a barcode by building a signature from the product key and the EAN. It
 * creates product data with a subtype derived from its category and passes it with the given
 * fields to initFields.
 */
package io.talvilia.android.editProduct

import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Tools.Tools
import app.presentation.NutritionCountries

@Throws(java.lang.Exception::class)
internal suspend fun EditProductActivityViewModel.initEditFlow(
    ean: String,
    productType: EditProductUtils.Type,
    editFields: ArrayList<EditField<*>>
) {
    val signature = Tools.encodeNumbers(Tools.getProductKey(), ean)

    val productData = EditProductData(ean, signature, productType, true).apply {
        subtype = categoryRepository.getSubtype(category)
        // Only food products get an empty nutrition-facts object, typed from the context.
        if (productType == EditProductUtils.Type.Food) {
            nutritionFact = EditProductData.NutritionFacts()
            nutritionFact?.nutritionFactsType = NutritionCountries.nutritionFactsType(context)
        }
    }

    initFields(editFields, productData)
}
