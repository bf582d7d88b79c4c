/*
 * Explains to the user why a product has no grade and offers one action: open the product editor
 * on the missing data, or send a report by email. onCreate reads the product from
 * NavigationManager. It fills the texts according to the grade's forbidden reason and records
 * emailSubject and productIssues for that reason. A contribution check then sets contactMode and
 * relabels the button. A tap goes through handleEmailClick, sometimes through a confirmation
 * dialog, and ends in startContactOrEdit, which picks the edit flow or the email screen from
 * contactMode.
 */
package io.talvilia.android.Help

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.GradeForbiddenReason
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditProductActivity
import io.talvilia.android.editProduct.EditProductUtils
import java.util.Locale
import app.presentation.LanguageUtils
import app.presentation.NutritionCountries
import app.presentation.UserManager

class HelpNoGradeProduct : AppCompatActivity() {

    /**
     * Set by the contribution check in onCreate; until its onSuccess runs it stays false, so an
     * early tap takes the edit path.
     */
    var contactMode = false
    /**
     * Issues handed to the edit flow; set only for NoNutritionFacts and BadCountry, so for any
     * other reason it stays null and the edit path returns without doing anything.
     */
    private var productIssues: List<EditProductUtils.ProductIssue>? = null
    /**
     * Report reason passed to the email screen; set in every branch of the when in onCreate.
     */
    private var emailSubject: EnhancedEmailActivity.ReportReason? = null

    fun handleNavigationClick(view: View) {
        onBackPressed()
    }

    fun handleEmailClick(product: Product<*>, view: View) {
        // Any other reason goes straight to startContactOrEdit, which does nothing outside contact mode.
        when (product.grade.forbiddenReason) {

            // Outside contact mode the user must confirm first; the dialog is not cancelable, so
            // it closes only through its buttons.
            GradeForbiddenReason.NoNutritionFacts -> {
                if (contactMode) {
                    startContactOrEdit(product)
                } else {
                    AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
                        .setCancelable(false)
                        .setTitle(R.string.are_you_sure_ask)
                        .setMessage(R.string.help_nutrition_facts_ask)
                        .setPositiveButton(android.R.string.yes, HelpNoGradeProductActionListener(this, product))
                        .setNegativeButton(android.R.string.cancel, HelpNoGradeProductDialogListener(this)).show()
                }
            }

            GradeForbiddenReason.BadCountry -> startContactOrEdit(product)

            else -> startContactOrEdit(product)
        }
    }

    fun onDialogConfirm(product: Product<*>, dialogInterface: DialogInterface?) {
        // The dialog is dismissed only while the activity is alive, but the contact or edit flow
        // starts in both cases.
        if (Tools.isActivityAlive(this)) dialogInterface?.dismiss()
        startContactOrEdit(product)
    }

    fun dismissDialog(dialogInterface: DialogInterface?) {
        if (Tools.isActivityAlive(this)) dialogInterface?.dismiss()
    }

    fun startContactOrEdit(product: Product<*>) {
        if (!contactMode) {
            // An absent or empty issue list means there is nothing to edit, so the tap is ignored;
            // past this check the list is non-null and non-empty in both branches below.
            if (productIssues.isNullOrEmpty()) {
                return
            }
            if (product is FoodProduct) {
                val productIssues = productIssues ?: return
                EditProductActivity.startEditFlowWithIssues(this, product, productIssues)
            } else {
                EditProductActivity.startEditFlowWithIssues(this, product, productIssues!!)
            }
        } else {
            // The subject is attached only when set, and then the shared NavigationManager builder
            // opens EnhancedEmailActivity with the product and with pictures both enabled and
            // required.
            emailSubject?.let {
                NavigationManager.getInstance().putSerializable("param_subject_slug", it)
            }
            NavigationManager.getInstance()
                .withTransitionType(2)
                .setCloseMode(3)
                .putBoolean("param_pic_feature", true)
                .putBoolean("param_pic_mandatory", true)
                .withProduct(product)
                .startFromFragment(this, EnhancedEmailActivity::class.java)
        }
    }

    override fun onBackPressed() {
        NavigationManager.getInstance().setCloseMode(3).finishActivity(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_nutrition_facts)
        val pToolbar = findViewById<Toolbar>(R.id.pToolbar)
        setSupportActionBar(pToolbar)
        pToolbar.setNavigationOnClickListener(NoGradeProductClickListener(this))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        val product = NavigationManager.getInstance().getProduct()
        // Only cosmetic and food products go on; for anything else the layout texts stay as they
        // are, no contribution check runs and the button gets no click listener.
        if (product == null || (product !is CosmeticProduct && product !is FoodProduct)) {
            return
        }
        // The result decides contactMode and the button label: true shows the contact label, false
        // the complete label.
        UserManager.checkContributionByKey(product.id, object : ResultCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                contactMode = result
                (findViewById<Button>(R.id.button)).setText(if (contactMode)
                    R.string.action_contact
                else
                    R.string.action_complete)
            }
        })
        when (product.grade.forbiddenReason) {
            GradeForbiddenReason.NoNutritionFacts -> {
                emailSubject = EnhancedEmailActivity.ReportReason.NutritionFact
                (findViewById<TextView>(R.id.description)).setText(this.getString(R.string.help_why_no_grade_no_nutrition_facts_desc))
                (findViewById<TextView>(R.id.header_ask)).setText(R.string.help_nutrition_facts_ask)
                productIssues = mutableListOf(EditProductUtils.ProductIssue.NUTRITION_FACTS)
            }

            // When the product language is null or matches the device language, a generic text is
            // shown; otherwise the language's display name is wrapped in bold tags, e.g. language
            // "de" on an English device puts <b>German</b> into the formatted string.
            GradeForbiddenReason.BadCountry -> {
                (findViewById<TextView>(R.id.description)).setText(

                    if ((product.language == null) || LanguageUtils.isDeviceLanguage(product.language)) this.getString(
                        R.string.ingredient_bad_country_generic
                    ) else Html.fromHtml(
                        String.format(
                            this.getString(R.string.ingredient_bad_country),
                            "<b>",
                            Locale(product.language).displayLanguage,
                            "</b>"
                        )
                    )
                )
                (findViewById<TextView>(R.id.header_ask))

                    .setText(
                        (NutritionCountries.detectCountryCode(this))?.let {
                            // With a detected country the question names it; without one the
                            // generic question is used.
                            val countryName = LanguageUtils.getDisplayName(this, it)
                            String.format(
                                this.getString(R.string.help_ingredient_list_ask_language),
                                countryName
                            )
                        } ?: this.getString(R.string.help_ingredient_list_ask))


                emailSubject = EnhancedEmailActivity.ReportReason.IngredientList
                productIssues = mutableListOf(EditProductUtils.ProductIssue.INGREDIENTS)
            }

            else -> {
                // No issue list is set here, so outside contact mode the button leads nowhere.
                EnhancedEmailActivity.ReportReason.NoGrade.also { emailSubject = it }
            }
        }
        (findViewById<Button>(R.id.button)).setOnClickListener(NoGradeProductWithProductClickListener(product, this))
    }
}
