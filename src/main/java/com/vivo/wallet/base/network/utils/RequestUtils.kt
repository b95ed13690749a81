/*
 * Turns callback-based RequestBuilder requests into suspending calls and wraps the outcomes in
 * Result2. awaitResult suspends until the builder's response callback fires, then resumes with the
 * value or the error; the extension form just forwards to it. safeApiCall runs a suspending call
 * on Dispatchers.IO and maps a returned value to Success and a thrown Exception to Failure. Each
 * function and callback asks PatchProxy first and returns the hook's result when supported.
 */
package com.vivo.wallet.base.network.utils

import callback.NoOpResultCallback
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.request.RequestBuilder
import app.pay.result.Result2

/**
 * This one hook is shared by the top-level functions here, while the anonymous callback declares
 * its own.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 协程请求结果
 */
suspend fun <T> awaitResult(requestBuilder: RequestBuilder<T>): T {
    val patchProxyResult = PatchProxy.proxy(arrayOf(requestBuilder), null, changeQuickRedirect, true, 4803, arrayOf(RequestBuilder::class.java), Any::class.java)
    return if (patchProxyResult.isSupported) {
        patchProxyResult.result as T
    } else {
        // The callback is registered before executePost sends the request, so it is already in
        // place when a response arrives.
        suspendCancellableCoroutine { continuation ->
            requestBuilder.setResponseCallback(object : NoOpResultCallback<T>() {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onSuccess(value: T) {
                    if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 4806, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    continuation.resumeWith(Result.success(value))
                }

                override fun onError(e: Throwable?) {
                    if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 4807, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // 回调未给出异常时以空指针异常代替
                    continuation.resumeWith(Result.failure(e ?: NullPointerException("nullPointException")))
                }
            }).executePost()
        }
    }
}

/** The same wait, in the form the repositories call it: builder.awaitResult(). */
@JvmName("awaitBuilderResult")
suspend fun <T> RequestBuilder<T>.awaitResult(): T = awaitResult(this)

/**
 * 执行请求并把结果或异常包装为 Result2
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> T): Result2<T> {
    val patchProxyResult = PatchProxy.proxy(arrayOf(call), null, changeQuickRedirect, true, 4805, arrayOf(Function1::class.java), Any::class.java)
    return if (patchProxyResult.isSupported) {
        patchProxyResult.result as Result2<T>
    } else {
        // The call runs on the IO dispatcher, and the result comes back to the caller's context,
        // so callers on the main thread are not blocked.
        withContext(Dispatchers.IO) {
            try {
                Result2.Success(call())
            } catch (e: CancellationException) {
                Result2.Failure(CancellationException("request coroutine cancel"))
            } catch (e: Exception) {
                // Throwables that are not Exceptions, such as Errors, are not caught and propagate
                // to the caller.
                Result2.Failure(e)
            }
        }
    }
}
