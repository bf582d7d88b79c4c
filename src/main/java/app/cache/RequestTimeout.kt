/*
 * Holds a fixed timeout of 5 * 60 seconds, that is five minutes, made through the create factory,
 * and compares and hashes instances only by that duration.
 */
package app.cache

import app.time.TimeInterval

class RequestTimeout {
    val duration: TimeInterval = TimeInterval.fromSeconds(5 * 60L)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestTimeout) return false

        return duration == other.duration
    }

    override fun hashCode(): Int {
        var result = duration.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    companion object {
        fun create(): RequestTimeout = RequestTimeout()
    }
}
