/*
 * Shows a message that the product's language is not supported, with the language read from
 * NavigationManager under ARG_LANGUAGE rather than from intent extras. Continue sends the user
 * back to NavigationManager's callerClass, and onContinueClick is the static entry point that
 * forwards to the private continueToNext.
 */
package io.talvilia.android.editProduct.end

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class ProductLanguageForbiddenActivity : AppCompatActivity() {

  companion object {
    /**
     * Key under which the language is read from the NavigationManager singleton, not from the
     * intent.
     */
    const val ARG_LANGUAGE = "ARG_LANGUAGE"

    @JvmStatic
    fun onContinueClick(activity: ProductLanguageForbiddenActivity, view: View) = activity.continueToNext(view)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.edit_product_forbidden_language)
    val language = NavigationManager.getInstance()
      .getString(ARG_LANGUAGE)
    findViewById<TextView>(R.id.continueButton).setOnClickListener(ProductLanguageClickListener(this))
    // The language is substituted into the localized format string, so it must already be stored
    // before this screen is created.
    findViewById<TextView>(R.id.languageMessage).text = String.format(this.getString(R.string.edit_product_language_not_supported), language)
  }

  /**
   * No fallback is applied here: whatever callerClass holds, null included, is passed to
   * returnToPrevious.
   */
  private fun continueToNext(view: View) = NavigationManager.getInstance()
    .returnToPrevious(this, NavigationManager.getInstance().callerClass)

}
