/*
 * Composes analytics event names for the product add or edit flow and logs them. Action and kind
 * are fixed once from the product at construction, and each logEvent call joins them with the
 * given Event's name.
 */
package io.talvilia.android.editProduct.deprecaded

import app.analytics.Analytics
import android.content.Context
import io.talvilia.android.Model.Product

class ProductAnalytics(product: Product<*>?) {

    enum class Event private constructor(val eventName: String) {
        ProductBase("product_base"),
        ProductBrandSelection("product_brand_selection"),
        ProductCategory("product_category"),
        ProductNutritionChart("product_nutrition_table"),
        ProductSpecDetails("product_spec_details"),
        ProductIngredientsCheck("product_ingredient_check"),
        ProductChosePackaging("product_chose_packaging"),
        ProductIngredientDisclaimer("product_ingredient_disclaimer"),
        ProductTakeIngredientPicture("product_take_ingredient_picture"),
        ProductCheckIngredientPicture("product_check_ingredient_picture"),
        ProductEnd("product_end")
    }

    enum class Action private constructor(val actionName: String) {
        Edit("edit"),
        Add("add")
    }


    private var mType: String?
    private var mAction: Action?

    init {
        mType = product?.getKind()
        // A null product, or one not marked unknown, counts as an edit.
        mAction = if (product?.isUnknown == true) Action.Add else Action.Edit
    }

    private fun buildEventName(event: Event): String {
        // For example, Add with kind k and ProductCategory gives add_k_product_category.
        return mAction?.actionName + '_' + mType + '_' + event.eventName
    }

    fun logEvent(event: Event, context: Context) {
        // Nothing is logged when the kind is null or empty, which also covers a null product.
        if (mType.isNullOrEmpty() || mAction == null) return
        mAction?.let { Analytics.getInstance(context).logEvent(buildEventName(event), null) }
    }
}
