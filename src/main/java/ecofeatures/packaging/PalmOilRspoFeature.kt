/*
 * Describes palm oil content as a detail-view feature whose badge, title and description depend on
 * whether the oil is RSPO-certified. It has no inline detail view. Instead, a row click arrives
 * through FeatureClickHandler and opens PalmOilDetailsActivity with the flag passed along. It is
 * enabled only for RSPO oil and is ready once built.
 */
package ecofeatures.packaging

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.talvilia.android.ProductDetails.EcoFeatures.EcoFeature
import io.talvilia.android.ProductDetails.PalmOilDetailsActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class PalmOilRspoFeature(private val isRspo: Boolean) : EcoFeature(), FeatureClickHandler {

    init {
        markReady()
    }

    override fun getType() = DisplayType.DetailView
    override fun getIconRes() = R.mipmap.ic_palm_oil_rspo
    override fun getBadge(): Int? = if (isRspo) R.drawable.round_excellent else R.drawable.round_bad
    override fun getSecondaryText(): String? = null

    override fun getTitle(context: Context): String =
        context.getString(if (isRspo) R.string.env_rspo_title else R.string.diet_item_palm_oil)

    override fun getDescription(context: Context): String =
        context.getString(if (isRspo) R.string.env_rspo_desc else R.string.env_not_rspo_desc)

    override fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        fragmentManager: FragmentManager
    ): View? = null

    override fun onFeatureActivated(activity: FragmentActivity) {
        // The flag goes under the key "is_rspo"; the builder calls chain on the shared
        // NavigationManager instance before the activity is started from the given one.
        NavigationManager.getInstance()
            .putBoolean("is_rspo", isRspo)
            .withTransitionType(2)
            .setCloseMode(3)
            .startFromFragment(activity, PalmOilDetailsActivity::class.java)
    }

    override fun isEnabled() = isRspo
}
