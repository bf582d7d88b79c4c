/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection. The method is looked up once, on first use of the nested lookup object. When no
 * match is found, the call does nothing. The class also hands out a random source from an
 * overridable factory.
 */
package exceptions

import app.random.Random2
import app.random.ThreadLocalRandomSource
import java.lang.reflect.Method

internal open class ThrowableSuppressor {

    /**
     * The Kotlin object initializer runs once, on first access from addSuppressed.
     */
    private object AddSuppressedLookup {

        // null when Throwable has no addSuppressed(Throwable) method
        val addSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            var method: Method? = null
            for (throwableMethod in throwableMethods) {
                // Matches on the name and the first parameter type, and keeps the first match.
                if (throwableMethod.name == "addSuppressed" && throwableMethod.parameterTypes.first() == Throwable::class.java) {
                    method = throwableMethod
                    break
                }
            }
            addSuppressedMethod = method
            // Looks for getSuppressed; the result is not used
            for (throwableMethod in throwableMethods) {
                if (throwableMethod.name == "getSuppressed") {
                    break
                }
            }
        }

    }

    /**
     * Records exception as suppressed on cause. Nothing happens when the lookup stored null.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        AddSuppressedLookup.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Each call returns a new instance. Subclasses may supply another Random2.
     */
    open fun createStrategy(): Random2 {
        return ThreadLocalRandomSource()
    }
}
