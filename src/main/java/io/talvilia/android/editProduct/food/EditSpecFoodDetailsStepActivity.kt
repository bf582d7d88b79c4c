package io.talvilia.android.EditProduct.food

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.EditProduct.EditCheckPhotoSubmitController
import io.talvilia.android.EditProduct.EditController
import io.talvilia.android.EditProduct.EditPackagePicTutorialActivity
import io.talvilia.android.EditProduct.EditPackageSelectBaseActivity
import io.talvilia.android.EditProduct.EditProductAnalytics
import io.talvilia.android.R
import io.talvilia.android.Tools.ResultCallback

class EditSpecFoodDetailsStepActivity : EditPackageSelectBaseActivity() {

    private var controller: EditController<EditPackageSelectBaseActivity>? = null
    override fun getEditController(): EditController<EditPackageSelectBaseActivity> {
        if (controller == null)
            controller = SpecFoodDetailsController(product)
        return controller!!
    }

    /**
     * Goes to the tutorial when ingredients are null or blank, or when the check returned true.
     * Otherwise it returns null, including while the check has not answered or when it returned
     * false.
     */
    override fun getNextActivity(): Class<out AppCompatActivity>? {
        return if (product.ingredientsList.isNullOrBlank()) EditPackagePicTutorialActivity::class.java else
            if (ingredientsCheck==true) EditPackagePicTutorialActivity::class.java else null
    }

    private var ingredientsCheck: Boolean? = null

    /**
     * Called from the check callback. Until then ingredientsCheck is null.
     */
    fun setIngredientsCheck(ingredientsCheck: Boolean?) {
        this.ingredientsCheck = ingredientsCheck
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EditProductAnalytics(product).track(EditProductAnalytics.ProductEvent.ProductSpecDetails, this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.title).setText(R.string.toolbar_add_product)
        val ingredients = product.ingredientsList
        // Skipped for a null or empty list, which leaves ingredientsCheck null. A whitespace-only
        // list still runs the check, but getNextActivity routes it as blank first.
        if (ingredients != null && ingredients.isNotEmpty()) {
            EditCheckPhotoSubmitController(product, "").setResultCallback(object : ResultCallback<Boolean> {
                override fun onResult(result: Boolean?) {
                    setIngredientsCheck(result)
                }
            })
        }
    }

    override fun getLayoutResId() = R.layout.edit_special_details_activity
}
