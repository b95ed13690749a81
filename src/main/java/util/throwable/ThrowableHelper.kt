/*
 * Gives overridable hooks for adding suppressed exceptions and creating a Random. Method handles
 * are looked up once on Throwable, and addSuppressed does nothing when none is found.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.throwable

import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableHelper {
    // Calls Throwable.addSuppressed reflectively when it is available.
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /** Holds reflective method handles for the suppressed-exception APIs.  */
    object SuppressedMethods {
        private val suppressedMethods = Throwable::class.java.methods

        @JvmField
        val addSuppressedMethod: Method? = suppressedMethods.find {
            // The name test runs first, so single() only checks methods named addSuppressed and
            // keeps the one taking a Throwable.
            it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
        }

        @JvmField
        val getSuppressedMethod: Method? = suppressedMethods.find { it.name == "getSuppressed" }
    }

    /**
     * Each call builds a new FallbackThreadLocalRandom; the file-level Suppress annotation makes
     * this internal class reachable.
     */
    open fun newRandom(): Random = kotlin.random.FallbackThreadLocalRandom()
}
