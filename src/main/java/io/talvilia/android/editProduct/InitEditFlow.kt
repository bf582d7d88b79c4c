package io.talvilia.android.editProduct

import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Tools.Tools
import app.presentation.CountryResolver

@Throws(java.lang.Exception::class)
private suspend fun EditProductActivityViewModel.initEditFlow(
    ean: String,
    productType: EditProductUtils.Type,
    editFields: ArrayList<EditField<*>>
) {
    // The EAN signature is stored with the product data.
    val signature = Tools.encode(Tools.getKey1(), ean)

    val productData = EditProductData(ean, signature, productType, true).apply {
        subtype = categoryRepository.getSubtype(category)
        // Only food products get nutrition facts, typed by CountryResolver.
        if (productType == EditProductUtils.Type.Food) {
            nutritionFact = EditProductData.NutritionFacts()
            nutritionFact?.nutritionFactsType = CountryResolver.nutritionFactsType(context)
        }
    }

    initFields(editFields, productData)
}
