/*
 * Hosts the front-of-package photo step of product editing and decides where the flow goes next.
 * The controller is built lazily from the product, and activity results are forwarded to it. On
 * create, the activity logs analytics, sets up the toolbar and shows a one-time disclaimer
 * fragment. When the product already has ingredients, it also starts a check whose Boolean result
 * is kept in ingredientsOk. nextActivityClass then reads the product's category, its type, its
 * ingredients and that stored result to pick the following screen.
 */
package io.talvilia.android.editProduct

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Help.HelpEditPackageShapeSelectActivity
import io.talvilia.android.editProduct.deprecaded.EditProductThanksActivity
import io.talvilia.android.editProduct.deprecaded.HelpEditCategoryStepActivity
import io.talvilia.android.editProduct.deprecaded.ProductAnalytics
import io.talvilia.android.editProduct.disclaimer.EditDisclaimerFragment
import io.talvilia.android.editProduct.food.EditNutritionFactsTutoActivity
import io.talvilia.android.editProduct.food.EditSpecFoodDetailsStepActivity
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Honey
import io.talvilia.android.Model.Salt
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback

class EditProductFrontActivity : EditPackagePicActivity() {


    private var toolbar: Toolbar? = null
    /**
     * Stays null until the check started in onCreate reports back, and null counts the same as
     * false when the next screen is chosen.
     */
    private var ingredientsOk: Boolean? = null


    /**
     * Created on first access to controller. onActivityResult reads this field directly, so
     * results that arrive before then are not forwarded.
     */
    private var frontController : EditProductFrontController? = null
    override val controller: EditProductFrontController
        get() {
        if (frontController==null){
            frontController = EditProductFrontController(product)
        }
        return frontController!!
    }

    override val nextActivityClass: Class<out AppCompatActivity>
        get() {
        // Routing order: a missing or empty category wins over everything else, then food products
        // are handled, then the ingredient check applies to the rest.
        if (product.category.isNullOrEmpty()){
            return HelpEditCategoryStepActivity::class.java
        }

        if (product is FoodProduct){

            if ((product as FoodProduct) is Salt || (product as FoodProduct) is Honey){
                return EditSpecFoodDetailsStepActivity::class.java

            }else{
                return EditNutritionFactsTutoActivity::class.java
            }

        }

        // Every non-food product that reaches here is treated as a cosmetic. For example, with two
        // ingredients and ingredientsOk true the flow ends at the thanks screen. With false or
        // null it goes to shape selection, and so does an empty or null list.
        val ingredients = (product as CosmeticProduct).ingredients
        if (ingredients!=null && ingredients.isNotEmpty()){
            return if (ingredientsOk==true) EditProductThanksActivity::class.java else HelpEditPackageShapeSelectActivity::class.java
        }

        return HelpEditPackageShapeSelectActivity::class.java
    }

    override fun getProductType(): EditProductContract.EditContentType  {
        return controller.contentType
    }

    override val layoutId: Int
        get() = R.layout.edit_product_front

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductBase,this)
        setupToolbar()

        setupDisclaimer()

        // Only products with ingredients run the check, so for all others ingredientsOk keeps its
        // null value.
        if (product.ingredientsList != null && product.ingredientsList.isNotEmpty()) {
            val presenter = EditCheckPhotoSubmitController(product, "")
            presenter.setResultCallback(object : ResultCallback<Boolean>() {
                override fun onSuccess(result: Boolean?) {
                    this@EditProductFrontActivity.ingredientsOk = result
                }
            })
        }
    }


    private fun setupToolbar() {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        val title = findViewById<View>(R.id.title) as TextView?
        title?.setText(R.string.toolbar_add_product)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        setupActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.mipmap.ic_close_white_24dp)
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Skipping does nothing on this step.
     */
    override fun onSkip() {}

    // Until the disclaimer has been accepted once, it is shown and the next button stays hidden.
    private fun setupDisclaimer() {
        // The flag lives in app-wide private preferences, so once set it survives across launches
        // and applies to every product.
        val sharedPref = applicationContext.getSharedPreferences(
                "io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        val disclaimerShown = sharedPref.getBoolean("DISCLAIMER_SHOWN",false)

        val nextButton = findViewById<View>(R.id.button_next)
        // Wired before the disclaimer check, so the button is set up whether or not the disclaimer
        // is shown.
        setNextButton(nextButton)
        if (!disclaimerShown){
            disclaimerView?.visibility = View.GONE

            val fragment = EditDisclaimerFragment.newInstance(object : ResultCallback<Boolean>(){
                override fun onSuccess(t: Boolean?) {
                    // Persisted asynchronously with apply, so later visits to this screen skip the
                    // fragment.
                    sharedPref.edit().putBoolean("DISCLAIMER_SHOWN",true).apply()
                    disclaimerView?.visibility = View.VISIBLE
                }
            })

            val bundle = Bundle()
            // The fragment receives the product and the caller tag "edit" through its arguments.
            bundle.putSerializable("PRODUCT_TRANSFER", product)
            bundle.putString("ARG_CALLER", "edit")
            fragment.arguments = bundle
            val ft = supportFragmentManager.beginTransaction()
            // A disclaimer restored after recreation has lost its callback, so it is replaced.
            supportFragmentManager.fragments.filterIsInstance<EditDisclaimerFragment>().forEach { ft.remove(it) }
            ft.setCustomAnimations(android.R.anim.fade_in,R.anim.slide_out_left)
            ft.add(R.id.content, fragment)
            ft.commit()


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are ignored while frontController is still null.
        frontController?.handleResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val navigationManager = NavigationManager.getInstance()
        // Leaves through the navigation manager's transition instead of the default back
        // behaviour.
        navigationManager.finishWithTransition(this, 1)
    }
}
