/*
 * Builds bounded integers on three abstract draws. The Default companion forwards every call to
 * one implementation obtained when it initializes, and it serializes as a token that resolves back
 * to Default.
 */
package app.random

import java.io.Serializable

/**
 * Source of random numbers, with a default instance backed by the platform implementation.
 */
abstract class Random2 {

    abstract fun nextIntBits(bitCount: Int): Int

    abstract fun nextFloat2(): Float

    abstract fun nextInt2() : Int

    open fun nextIntInRange(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        // This overflows to a negative value for ranges wider than Int.MAX_VALUE, e.g. from -2^31
        // until 1 gives -2^31 + 1.
        val n = until - from

        return if (n > 0 || n == Int.MIN_VALUE) {
            // Int.MIN_VALUE also passes this test, so a width of exactly 2^31 takes the bits path.
            if ((n and -n) == n) { // n is a power of 2
                from + nextIntBits(n.fastLog2())
            } else {
                var bits: Int
                var `val`: Int
                do {
                    bits = nextInt2() ushr 1
                    `val` = bits % n
                } while (bits - `val` + (n - 1) < 0)
                from + `val`
            }
        } else {
            var r: Int
            do {
                r = nextInt2()
            } while (from > r || until <= r)
            r
        }
    }

    companion object Default : Random2(), Serializable {
        private val defaultImpl: Random2 = nk.b_2.a.b()

        override fun nextIntInRange(from: Int, until: Int): Int = defaultImpl.nextIntInRange(from, until)

        override fun nextIntBits(bitCount: Int): Int = defaultImpl.nextIntBits(bitCount)

        override fun nextFloat2(): Float = defaultImpl.nextFloat2()

        override fun nextInt2(): Int = defaultImpl.nextInt2()

        private fun writeReplace(): Any = SerializedDefault

        private object SerializedDefault : Serializable {
            private fun readResolve(): Any = Default
        }
    }
}
