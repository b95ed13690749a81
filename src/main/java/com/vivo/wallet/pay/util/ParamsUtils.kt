/*
 * Builds the request maps for three digital-currency cashier calls. Each map carries appId, a
 * method name, a yyyyMMddHHmmss timestamp from the current clock, the caller's sign and signType,
 * and bizContent as a JSON string. The sign values are taken as given and put in unchanged.
 */
@file:JvmName("ParamsUtils")

package com.vivo.wallet.pay.util

import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.resources.bean.CashierParams
import com.vivo.wallet.resources.utils.WalletUtils
import org.json.JSONException
import org.json.JSONObject

fun buildConfigQueryParams(cashierParams: CashierParams, sign: String?, signType: String?): HashMap<String, Any?> {
    val bizContent = JSONObject()
    return HashMap<String, Any?>().apply {
        put("appId", cashierParams.appId)
        put("timestamp", WalletUtils.formatTimestamp(System.currentTimeMillis().toString(), "yyyyMMddHHmmss"))
        put("method", "vivopay.dcep.config.query")
        put("sign", sign)
        put("signType", signType)
        // bizContent here is always the empty object "{}".
        put("bizContent", bizContent.toString())
    }
}

fun buildRedirectParams(cashierParams: CashierParams, sign: String?, signType: String?, mobilePhone: String?): HashMap<String, Any?> {
    val bizContent = JSONObject()
    return HashMap<String, Any?>().apply {
        put("appId", cashierParams.appId)
        put("timestamp", WalletUtils.formatTimestamp(System.currentTimeMillis().toString(), "yyyyMMddHHmmss"))
        put("method", "vivopay.dcep.redirect")
        put("sign", sign)
        put("signType", signType)
        try {
            // If any put throws JSONException, the catch logs it and the map is returned without a
            // bizContent entry.
            bizContent.put("returnUrl", "examplewalletdcep://wallet.example/pay/dcep")
            bizContent.put("payWay", "DCEP")
            bizContent.put("tradeType", cashierParams.tradeType)
            // A null mobilePhone leaves the key out, since JSONObject.put with a null value
            // removes that key.
            bizContent.put("mobilePhone", mobilePhone)
            put("bizContent", bizContent.toString())
        } catch (e: JSONException) {
            LogUtils2.w("ParamsUtils", e.message)
        }
    }
}

fun buildPayWayQueryParams(cashierParams: CashierParams, sign: String?, signType: String?, extInfo: String?): HashMap<String, Any?> {
    val bizContent = JSONObject()
    return HashMap<String, Any?>().apply {
        put("appId", cashierParams.appId)
        put("method", "vivopay.dcep.payway.query")
        put("timestamp", WalletUtils.formatTimestamp(System.currentTimeMillis().toString(), "yyyyMMddHHmmss"))
        put("sign", sign)
        put("signType", signType)
        try {
            bizContent.put("tradeType", cashierParams.tradeType)
            // tradeAmount is taken from originalAmount. A null extInfo likewise leaves its key out
            // of bizContent.
            bizContent.put("tradeAmount", cashierParams.originalAmount)
            bizContent.put("extInfo", extInfo)
            put("bizContent", bizContent.toString())
        } catch (e: JSONException) {
            LogUtils2.w("ParamsUtils", e.message)
        }
    }
}
