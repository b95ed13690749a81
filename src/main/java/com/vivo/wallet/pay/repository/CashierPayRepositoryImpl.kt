/*
 * Provides two suspend calls that each POST the given params as query parameters to
 * PayApiUrls.gatewayUrl, tagged with the caller's tag and wrapped in safeApiCall. They differ only
 * in the response class parsed: DCEP config or DCEP redirect info.
 */
package com.vivo.wallet.pay.repository

import app.net3.PostRequest
import app.pay.dcep.DcepRedirectResponse
import com.vivo.wallet.base.network.utils.awaitResult
import com.vivo.wallet.base.network.utils.safeApiCall
import com.vivo.wallet.pay.bean.response.DcepConfigResponse
import com.vivo.wallet.pay.util.PayApiUrls
import javax.inject.Inject

class CashierPayRepositoryImpl @Inject constructor() {
    suspend fun queryDcepConfig(tag: String, params: Map<String, Any>) = safeApiCall {
        PostRequest.newRequest(DcepConfigResponse::class.java)
            .setFullUrl(PayApiUrls.gatewayUrl)
            .setTag(tag)
            .addQueryParams(params)
            .awaitResult()
    }
    suspend fun queryDcepSchemeUrlInfo(tag: String, params: Map<String, Any>) = safeApiCall {
        PostRequest.newRequest(DcepRedirectResponse::class.java)
            .setFullUrl(PayApiUrls.gatewayUrl)
            .setTag(tag)
            .addQueryParams(params)
            .awaitResult()
    }
}
