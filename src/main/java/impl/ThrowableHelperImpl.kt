package impl

import util.throwable.ThrowableHelper

/** The throwable helper on a JVM whose Throwable has addSuppressed: it calls it directly. */
open class ThrowableHelperImpl : ThrowableHelper() {
    /**
     * Throws if exception is null or is cause itself.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
