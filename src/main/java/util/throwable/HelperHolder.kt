/*
 * Publishes one shared ThrowableHelperImpl as a static field typed as ThrowableHelper.
 */
@file:JvmName("HelperHolder")

package util.throwable

import impl.ThrowableHelperImpl

@JvmField
val helper: ThrowableHelper = ThrowableHelperImpl()
