/*
 * Adapts a model Label into an EcoFeature shown as a plain label. It has no view, badge or
 * secondary text, and it is always enabled. The title and description are resolved from string
 * resources against the given context. It is ready from construction, so a listener set afterwards
 * gets no refresh push and must check isReady.
 */
package io.talvilia.android.ProductDetails.EcoFeatures

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import io.talvilia.android.Model.Label

class LabelFeature(
    @DrawableRes private val iconRes: Int,
    @StringRes private val titleRes: Int,
    @StringRes private val descriptionRes: Int
) : EcoFeature() {
    companion object {
        fun fromLabel(modelLabel: Label): LabelFeature {
            // Uses the label's iconWhite as the icon, and passes the label's title and description
            // on as string resource ids.
            return LabelFeature(modelLabel.iconWhite, modelLabel.title, modelLabel.description)
        }
    }
    
    override fun getType(): DisplayType {
        return DisplayType.Label
    }

    override fun createView(layoutInflater: LayoutInflater, container: ViewGroup?, supportFragmentManager: FragmentManager
    ): View? {
        return null
    }

    override fun getBadge(): Int? {
        return null
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun getTitle(context: Context): String {
        return context.getString(titleRes)
    }

    override fun getDescription(context: Context): String {
        return context.getString(descriptionRes)
    }

    override fun getSecondaryText(): String? {
        return null
    }

    override fun getIconRes(): Int {
        return iconRes
    }

    /**
     * Runs after the superclass fields are initialised, so markReady finds no listener and only
     * sets the flag.
     */
    init {
        markReady()
    }
}
