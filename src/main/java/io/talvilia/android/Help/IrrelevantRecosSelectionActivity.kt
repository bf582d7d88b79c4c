/*
 * Lets the user tick which of the current product's recommendations are irrelevant, then passes
 * the ticked products to EnhancedEmailActivity. The product is read from AppController when the
 * activity object is built, and its recommendations fill a RecommendationAdapter. The adapter
 * reports each checkbox change to onProductChecked, which keeps selectedProducts and the next
 * button's state in step. Once the email screen returns RESULT_OK for request 1515, this screen
 * closes too.
 */
package io.talvilia.android.Help

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import core.AppController

class IrrelevantRecosSelectionActivity : AppCompatActivity(), RecommendationAdapter.RecommendationSelectionListener {

    private var recyclerView: RecyclerView? = null
    private var nextButton: View? = null
    private var adapter: RecommendationAdapter? = null
    /**
     * Holds each ticked product at most once, because onProductChecked adds only absent entries
     * and removes only present ones.
     */
    private val selectedProducts = ArrayList<Product<*>>()
    private val product: Product<*> = AppController.getInstance().product

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_irrelevant_recos_selection_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(View.OnClickListener { goBack(it) })
        supportActionBar?.v(true)
        supportActionBar?.x(R.mipmap.ic_arrow_back_white_24)

        nextButton = findViewById(R.id.button_next)
        nextButton?.setOnClickListener(View.OnClickListener { openEmailScreen(it) })
        // The selection is still empty here, so the button starts unclickable at half opacity
        // until a first product is ticked.
        nextButton?.isClickable = selectedProducts.isNotEmpty()
        nextButton?.alpha = if (selectedProducts.isNotEmpty()) 1f else 0.5f

        recyclerView = findViewById(R.id.recycler_view)
        // The adapter gets this activity as its RecommendationSelectionListener, so every checkbox
        // change comes back through onProductChecked.
        adapter = RecommendationAdapter(this, product.recommendations as ArrayList<Any>)
        recyclerView?.adapter = adapter
    }

    /**
     * Checking product A twice adds it once, and unchecking a product that is not in the list
     * changes nothing.
     */
    override fun onProductChecked(product: Product<*>, isChecked: Boolean) {
        if (isChecked && !selectedProducts.contains(product)) {
            selectedProducts.add(product)
        } else if (!isChecked && selectedProducts.contains(product)) {
            selectedProducts.remove(product)
        }

        // The button is usable exactly when at least one product is selected: alpha 1 with one or
        // more, 0.5 with none.
        nextButton?.isClickable = selectedProducts.isNotEmpty()
        nextButton?.alpha = if (selectedProducts.isNotEmpty()) 1f else 0.5f
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Both the toolbar arrow and the system back key close the screen through AppController
        // instead of the default back handling.
        AppController.getInstance().finishActivity(this, 3)
    }

    private fun openEmailScreen(view: View) {
        // Sends the current selection to the email screen under request code 1515, which
        // onActivityResult checks for.
        AppController.getInstance()
            .setOpenAnimation(2)
            .setCloseAnimation(3)
            .putString("ARG_CALLER", "IrrelevantRecosSelectionActivity")
            .putList("param_product_list", selectedProducts)
            .putBoolean("param_pic_feature", false)
            .putBoolean("param_navigation_back", true)
            .putString("param_nav_message", getString(R.string.product_details_recos_title))
            .putString("param_header_message", getString(R.string.irrelevant_recos_email_header))
            .startActivityForResult(this, EnhancedEmailActivity::class.java, 1515)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or other result leaves this screen open with its selection intact.
        if (requestCode == 1515 && resultCode == RESULT_OK) {
            finish()
        }
    }
}
