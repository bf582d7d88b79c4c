/*
 * Thank-you screen for a product saved without a grade, reading no_grade_reason, the product and
 * "method" from NavigationManager. A NoNutritionFacts reason selects its own layout and
 * description, and a honey category overrides any reason text. Back and done both return to
 * callerClass with the updated flag set. Done also opens the product detail only for the "auto"
 * method, a caller other than ScanActivity, and no reason.
 */
package io.talvilia.android.editProduct.end

import android.os.Bundle
import android.view.View
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.Core.ProductManager
import io.talvilia.android.Model.GradeForbiddenReason
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.scanner.ScanActivity
import java.io.Serializable
import javax.inject.Inject
import app.presentation.CategoryRepository

@AndroidEntryPoint
class ThanksUngradedActivity : Hilt_ThanksUngradedActivity() {

  @Inject
  lateinit var categoryRepository: CategoryRepository

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Compared by equality with enum values; null means no reason was stored.
    val noGradeReason: Serializable? = NavigationManager.getInstance()
      .getSerializable("no_grade_reason")
    setContentView(
      if (noGradeReason == GradeForbiddenReason.NoNutritionFacts) {
        R.layout.edit_product_thanks_no_nf
      } else {
        R.layout.edit_product_thanks_ungraded
      }
    )
    findViewById<View>(R.id.button_next)?.setOnClickListener(ThanksUngradedClickListener(this))

    val product: Product<*>? = NavigationManager.getInstance()
      .product

    val method = NavigationManager.getInstance()
      .getString("method")

    // Nullable because either layout may lack the description view; the safe calls then skip the
    // text.
    val descriptionView: TextView? = findViewById(R.id.description)
    findViewById<View>(R.id.ok_button).setOnClickListener(ThanksUngradedShareClickListener(this, method, noGradeReason, product))
    // The !! throws if NavigationManager holds no product, and the honey check takes precedence
    // over the reason.
    if (categoryRepository.isHoney(product!!.category)) {
      descriptionView?.setText(R.string.category_not_graded_desc_honey);
    } else {
      when (noGradeReason) {
        GradeForbiddenReason.NoNutritionFacts -> descriptionView?.setText(R.string.no_grade_when_missing_nf);
        else -> descriptionView?.setText(R.string.no_grade_reason_generic)
      }
    }
  }

  /**
   * Unlike done, back passes the product along with withProduct and does not clear the help-edit
   * dispatcher.
   */
  override fun onBackPressed() {
    val product: Product<*>? = NavigationManager.getInstance()
      .product
    NavigationManager.getInstance()
      .withProduct(product)
      .withUpdated(true)
      .returnToPrevious(this, NavigationManager.getInstance().callerClass)
  }

  companion object {

    @JvmStatic
    fun onBackClick(activity: ThanksUngradedActivity, view: View) {
      activity.onBackPressed()
    }

    @JvmStatic
    fun onDoneClick(

      activity: ThanksUngradedActivity,
      method: String?,
      noGradeReason: Serializable?,
      product: Product<*>?, view: View) =
      with(NavigationManager.getInstance()) {
        this.withUpdated(true)
          .clearHelpEditDispatcher()
          .returnToPrevious(activity, callerClass)
        // Here returnToPrevious always runs first. Example: "auto", a non-scan caller and a null
        // reason open the detail, possibly with a null product; any non-null reason skips it.
        if ("auto" == method && callerClass != ScanActivity::class.java &&
          noGradeReason == null) {
          ProductManager.showProductDetail(activity, product, -1)
        }
      }
  }

}
