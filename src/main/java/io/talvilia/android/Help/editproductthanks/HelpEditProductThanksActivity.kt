/*
 * Shows the thanks screen after a product edit and, when the edit concerned the product's
 * category, first asks the view model whether the product now has recommendations. onCreate
 * chooses between that check and enabling the next button at once. During the check, the progress
 * bar replaces the main content until handleHasReco either reveals the content with a message and
 * the next button or opens HelpNoRecoForCategory. Back navigation clears the help edit dispatcher
 * and returns to the caller class recorded by NavigationManager.
 */
package io.talvilia.android.Help.editproductthanks

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import io.talvilia.android.Help.HelpNoRecoForCategory
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.makeInvisible
import io.talvilia.android.Tools.showView
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.EditProductThanksController


class HelpEditProductThanksActivity : ThanksBaseActivity() {

    private val viewModel by viewModels<HelpEditProductThanksViewModel>()

    override val layoutId: Int = R.layout.edit_thanks_activity
    override val nextActivityClass: Class<out AppCompatActivity>? = null
    private var thanksController : EditProductThanksController? = null

    /**
     * Built on first access from the inherited product and reused afterwards, so product must be
     * available by then.
     */
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
            if (thanksController == null)
                thanksController = EditProductThanksController(product)
            return thanksController!!
        }

    override fun onBackPressed() {
        NavigationManager.getInstance()
            .clearHelpEditDispatcher()
            .withProduct(product)
            .withTransitionType(1)
            .withUpdated(true)
            .startFromContext(this, NavigationManager.getInstance().getCallerClass())
    }

    fun handleHasReco(hasReco: Boolean) {
        // True keeps the user on this screen; false leaves for HelpNoRecoForCategory without
        // setting up the next button.
        if (hasReco) {
            findViewById<ProgressBar>(R.id.progress_bar)
                    .makeInvisible()
            findViewById<View>(R.id.main_include)
                    .showView()
            findViewById<TextView>(R.id.message)
                    .setText(R.string.help_has_now_recos)
            setupNextButton()
        } else {
            NavigationManager
                    .getInstance()
                    .withProduct(product)
                    .startFromContext(this, HelpNoRecoForCategory::class.java)
        }
    }

    private fun setupNextButton() {
        val nextButton : View = findViewById(R.id.button_next)
        nextButton.setOnClickListener(ThanksClickListener(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The check runs only when the stored issue equals CATEGORY and the product's category is
        // found in categoryRepository; every other case enables the next button straight away.
        if (NavigationManager.getInstance().getSerializable("issue") ==
                EditProductUtils.ProductIssue.CATEGORY) {
            if (product.category != null &&
                    categoryRepository.findCategory(product.category!!) != null) {
                findViewById<ProgressBar>(R.id.progress_bar)
                    .showView()
                findViewById<View>(R.id.main_include)
                    .makeInvisible()
                viewModel.hasReco.observe(this, ThanksHasRecoObserver(this))
                viewModel.checkProductHasReco(product)
                // Once the issue arg is removed, a later onCreate, such as after recreation, no
                // longer sees CATEGORY and goes straight to setupNextButton.
                NavigationManager.getInstance().removeArg("issue")
            } else {
                setupNextButton()
            }
        } else {
            setupNextButton()
        }
    }

}
