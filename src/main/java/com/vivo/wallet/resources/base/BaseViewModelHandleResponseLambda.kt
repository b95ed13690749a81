/*
 * Error-handling function object that logs any throwable under the owning view model's class name.
 */
package com.vivo.wallet.resources.base

import com.vivo.wallet.base.utils.LogUtils2

class BaseViewModelHandleResponseLambda(
    private val model: BaseViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtils2.error(model.getViewModelName(), "Error occurred", e)
    }
}
