/*
 * Fetches its Random from randomStorage.get() on every access and never caches it.
 */
package app.random

import java.util.Random

@PublishedApi
internal class ThreadLocalRandomSource : AbstractRandomSource() {

    private val randomStorage = RandomStorage()

    override val random: Random
        get() = randomStorage.get()
}
