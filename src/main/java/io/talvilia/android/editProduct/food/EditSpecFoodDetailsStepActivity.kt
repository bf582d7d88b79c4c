/*
 * Runs the special food details step with a lazily created SpecFoodDetailsController, and logs a
 * ProductSpecDetails analytics event on creation. When the product has a non-empty ingredients
 * list, it starts an ingredients check whose callback stores its result. nextActivityClass reads
 * that stored result to choose between the package-picture tutorial and no next screen.
 */
package io.talvilia.android.editProduct.food

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.editProduct.EditCheckPhotoSubmitController
import io.talvilia.android.Help.HelpEditPackagePicTutorialActivity
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.ProductAnalytics
import io.talvilia.android.Tools.ResultCallback

class EditSpecFoodDetailsStepActivity : EditProductStepActivity() {

    private var controllerBacking: EditProductStepController<EditProductStepActivity>? = null
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null)
            controllerBacking = SpecFoodDetailsController(product)
        return controllerBacking!!
    }

    override val nextActivityClass: Class<out AppCompatActivity>?
        get() {
        // A blank list, or a check result of exactly true, leads to
        // HelpEditPackagePicTutorialActivity; otherwise this is null. Example: ingredients "flour,
        // sugar" with the check false or not yet returned gives null.
        return if (product.ingredientsList.isNullOrBlank()) HelpEditPackagePicTutorialActivity::class.java else
            if (ingredientsCheck==true) HelpEditPackagePicTutorialActivity::class.java else null
    }

    private var ingredientsCheck: Boolean? = null

    /**
     * Here this is an instance method, unlike the companion setters of the nutrition screens. The
     * callback in onCreate passes it the raw result, null included.
     */
    fun setIngredientsCheck(ingredientsCheck: Boolean?) {
        this.ingredientsCheck = ingredientsCheck
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductSpecDetails, this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.title).setText(R.string.toolbar_add_product)
        val ingredients = product.ingredientsList
        // Skipped for a null or empty list, which leaves ingredientsCheck null. A whitespace-only
        // list still runs the check, but nextActivityClass routes it as blank first.
        if (ingredients != null && ingredients.isNotEmpty()) {
            EditCheckPhotoSubmitController(product, "").setResultCallback(object : ResultCallback<Boolean>() {
                override fun onSuccess(result: Boolean?) {
                    setIngredientsCheck(result)
                }
            })
        }
    }

    override val layoutId: Int get() = R.layout.edit_special_details_activity
}
