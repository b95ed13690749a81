/*
 * Holds a network response's status code and message, which start as "200" and a fixed error
 * prompt. Each setter first asks PatchProxy, and when the hook reports the call as supported, the
 * new value is dropped and the old one stays.
 */
package com.vivo.wallet.base.network.model

import com.squareup.moshi.JsonClass
import com.vivo.robust.ChangeQuickRedirect
import com.vivo.robust.PatchProxy

@JsonClass(generateAdapter =  true)
open class NetworkResultData  {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 状态吗
     */
    var code: String = "200"
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4713, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 提示语
     */
    var msg: String = "网络请求异常"
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4714, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
