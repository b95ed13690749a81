/*
 * Handles the result of the preload switch request. On success it stores the non-null response
 * text under the key that the preload helper reads; a failure only logs.
 */
package com.vivo.wallet.pay.util

import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.base.utils.WalletStore
import app.callback3.TextCallback

internal class AliPayPreloadCallback : TextCallback {
    override fun onSuccess(result: String?) {
        LogUtils2.i("CashierGrayInstance", "requestsAliPayPreloadGrayStrategy success:$result")
        result?.let {
            WalletStore.putString("cashier_gray_strategy_cashier_alipay_preload", it, true)
        }
    }

    override fun onFailure(errorInfo: String?) {
        LogUtils2.i("CashierGrayInstance", "requestsAliPayPreloadGrayStrategy fail")
    }
}
