/*
 * Adapts a java.util.Random supplied by subclasses to Random2, forwarding each draw to it; bit
 * requests are cut from one nextInt by takeUpperBits.
 */
package app.random

import java.util.Random

@PublishedApi
internal abstract class AbstractRandomSource : Random2() {

    abstract val random: Random

    override fun nextIntBits(bitCount: Int): Int {
        return random.nextInt().takeUpperBits(bitCount)
    }

    override fun nextFloat2(): Float {
        return random.nextFloat()
    }

    override fun nextInt2(): Int {
        return random.nextInt()
    }
}
