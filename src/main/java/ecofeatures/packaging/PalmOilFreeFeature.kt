/*
 * A label-style feature for palm-oil-free products: it shows a fixed title and description with no
 * badge, score text or detail view, is always enabled, and is ready as soon as it is built.
 */
package ecofeatures.packaging

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.talvilia.android.ProductDetails.EcoFeatures.EcoFeature
import io.talvilia.android.R

class PalmOilFreeFeature : EcoFeature() {

    init {
        markReady()
    }

    override fun getType() = DisplayType.Label
    override fun getIconRes() = R.mipmap.ic_palm_oil_rspo
    /**
     * A null badge makes the binder skip setting the badge image.
     */
    override fun getBadge(): Int? = null
    override fun getSecondaryText(): String? = null

    override fun getTitle(context: Context): String =
        context.getString(R.string.diet_item_palm_oil_free)

    override fun getDescription(context: Context): String =
        context.getString(R.string.env_palm_oil_free_desc)

    override fun createView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        fragmentManager: FragmentManager
    ): View? = null

    override fun isEnabled() = true
}
