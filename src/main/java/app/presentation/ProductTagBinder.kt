/*
 * Fills a list row from a `ProductTag`: the title and description go to text views. The icon slug
 * is mapped to a mipmap resource, and the row becomes clickable only when the tag has a link. A
 * click goes through `openTagUrl`, which logs an analytics event and opens the link in
 * `WebActivity` with the tag title.
 */
package app.presentation

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.Analytics
import io.talvilia.android.Main.WebActivity
import io.talvilia.android.Model.ProductTag
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class ProductTagBinder {

    fun bind(itemView: View, productTag: ProductTag, activity: Activity): View {
        val iconView = itemView.findViewById<ImageView>(R.id.icon)
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val commentView = itemView.findViewById<TextView>(R.id.comment)
        val arrow = itemView.findViewById<View>(R.id.arrow)
        titleView.text = productTag.title
        commentView.text = productTag.description
        // A tag without an icon leaves whatever image the row view already shows.
        productTag.icon?.let { iconSlug ->
            val iconResId = getIconResourceId(iconSlug, activity)
            iconResId?.let { resId ->
                iconView.setImageResource(resId)
            }
        }
        // INVISIBLE hides the arrow but keeps its space in the layout.
        arrow.visibility = View.INVISIBLE
        productTag.link?.let { link ->
            itemView.setOnClickListener(ProductTagClickListener(activity, link, productTag))
        }
        return itemView
    }

    /**
     * Hyphens become underscores because Android resource names cannot contain hyphens, e.g.
     * "palm-oil" looks up "palm_oil".
     */
    private fun getIconResourceId(iconSlug: String, activity: Activity): Int? {
        return try {
            val modifiedSlug = iconSlug.replace("-", "_")
            // A name with no match yields 0 rather than null; the catch covers only lookups that
            // throw.
            activity.resources.getIdentifier(modifiedSlug, "mipmap", activity.packageName)
        } catch (exception: Exception) {
            null
        }
    }

    companion object {
        @JvmStatic
        fun openTagUrl(activity: Activity, link: String, productTag: ProductTag, view: View) {
            Analytics.getInstance(activity).logEvent("tag_alert_click", null)
            // Transition type 0 here differs from the -1 the petition screen uses.
            NavigationManager.getInstance()
                    .withTransitionType(0)
                    .putString("URL_EXTRA", link)
                    .putString("TITLE_EXTRA", productTag.title)
                    .startActivity(activity, WebActivity::class.java)
        }
    }
}
