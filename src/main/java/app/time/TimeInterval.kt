/*
 * Stores a duration as a Float number of seconds, created only through the factory, and compares
 * intervals by that float.
 */
package app.time

class TimeInterval {
    private val seconds : Float

    private constructor(seconds: Float) {
        this.seconds = seconds
    }

    companion object TimeIntervalFactory {
        /**
         * ofMillis(1500) stores 1.5f. toMillis multiplies back by 1000 and truncates, so Float
         * precision limits exact round trips for large values.
         */
        fun ofMillis(milliseconds: Long): TimeInterval = TimeInterval(milliseconds * .001f)
        fun ofSeconds(seconds: Float): TimeInterval = TimeInterval(seconds)
    }

    fun toMillis() = (seconds * 1000).toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as TimeInterval

        return that.seconds == seconds
    }

    override fun hashCode(): Int {
        return java.lang.Float.floatToIntBits(seconds)
    }

    override fun toString(): String {
        return "TimeInterval{" +
                "duration=" + seconds + "s" +
                '}'
    }
}
