/*
 * Defines an open key whose equals and hashCode depend on position and label, using 31 as the hash
 * multiplier, plus a factory that builds a LayoutItemKey from LayoutIds.LAYOUT_RES_ID.
 */
package app.cache

import app.camera.quirks.LayoutIds

open class ItemKey(val position: Int) {
    val label: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemKey) return false

        if (position != other.position) return false
        return label == other.label
    }

    override fun hashCode(): Int {
        var result = position
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    companion object {
        fun create(): ItemKey = LayoutItemKey(LayoutIds.LAYOUT_RES_ID)
    }
}
