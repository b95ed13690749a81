/*
 * Wraps the red-packet home screen's server calls as suspending functions. Each one builds a
 * PostRequest for a single response class, sets a full URL and the caller's TAG, and may attach
 * query parameters. It then awaits the request inside safeApiCall, which yields a Result2 of that
 * class. The methods share no state and need no call order.
 */
package com.vivo.wallet.redpacket.repository

import com.vivo.wallet.base.network.model.NetworkResult
import com.vivo.wallet.base.network.utils.awaitResult
import com.vivo.wallet.base.network.utils.safeApiCall
import com.vivo.wallet.pay.bean.response.AdBannerResponse
import com.vivo.wallet.redpacket.bean.RedPacketBalanceBean
import com.vivo.wallet.redpacket.bean.RedPacketNoticeMsgResult
import com.vivo.wallet.redpacket.bean.RedPacketRecommendResult
import app.account.SessionCache
import app.net3.PostRequest
import app.pay.result.Result2
import app.redpacket.api.RedPacketUrls
import javax.inject.Inject

class RedPacketHomeRepositoryImpl @Inject constructor() {
    suspend fun queryNoticeMsg(TAG: String): Result2<RedPacketNoticeMsgResult> = safeApiCall {
        PostRequest.newRequest(RedPacketNoticeMsgResult::class.java).setFullUrl(RedPacketUrls.redPacketNoticeUrl).setTag(TAG).awaitResult()
    }

    suspend fun queryRecommendItemList(TAG: String): Result2<RedPacketRecommendResult> = safeApiCall {
        val params = HashMap<String, Any>()
        params["pageNum"] = "1"
        // 2147483647 is Int.MAX_VALUE as text, so page 1 with this size asks for every item in one
        // page.
        params["pageSize"] = "2147483647"
        PostRequest.newRequest(RedPacketRecommendResult::class.java).setFullUrl(RedPacketUrls.redPacketActivityListUrl).setTag(TAG).addQueryParams(params).awaitResult()
    }

    suspend fun queryRedPackageBalance(TAG: String): Result2<RedPacketBalanceBean> = safeApiCall {
        val params = HashMap<String, Any>()
        // The member number is read from SessionCache at each call, so it follows the current
        // session.
        params["memberNo"] = SessionCache.getMemberNo()
        PostRequest.newRequest(RedPacketBalanceBean::class.java).setFullUrl(RedPacketUrls.usableAmountUrl).setTag(TAG).addQueryParams(params).awaitResult()
    }

    suspend fun queryRequestWonderful(TAG: String): Result2<AdBannerResponse> = safeApiCall {
        val params = HashMap<String, Any>()
        params["marketingPlace"] = "RED_PACKET_HOME_EXCITING_ACTIVITIES"
        // Unlike the other methods, this URL is a literal here rather than a RedPacketUrls entry.
        PostRequest.newRequest(AdBannerResponse::class.java).setFullUrl("https://fm.wallet.example/marketing-center/ad/queryRedHomeActivities").addQueryParams(params).setTag(TAG).awaitResult()
    }

    /**
     * The caller's map is sent as the query parameters without added keys, so it must hold every
     * field the endpoint needs.
     */
    suspend fun recordCloseSubscriptionBar(TAG: String, map: Map<String, Any>): Result2<NetworkResult> = safeApiCall {
        PostRequest.newRequest(NetworkResult::class.java).setFullUrl(RedPacketUrls.recordCloseSubscriptionBarUrl).addQueryParams(map).setTag(TAG).awaitResult()
    }

    suspend fun querySubscriptionBar(TAG: String): Result2<NetworkResult> = safeApiCall {
        val params = HashMap<String, Any>()
        // The scene code is fixed, so this query always asks about the red-packet center.
        params["sceneCode"] = "red_packet_center"
        PostRequest.newRequest(NetworkResult::class.java).setFullUrl(RedPacketUrls.showSubscriptionBarUrl).addQueryParams(params).setTag(TAG).awaitResult()
    }

    /**
     * As in recordCloseSubscriptionBar, the caller's map is the whole parameter set.
     */
    suspend fun subscribe(TAG: String, map: Map<String, Any>): Result2<NetworkResult> = safeApiCall {
        PostRequest.newRequest(NetworkResult::class.java).setFullUrl(RedPacketUrls.subscribeV2Url).addQueryParams(map).setTag(TAG).awaitResult()
    }

    companion object
}
