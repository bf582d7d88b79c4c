/*
 * Defines what every eco feature supplies: a display type, an optional view, and a title,
 * description, icon and badge to show. Readiness is held apart from that content. A subclass calls
 * markReady once its data is available, which sets the ready flag and pushes a refresh to the one
 * listener registered at that moment.
 */
package io.talvilia.android.ProductDetails.EcoFeatures

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import ecofeatures.packaging.EcoFeatureListener

/**
 * Readiness is pushed once. A listener set after markReady is not refreshed by it, so callers
 * should also check isReady.
 */
abstract class EcoFeature {
    enum class DisplayType {
        None, Expandable, BottomSheet, DetailView, Label
    }

    abstract fun getType(): DisplayType

    abstract fun createView(layoutInflater: LayoutInflater, container: ViewGroup?, supportFragmentManager: FragmentManager): View?

    abstract fun getBadge(): Int?

    abstract fun isEnabled(): Boolean

    abstract fun getTitle(context: Context): String

    abstract fun getDescription(context: Context): String

    abstract fun getSecondaryText(): String?

    @DrawableRes
    abstract fun getIconRes(): Int

    private var ready = false
    /**
     * Only one listener is held: setListener replaces any earlier one, and passing null detaches
     * it.
     */
    private var listener: EcoFeatureListener? = null

    val isReady: Boolean
        get() = ready

    fun notifyListener () {
        listener?.refresh()
    }

    /**
     * The flag is set before the refresh, so a listener reading isReady inside refresh sees true.
     */
    fun markReady() {
        this.ready = true
        notifyListener()
    }

    fun setListener(listener: EcoFeatureListener?) {
        this.listener = listener
    }
}
