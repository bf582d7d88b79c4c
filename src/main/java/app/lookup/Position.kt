package app.lookup

import java.io.Serializable

/**
 * Represents an offset in a text file as a pair of (line; column).
 */
class Position(val line: Int, val column: Int) : Serializable {
    override fun equals(other: Any?): Boolean = other is Position && line == other.line && column == other.column

    /**
     * Equal positions hash alike; e.g. (2, 5) hashes to 31*2+5 = 67.
     */
    override fun hashCode(): Int = 31 * line + column

    override fun toString(): String = "Position(line=$line, column=$column)"

    companion object {
        /**
         * (-1, -1) marks no position; every read of none returns this instance.
         */
        private val NONE = Position(-1, -1)

        val none: Position
            get() = NONE
    }
}
