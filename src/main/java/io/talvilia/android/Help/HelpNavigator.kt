/*
 * Opens help content from an activity, either the help website in a browser or an article in
 * FAQActivity. The article methods all narrow down to openArticleInFaq. It maps the article id to
 * a title string resource and passes the id, title, request code and optional close mode through
 * NavigationManager.
 */
package io.talvilia.android.Help

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import java.util.Locale

internal class HelpNavigator(private val activity: AppCompatActivity) {

    fun openHelpWebsite() {
        // French device languages get the French help page; every other language gets the default
        // one.
        if (Locale.getDefault().language == "fr")
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://help.productscanner.example/l/fr")))
        else
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://help.productscanner.example")))
    }

    /**
     * Uses 2 as the request code, and no close mode.
     */
    fun openArticle(articleId: String) = openArticleWithRequestCode(articleId, 2)

    fun openArticleWithRequestCode(articleId: String, requestCode: Int) =
        openArticleInFaq(articleId, requestCode, null)

    fun openArticleInFaq(articleId: String, requestCode: Int, closeMode: Int?) {
        // Ids missing from these lists get -1 as the title resource.
        val stringResId = when (articleId) {
            "79fohmapw3","khjwu8mmso","3dah3aamac","erodqtx4nx","zwnvq6ikf4","4i61zn2gcv","upa9faci9p" -> R.string.product_with_no_grade
            "s10gg49v7c","m8e7uexotj","vj6oskxerl","2t20ixn5y5","vr3justvks","ydsi07q2n1","ijzgfvi1jq","0ugjxul5pe","p66x8ir1ag" -> R.string.scoring_method
            "k6rd7orj4t","zrgtb8f2ka","ebt5ujw2p1","j79aw3ms3t" -> R.string.help_header_about
            "xve82ym3kc","3sow5h4wxs" -> R.string.concerning_grade
            "whdil9afoj" -> R.string.organic_show_more
            "fw1tjp24o4" -> R.string.nutrition_show_more
            "gi3vybpa29" -> R.string.help_product_issue
            "bf5vi9gytc" -> R.string.additives_show_more
            "gzqipcpzql" -> R.string.help_title
            else -> -1
        }

        NavigationManager.getInstance()
            .putString("ID_EXTRA", articleId)
            .putInt("TITLE_EXTRA", stringResId)
            .withTransitionType(requestCode)
            .apply {
                // setCloseMode is called only for a non-null closeMode.
                closeMode?.let {
                    setCloseMode(it)
                }
            }
            .startFromFragment(activity, FAQActivity::class.java)
    }

    fun openArticleWithContactButton(articleId: String, showContactButton: Boolean) {
        // The flag is put on the NavigationManager instance before openArticle adds the article
        // extras and starts FAQActivity with request code 2.
        with(NavigationManager.getInstance()) {
            putBoolean("SHOW_CONTACT_BUTTON", showContactButton)
        }
        openArticle(articleId)
    }
}
