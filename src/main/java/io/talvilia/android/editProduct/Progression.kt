/*
 * Holds a position and its upper bound. equals and hashCode both use the two fields, so instances
 * with equal values compare and hash alike.
 */
package io.talvilia.android.editProduct

class Progression(val currentIndex: Int, val max: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Progression) return false

        if (currentIndex != other.currentIndex) return false
        if (max != other.max) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currentIndex
        // With currentIndex 2 and max 5, the hash is 31 * 2 + 5 = 67.
        result = 31 * result + max
        return result
    }

    override fun toString(): String {
        return "Progression(currentIndex=$currentIndex, max=$max)"
    }
}
